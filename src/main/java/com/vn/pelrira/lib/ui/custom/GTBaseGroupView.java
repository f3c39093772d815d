/*
 * An abstract FrameLayout base for custom views bound to one entity of type E. A subclass
 * overrides initView, which the constructors call, to inflate its content with setContentView and
 * to wire taps. The attribute constructor calls loadAttribute first, so attributes are read before
 * initView runs. The helpers set text, visibility and click handlers by view id and skip ids that
 * are not found.
 */
package com.vn.pelrira.lib.ui.custom;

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
    private E _entity;
    /**
     * Package-private so that subclasses in this package can invoke it directly; it is null until
     * setActionListener is called.
     */
    IViewAction<E> _listener;

    public void setActionListener(IViewAction<E> listener) {
        this._listener = listener;
    }

    public IViewAction<E> getActionListener() {
        return _listener;
    }

    public GTBaseGroupView(Context context) {
        super(context);
        // initView runs from the constructor, so a subclass override executes before that
        // subclass's own field initialisers; creating the view from code skips loadAttribute.
        initView();
    }

    public GTBaseGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttribute(context, attrs);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void loadAttribute(Context context, AttributeSet attrs) {

    }


    protected void initView() {

    }

    public void setValue(E entity) {
        this._entity = entity;

    }

    public ViewHelper.ViewBuilder getViewBuilder() {

        return new ViewHelper.ViewBuilder(this);

    }

    public E getEntity() {
        return this._entity;
    }

    public boolean isValidEntity() {
        return true;
    }

    public View getContentView() {
        return this.content;
    }

    public void setContentView(int layoutId) {
        // Both 0 and -1 mean no layout, and the current children are left untouched.
        if (layoutId == 0 || layoutId == -1) {
            return;
        }
        this.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the XML root's layout_ attributes are not
        // applied, and addView gives it FrameLayout's default match-parent params.
        this.content = inflater.inflate(layoutId, null);
        this.addView(this.content);
    }

    public void setContentView(View content) {
        if (content == null) {
            return;
        }
        // Unlike the layout-id overload, this one does not remove existing children first, so
        // repeated calls stack views.
        this.content = content;
        this.addView(this.content);
    }

    public View getViewByInflate(int resId) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(resId, null);

    }

    public View getViewByInflate(int resId, int targetId) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout root must be a ViewGroup, because the cast happens before targetId is
        // checked.
        ViewGroup viewParrent = (ViewGroup) inflater.inflate(resId, null);
        if (targetId == 0) {
            return viewParrent;
        }
        View target = viewParrent.findViewById(targetId);
        // The target has to be detached, because a view that still has a parent cannot be added to
        // another one.
        viewParrent.removeView(target);
        return target;
    }



    public void sText(int resId, String value) {
        // Null or empty text clears the view, whereas the spannable overload below keeps the old
        // text for empty input.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        TextView tv = findViewById(resId);
        if (tv != null) {
            tv.setText(value);
        }
    }

    public void sText(int resId, SpannableStringBuilder value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView tv = findViewById(resId);
        if (tv != null) {
            tv.setText(value);
        }
    }

    public String gText(int resId) {
        TextView tv = findViewById(resId);
        if (tv != null) {
            return tv.getText().toString().trim();
        }
        return "";
    }

    public void sTap(View view, View.OnClickListener listener) {

        if (view != null) {
            view.setOnClickListener(listener);
        }

    }

    public void sTap(int res, View.OnClickListener listener) {

        View view = findViewById(res);
        if (view != null) {
            view.setOnClickListener(listener);
        }

    }

    /**
     * Attaches one listener to every listed id; ids with no view are skipped.
     */
    public void sTap(View.OnClickListener listener, int... res) {
        if (res.length > 0) {
            for (int i = 0; i < res.length; i++) {
                sTap(res[i], listener);
            }
        }

    }

    public void setImage(int resId, String url) {
        ViewHelper.bindImage(GTBaseGroupView.this, resId, url);
    }

    public void displayView(int idView, int visibility) {
        View view = findViewById(idView);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void hideViewBy(int id, boolean con) {
        View view = findViewById(id);
        if (view == null) {
            return;
        }
        if (con) {
            // INVISIBLE keeps the view's space in the layout; goneOrVisibleBy uses GONE instead,
            // which collapses it.
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

    }

    public void goneOrVisibleBy(int id, boolean con) {
        if (con) {
            displayView(id, View.GONE);
        } else {
            displayView(id, View.VISIBLE);
        }

    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Checks only the direct context, so a themed wrapper around the activity yields null;
     * getActivity unwraps such wrappers.
     */
    public GTActivity getGTActivityParrent() {
        if (getContext() instanceof GTActivity) {
            return (GTActivity) getContext();
        }
        return null;
    }

    private double dpToPx(double dp) {
        // Scales by densityDpi over the 160 dpi baseline; at 320 dpi, 10 dp gives 20 px.
        return dp * ((double) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private double pxToDp(double px) {
        return px / ((double) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public interface IViewAction<E> {
        void onViewAction(int action, E entity);
    }

    /**
     * Returns the same stored entity as getEntity.
     */
    public E getUpdateEntity() {
        return this._entity;
    }


    public GTActivity getActivity(Context context) {
        if (context instanceof GTActivity) {
            return (GTActivity) context;
        }
        // Walks the ContextWrapper chain through getBaseContext until a GTActivity is found, or
        // until a context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof GTActivity) {
                return (GTActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public int[] getLocation() {
        int[] coordinates = new int[2];
        // Requires a content view set through setContentView; the result is the content's top-left
        // corner in window coordinates, with x at index 0 and y at index 1.
        this.content.getLocationInWindow(coordinates);
        return coordinates;
    }

}
