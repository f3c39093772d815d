/*
 * A tappable place field bound to a GTPlaceModel. With no value it shows the title and hint; once
 * a value is set it shows the place code and name instead, taking displayCode and displayName in
 * preference to code and name. goneOrVisibleBy is called with true to hide a view and false to
 * show it. Taps call onShowPicker, which is empty here for subclasses to override, unless view
 * mode removes the click listener.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.models.GTPlaceModel;

public class GTLocationView extends GTBaseView<GTPlaceModel> {
	private String titleText;
	private String hintText;
	private String placeName;
	private String placeCode;
	public boolean isDeparture=true;
	public boolean isViewMode=false;

	private LinearLayout viewTitle;
	
	public GTLocationView(Context context) {
		super(context);
	}
	public GTLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadAttribute(Context context, AttributeSet attrs) {
		super.loadAttribute(context, attrs);

		TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.gtInputView);		
		try {				
			titleText=typedArray.getString(R.styleable.gtInputView_gtinputTitle);
			hintText=typedArray.getString(R.styleable.gtInputView_gtinputHint);

		} catch (Exception e) {
		} finally {
			typedArray.recycle();
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.gtd_place_view);
		updateLayout();
	}

	public void updateLayout() {
		// Stored so that setValueHotel can switch the title row to vertical later.
		viewTitle = findViewById(R.id.viewTitle);
		sText(R.id.tvPlaceTitle, titleText);
		sText(R.id.tvPlaceHint, hintText);

		// In view mode the click listener is removed, so taps do nothing.
		if(this.isViewMode) this.setOnClickListener(null);
		else this.setOnClickListener(v -> {
			this.onShowPicker();
		});
	}

	public void setViewMode(boolean viewMode){
		this.isViewMode = viewMode;
		if(isViewMode) this.setOnClickListener(null);
		else this.setOnClickListener(v -> this.onShowPicker());
	}

	protected void onShowPicker(){
		// Override Activity
	}

	/**
	 * Like setValue, but it also stacks the title row vertically and treats a value with an empty
	 * code and a null name as no value.
	 */
	public void setValueHotel(GTPlaceModel value){
		super.setValue(value);
		if(viewTitle != null && viewTitle instanceof LinearLayout) viewTitle.setOrientation(LinearLayout.VERTICAL);
		goneOrVisibleBy(R.id.tvPlaceHint, false);
		goneOrVisibleBy(R.id.tvPlaceCode, true);
		goneOrVisibleBy(R.id.tvPlaceName, true);
		// For example, code "" with name null returns here, leaving the hint shown and the code
		// and name hidden.
		if(value == null || ((value.code == null || value.code.isEmpty()) && value.name == null)) return;
		goneOrVisibleBy(R.id.tvPlaceHint, true);
		goneOrVisibleBy(R.id.tvPlaceCode, false);
		goneOrVisibleBy(R.id.tvPlaceName, false);

		if (TextUtils.isEmpty(value.displayCode)){
			sText(R.id.tvPlaceCode, value.code);
		} else sText(R.id.tvPlaceCode, value.displayCode);

		if (TextUtils.isEmpty(value.displayName)){
			sText(R.id.tvPlaceName, value.name);
		} else sText(R.id.tvPlaceName, value.displayName);

		// When displayCode is set and equals name, ignoring case, the name view is hidden so the
		// same text does not appear twice.
		if (!TextUtils.isEmpty(value.displayCode) && !TextUtils.isEmpty(value.displayCode)) {
			if (value.displayCode.equalsIgnoreCase(value.name)) {
				findViewById(R.id.tvPlaceName).setVisibility(GONE);
			}else {
				findViewById(R.id.tvPlaceName).setVisibility(VISIBLE);
			}
		}
	}

	public String getTitleText() {
		return titleText;
	}

	/**
	 * setValue first fills the views from the model's display fields; the two calls after it then
	 * overwrite them with the raw code and name.
	 */
	public void setValue(String placeCode, String placeName, String detailInfo){
		setValue(new GTPlaceModel(placeCode, placeName, detailInfo));
		sText(R.id.tvPlaceCode,placeCode);
		sText(R.id.tvPlaceName,placeName);
	}

	/**
	 * Reads the displayed text rather than the entity, stores the name as a side effect, and
	 * returns only the code.
	 */
	public String getValue(){
		placeCode = gText(R.id.tvPlaceCode);
		placeName = gText(R.id.tvPlaceName);
		return placeCode;
	}
	
	@Override
	public void setValue(GTPlaceModel value) {
		super.setValue(value);

		// Starts from the empty state: hint shown, code and name hidden.
		goneOrVisibleBy(R.id.tvPlaceHint, false);
		goneOrVisibleBy(R.id.tvPlaceCode, true);
		goneOrVisibleBy(R.id.tvPlaceName, true);

		//1. khong co thong tin
		if (value==null) {
			return;
		}
		//2. co hint cua view
		goneOrVisibleBy(R.id.tvPlaceHint, true);
		goneOrVisibleBy(R.id.tvPlaceCode, false);
		goneOrVisibleBy(R.id.tvPlaceName, false);

		// A non-empty displayCode takes priority over code, and displayName likewise over name.
		if (TextUtils.isEmpty(value.displayCode)){
			sText(R.id.tvPlaceCode, value.code);
		} else sText(R.id.tvPlaceCode, value.displayCode);

		if (TextUtils.isEmpty(value.displayName)){
			sText(R.id.tvPlaceName, value.name);
		} else sText(R.id.tvPlaceName, value.displayName);

	}
	@Override
	public boolean isValidEntity() {
		return getEntity()!=null;
	}

}
