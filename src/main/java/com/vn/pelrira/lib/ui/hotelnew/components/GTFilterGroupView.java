/*
 * Lists the options of one filter group as checkbox rows and keeps the checked options in
 * listSelected. Binding a row restores its check state from listSelected. Toggling a box adds or
 * removes that option and then passes the option's typeValue to the listener. Callers read the
 * selection back as the last name or value string, or as the lowest and highest numeric value.
 * setRangeOption preselects every option whose value lies in a numeric range.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.hotelnew.HotelFilterGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GTFilterGroupView extends GTBaseListView<HotelFilterGroup.FilterOption> {

	/**
	 * Holds selected options by reference. contains and remove rely on FilterOption equality,
	 * which is object identity because FilterOption defines no equals.
	 */
	List<HotelFilterGroup.FilterOption> listSelected = new ArrayList<>();
	/**
	 * Called after each check change with this view and the changed option's typeValue.
	 */
	public interface OnSelectFilteOption{
		void onSelectChange(GTFilterGroupView _this,int type);
	}
	private OnSelectFilteOption onSelectFilteOption;
	public void setOnSelectFilteOptionListener(OnSelectFilteOption onSelectFilteOption){
		this.onSelectFilteOption = onSelectFilteOption;
	}
	public GTFilterGroupView(Context context) {
		super(context);
	}

	public GTFilterGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		super.initView();
		setItemLayoutId(R.layout.hotel_filter_groupview);

		// In the layout editor, one empty option is added so a row can be previewed.
		if (isInEditMode()) {
			addItem(new HotelFilterGroup.FilterOption());
		}
	}
	int posLocal = 0;
	@Override
	public void onBindItemView(View itemView, int pos) {
		super.onBindItemView(itemView, pos);
		CheckBox chkOption = itemView.findViewById(R.id.chkOption);
		chkOption.setText(getEntity(pos).name);
		// An option whose own isCheck is set is moved into listSelected once; a box is checked if it
		// is in listSelected.
		// This runs before this bind's listener is attached, so restoring the state does not pass
		// through it.
		if(getEntity(pos).isCheck && !listSelected.contains(getEntity(pos))){
			listSelected.add(getEntity(pos));
		}
		// The flag is cleared once it has been moved, so a later uncheck is not undone when the
		// row binds again.
		getEntity(pos).isCheck = false;
		// Resetting first stops a reused row view from keeping the box state of the option it
		// showed before.
		chkOption.setChecked(false);
		if(listSelected.contains(getEntity(pos))){
			chkOption.setChecked(true);
		}
		// Holds the position of the most recently bound row.
		this.posLocal = pos;
		// The lambda captures pos, so it adds or removes the option at the position this row was
		// bound to.
		chkOption.setOnCheckedChangeListener((view, ckeck) -> {
			if(ckeck){
				addSelect(pos);
			}else{
				removeSelect(pos);
			}
			if(onSelectFilteOption!=null){
				onSelectFilteOption.onSelectChange(this, getEntity(pos).typeValue);
			}

			});
	}
	public List<HotelFilterGroup.FilterOption> getOptionSelected(){
		return listSelected;
	}
	private void addSelect(int pos){
		listSelected.add(getEntity(pos));
	}
	private void removeSelect(int pos){
		listSelected.remove(getEntity(pos));
	}
	/**
	 * Returns the name of the last option in listSelected, or an empty string when nothing is
	 * selected. With two options selected, only the second one's name comes back.
	 */
	public String getAmenitiesName(){
		String temp = "";
		Iterator iterator = listSelected.iterator();
		while (iterator.hasNext()){
			HotelFilterGroup.FilterOption filterOption = (HotelFilterGroup.FilterOption) iterator.next();
			temp = filterOption.name;
		}
		return temp;
	}
	public String getAmenitiesNameValue(){
		String temp = "";
		Iterator iterator = listSelected.iterator();
		while (iterator.hasNext()){
			HotelFilterGroup.FilterOption filterOption = (HotelFilterGroup.FilterOption) iterator.next();
			temp = filterOption.valueString;
		}
		return temp;
	}
	/**
	 * Starts at 0, takes the first value seen while min is still 0, then keeps the smaller value.
	 * Selected values 500, 200, 800 give 500, then 200, then 200. An empty selection returns 0.
	 */
	public double getMinOption(){
		double min = 0;
		Iterator iterator = listSelected.iterator();
		while (iterator.hasNext()){
			HotelFilterGroup.FilterOption filterOption = (HotelFilterGroup.FilterOption) iterator.next();
			if(min==0){
				min = filterOption.value;
			}
			if(min > filterOption.value){
				min = filterOption.value;
			}
		}
		return min;
	}

	/**
	 * Mirrors getMinOption: values 500, 200, 800 give 500, 500, 800, and an empty selection gives
	 * 0.
	 */
	public double getMaxOption(){
		double max = 0;
		Iterator iterator = listSelected.iterator();
		while (iterator.hasNext()){
			HotelFilterGroup.FilterOption filterOption = (HotelFilterGroup.FilterOption) iterator.next();
			if(max==0){
				max = filterOption.value;
			}
			if(max < filterOption.value){
				max = filterOption.value;
			}
		}
		return max;
	}

	/**
	 * Both bounds must be non-empty integer strings; a parse failure is caught and printed, and
	 * the selection stays unchanged. Options not already selected are added when the inclusive
	 * range covers their value, so "100" and "300" select 100, 250 and 300 but not 350.
	 * refreshList then rebinds the rows so the boxes show the new selection.
	 */
	public void setRangeOption(String bof, String eod) {
		if (!TextUtils.isEmpty(bof) && !TextUtils.isEmpty(eod)) {
			try {
				int bofInt = Integer.parseInt(bof);
				int eodInt = Integer.parseInt(eod);
				List<HotelFilterGroup.FilterOption> list = getItems();
				for (HotelFilterGroup.FilterOption filterOption : list) {
					if (filterOption.value >= bofInt && filterOption.value <= eodInt && !listSelected.contains(filterOption)) {
						listSelected.add(filterOption);
					}
				}
				refreshList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
