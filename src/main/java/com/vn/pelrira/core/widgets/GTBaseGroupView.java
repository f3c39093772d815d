/*
 * FrameLayout base for composite widgets that holds one bound entity, an optional action listener
 * and a single content view. The constructors call loadAttribute (only the attribute-set one does)
 * and then initView, both empty hooks here. They run inside this constructor, so a subclass
 * override runs before that subclass's own field initialisers. The helper methods find children by
 * id and set text, taps, images or visibility, doing nothing when the id is not found. getActivity
 * walks the context wrapper chain to reach the hosting GTActivity.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.utils.ViewHelper;

public abstract class GTBaseGroupView<E> extends FrameLayout {
    private View content;
    /**
     * Set by setValue and returned unchanged by both getEntity and getUpdateEntity.
     */
    private E _entity;
    IViewAction<E> _listener;

    public void setActionListener(IViewAction<E> listener) {
        this._listener = listener;
    }

    public IViewAction<E> getActionListener() {
        return _listener;
    }

    public GTBaseGroupView(Context context) {
        super(context);
        initView();
    }

    public GTBaseGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView so it can use them; the one-argument constructor
        // skips this step.
        loadAttribute(context, attrs);
        initView();
    }

    protected void initView() {
    }

    public void loadAttribute(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setValue(E entity) {
        this._entity = entity;
    }

    public ViewHelper.ViewBuilder getViewBuilder() {
        return new ViewHelper.ViewBuilder(this);
    }

    public E getEntity() {
        return _entity;
    }

    public boolean isValidEntity() {
        return true;
    }

    public View getContentView() {
        return content;
    }

    public void setContentView(int layoutId) {
        // Zero or NO_ID leaves the current content in place rather than clearing it.
        if (layoutId == View.NO_ID || layoutId == 0) {

            return;
        }
        // Earlier children are removed first, so only the newly inflated layout remains as a
        // child.
        removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the layout root's own layout params, so addView gives
        // it default FrameLayout params.
        content = layoutInflater.inflate(layoutId, null);
        addView(content);
    }

    public void setContentView(View view) {
        // Unlike the layout-id overload, existing children are not removed, so the view is added
        // beside them.
        if (view == null) return;
        this.content = view;
        addView(view);
    }

    public View getViewByInflate(int layoutId) {
        LayoutInflater layoutInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(layoutId, null);
    }

    public View getViewByInflate(int layoutId, int viewGrpId) {
        LayoutInflater layoutInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's root must be a ViewGroup or this cast throws.
        ViewGroup contentView = (ViewGroup) layoutInflater.inflate(layoutId, null);
        // An id of 0 returns the whole inflated root instead of one child.
        if (viewGrpId == 0) {
            return contentView;
        }
        View view = contentView.findViewById(viewGrpId);
        // The child is detached from the inflated root so the caller can add it to another parent;
        // a view that still has a parent cannot be added elsewhere.
        contentView.removeView(view);
        return view;
    }


    public void sText(int viewId, String text) {
        // Null or empty input clears the view's text.
        if (TextUtils.isEmpty(text)) text = "";
        TextView tvValue = findViewById(viewId);
        if (tvValue != null) {
            tvValue.setText(text);
        }
    }

    public void sText(int viewId, SpannableStringBuilder text) {
        // Here null or empty text is ignored and the current text stays, unlike the String
        // overload.
        if (TextUtils.isEmpty(text)) return;
        TextView tvValue = findViewById(viewId);
        if (tvValue != null) {
            tvValue.setText(text);
        }
    }

    public String gText(int viewId) {
        TextView tvValue = findViewById(viewId);
        if (tvValue != null) {
            // The text is trimmed, so "  a " reads back as "a".
            return tvValue.getText().toString().trim();
        }
        return "";
    }

    public void sTap(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void sTap(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void sTap(View.OnClickListener listener, int... id) {
        // Every id gets the same listener; the single-id sTap skips ids that are not found.
        if (id.length > 0) {
            for (int i = 0; i < id.length; i++) {
                sTap(id[i], listener);
            }
        }
    }

    public void setImage(int viewID, String path) {
        ViewHelper.bindImage(this, viewID, path);
    }

    public void displayView(int viewId, int displayMode) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(displayMode);
        }
    }

    public void hideViewBy(int viewId, boolean checked) {
        final View view = findViewById(viewId);
        if (view != null) {
            // true keeps the view's space (INVISIBLE), whereas goneOrVisibleBy with true removes
            // it from layout (GONE).
            if (checked) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void goneOrVisibleBy(int viewId, boolean checked) {
        if (checked) {
            displayView(viewId, View.GONE);
        } else {
            displayView(viewId, View.VISIBLE);
        }
    }

    public String getString(int stringId) {
        return getContext().getString(stringId);
    }

    public GTActivity getGTActivityParrent() {
        if(getContext() instanceof  GTActivity) {
            return (GTActivity) getContext();
        }
        return null;
    }

    private double dpToPx(double dp) {
        // Scales by densityDpi over DENSITY_DEFAULT (160): at 480 dpi, 10 dp gives 30 px.
        return dp * ((double) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private double pxToDp(double px) {
        // Inverse of dpToPx: at 480 dpi, 30 px gives 10 dp.
        return px / ((double) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public E getUpdateEntity() {
        return _entity;
    }

    public GTActivity getActivity(Context inContext) {
        if(inContext instanceof GTActivity) {
            return (GTActivity) inContext;
        }
        Context context = inContext;
        // Follows getBaseContext through the ContextWrapper layers until a GTActivity appears;
        // reaching a context that is not a wrapper ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof GTActivity) {
                return (GTActivity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }


    /**
     * Callback for actions raised by a group view, carrying an action id and the related entity.
     */
    public interface IViewAction<E> {
        void onViewAction(int actionId, E entity);
    }
}
