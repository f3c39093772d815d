/*
 * Base FrameLayout for reusable screen sections. It inflates a content layout, keeps an optional
 * entity of type E, and offers short helpers that set text, clicks and visibility on child views
 * by id. Subclasses override loadAttribute to read XML attributes and initView to build their
 * content, and both hooks run from the constructors. An IViewAction listener lets a section report
 * an action code and a value to its owner.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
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
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;

/**
 * GTBaseView is used for split view content, easy to maintain, reusable..etc.
 * 
 */
public abstract class GTBaseView<E> extends FrameLayout {
	public interface IViewAction<E> {
		void onViewAction(int actionCode, E value);
	}

	private View content;
	private E _entity;
	public int errorInput;

	IViewAction<E> _listener;

	public void setActionListener(IViewAction<E> listener) {
		_listener = listener;
	}

	public IViewAction<E> getActionListener() {
		return _listener;
	}

	public GTBaseView(Context context) {
		// initView runs inside this constructor, before any subclass constructor body or subclass
		// field initializer. Subclass fields therefore still hold their default values there, and
		// fields with initializers are assigned only afterwards.
		super(context);
		this.initView();
	}

	public GTBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before initView so that the choice of layout can depend on them.
		this.loadAttribute(context, attrs);
		this.initView();
	}

	public void loadAttribute(Context context, AttributeSet attrs) {

	}

	protected void initView() {

	}

	public boolean isValidEntity() {
		return true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate(); 
	}

	public void setValue(E entity) {

		_entity = entity;
	}

	public ViewHelper.ViewBuilder getViewBuilder() {
		return new ViewHelper.ViewBuilder(this);
	}

	public E getUpdateEntity() {
		return null;
	}

	public E getEntity() {
		return _entity;
	}

	public View getContentView() {
		return content;
	}

	public int getLayoutCustomId() {
		return 0;
	}

	public void setContentView(int layoutId) {
		// 0 and -1 mean no layout. Any earlier content is removed before the new layout is added.
		if (layoutId == -1 || layoutId == 0) return;

		this.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root means the layout root's own layout_ attributes are not
		// applied when it is added here.
		content = inflater.inflate(layoutId, null);

		this.addView(content);
	}

	protected final <T extends View> T fv(int id) {
		if (id == -1) return null;
		return findViewById(id);
	}

	public void setContentView(int inflateId, int contentId) {
		View contentView = this.getViewByInflate(inflateId, contentId);
		this.setContentView(contentView);
	}

	/**
	 * Unlike the int overload, this keeps earlier children and adds the new view on top of them.
	 */
	public void setContentView(View flater) {
		if (flater == null) return;
		content = flater;
		this.addView(flater);
	}

	public View getViewByInflate(int inflateId) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(inflateId, null);
	}

	public View getViewByInflate(int inflateId, int contentId) {
		ViewGroup content;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		content = (ViewGroup) inflater.inflate(inflateId, null);

		// contentId 0 returns the whole inflated tree. Otherwise the matching view is removed from
		// the inflated root, which detaches it when it is a direct child, because a view that
		// still has a parent cannot be added elsewhere.
		if (contentId == 0) return content;
		// find Val By ContentID
		View retView = content.findViewById(contentId);
		content.removeView(retView);
		return retView;
	}

	public void sText(int resourceId, String text) {
		TextView view;

		// Null or empty text still makes the view visible, with an empty string.
		if (TextUtils.isEmpty(text)) {
			text = "";
		}

		view = findViewById(resourceId);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		}
	}

	public void sText(int resourceId, Object text) {
		TextView view = findViewById(resourceId);
		if (text == null) {
			if (view != null) {
				view.setText("");
			}
		} else if (view != null) {
			view.setText(text.toString());
		}
	}

	public void sText(int resourceId, SpannableStringBuilder text) {
		// Unlike the other overloads, empty text leaves the current text in place.
		if (TextUtils.isEmpty(text)) {
			return;
		}

		TextView view = findViewById(resourceId);
		if (view != null) {
			view.setText(text);
		}
	}

	public String gText(int resourceId) {
		String value = "";
		TextView view = findViewById(resourceId);
		if (view != null) {
			// The text is trimmed, and an empty string comes back when no view has this id.
			value = view.getText().toString().trim();
		}

		return value;
	}

	public void sTap(View view, View.OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	public void sTap(int resourceId, View.OnClickListener listener) {
		View view = findViewById(resourceId);
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}
	
	public void sTap(android.view.View.OnClickListener listener, int...resourceIds) {
		if (resourceIds.length > 0) {
			for (int i = 0; i < resourceIds.length; i++) {
				this.sTap(resourceIds[i], listener);
			}
		}
	}

	public void setImage(int resourceId, String imageUrl) {
		ViewHelper.bindImage(this, resourceId, imageUrl);
	}

	public void displayView(int resourceId, int display) {
		View view = findViewById(resourceId);
		if (view != null) {
			view.setVisibility(display);
		}
	}
	/**
	 * true hides the view with INVISIBLE, which keeps its space; goneOrVisibleBy uses GONE instead
	 * and frees that space.
	 */
	public void hideViewBy(int id, boolean active){
		View vw = findViewById(id);
		if(vw!=null){
			if(active){
				vw.setVisibility(View.INVISIBLE);
			}else{
				vw.setVisibility(View.VISIBLE);
			}
		}
	}

	public void goneOrVisibleBy(int id, boolean active){
		if(active) displayView(id, View.GONE);
		else displayView(id, View.VISIBLE);
	}

	public String getString(int stringId) {
		return getContext().getString(stringId);
	}

	public GTActivity getGTActivityParrent() {
		if (getContext() instanceof GTActivity) return (GTActivity) getContext();
		return null;
	}

	private double dpToPx(double dp) {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		// Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 30 px.
		return (dp * ((double) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	private double pxToDp(double px) {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		return px / ((double) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	public String getNumberString(double number) {
		return GTStringUtils.priceString(number).toString();
	}
}
