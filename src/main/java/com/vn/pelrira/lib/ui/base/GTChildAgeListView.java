/*
 * Vertical list of child-age rows, each showing an age through a formatted string resource, that
 * reports row clicks to a registered callback as a string tag. Rows come from a whole list of
 * ChildAgeList entries, from single additions, or from setAgeValue, and they are tracked both as
 * layout children and in listItems. Tags are 1-based position strings, and setAgeValue subtracts
 * one from its tag argument to find a row in listItems. getChildAgeList reads the ages back from
 * the children rather than from listItems.
 */
package com.vn.pelrira.lib.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.hotels.ChildAgeList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GTChildAgeListView extends LinearLayout {

	/**
	 * Holds the list given to setMemberCardList, and it is replaced by a fresh list each time
	 * getChildAgeList runs.
	 */
	List<ChildAgeList> childAgeList = new ArrayList<ChildAgeList>();
	/**
	 * Row views in insertion order; setAgeValue looks rows up here by position.
	 */
	List<ChildAgeItemView> listItems = new ArrayList<ChildAgeItemView>();
	/**
	 * Position of the last clicked row that was added through addItemEvent; that is the only place
	 * it is written.
	 */
	String possion = "";
	int maxItem = 5;

	public interface OnActionClickedListener {
		public void ActionCallBack(String possion);
	}

	OnActionClickedListener mCallback;

	public GTChildAgeListView(Context context) {
		super(context);
		initView();
	}

	public GTChildAgeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * A listener must be registered through createEvent before any row is clicked, since mCallback
	 * is used without a null check.
	 */
	private void callBack(String possion) {
		mCallback.ActionCallBack(possion);

	}

	public void createEvent(OnActionClickedListener listener) {

		mCallback = listener;
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);

		if (childAgeList.isEmpty()) {

		}
	}

	/***
	 * 
	 * true to void List
	 * 
	 * @param list
	 * @param b
	 */

	public void setMemberCardList(List<ChildAgeList> list, boolean b) {

		if (list == null)
			return;
		// When b is true, the rows and the stored list are cleared and the given list is not used.
		if (b == true) {
			childAgeList = new ArrayList<ChildAgeList>();
			removeAllViews();

		} else {
			childAgeList = list;
			removeAllViews();
			listItems.clear();

			// Tags start at 1, so the first row reports "1" to the callback and the third reports
			// "3".
			int i = 1;
			for (ChildAgeList ageList : childAgeList) {

				ChildAgeItemView itemView = new ChildAgeItemView(getContext());
				itemView.setAge(ageList);
				itemView.setTag(i + "");
				i++;
				listItems.add(itemView);
				addView(itemView);

				itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						callBack(v.getTag() + "");
					}
				});
			}
		}

	}

	/**
	 * Rebuilds the list from the displayed rows. getAge overwrites each row's ageList.age with its
	 * text, except that an age of 0 is kept.
	 */
	public List<ChildAgeList> getChildAgeList() {
		childAgeList = new ArrayList<ChildAgeList>();

		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ChildAgeItemView) {
				ChildAgeItemView taf = (ChildAgeItemView) v;
				ChildAgeList inputItem = taf.getAge();
				// Every run of digits is found and the last one is kept, so the text "< 12"
				// becomes "12"; text without digits stays unchanged.
				Pattern pattern = Pattern.compile("\\d+");
				Matcher matcher = pattern.matcher(inputItem.age);

				// Check all occurance
				while (matcher.find()) {
					System.out.println(matcher.group());
					inputItem.age = matcher.group();
				}

				if (!TextUtils.isEmpty(inputItem.age) && !TextUtils.isEmpty(inputItem.age)) {
					childAgeList.add(inputItem);
				}
			}

		}

		return childAgeList;
	}

	/**
	 * A null input clears all rows instead of adding one; rows added here get no tag and no click
	 * handler.
	 */
	public void addItem(ChildAgeList input) {
		if (input == null) {
			removeAllViews();
			return;
		}

		ChildAgeItemView itemView = new ChildAgeItemView(getContext());
		itemView.setAge(input);

		listItems.add(itemView);
		addView(itemView);
	}

	/**
	 * Like addItem, but the row gets possion as both its tag and its view id, and a click both
	 * notifies the callback and records possion in the field.
	 */
	public void addItemEvent(ChildAgeList input, final int possion) {
		if (input == null) {
			removeAllViews();
			return;
		}

		ChildAgeItemView itemView = new ChildAgeItemView(getContext());
		itemView.setAge(input);
		itemView.setTag(possion + "");
		itemView.setId(possion);

		listItems.add(itemView);
		addView(itemView);
		itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callBack(v.getTag() + "");
				GTChildAgeListView.this.possion = String.valueOf(possion);

			}
		});
	}

	/**
	 * Sets the age on the row found by tagValue and also appends a new row with the same age and
	 * tag, and a view id of tag minus one.
	 */
	public void setAgeValue(int ageIndex, String tagValue) {

		ChildAgeList input = new ChildAgeList();
		input.age = String.valueOf(ageIndex);

		// tagValue is the 1-based tag string, so tag "2" updates listItems.get(1); a non-numeric
		// tag throws NumberFormatException.
		ChildAgeItemView itemView = listItems.get(Integer.parseInt(tagValue) - 1);
		itemView.setAge(input);
		ChildAgeItemView newView = new ChildAgeItemView(getContext());
		newView.setAge(input);
		newView.setTag(tagValue + "");
		newView.setId(Integer.parseInt(tagValue) - 1);

		listItems.add(newView);
		addView(newView);

		newView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callBack(v.getTag() + "");
			}
		});

	}

	/**
	 * Removes the last child row, and listItems drops it only when that removal actually detached
	 * it.
	 */
	public void reMoveItemItem() {

		ChildAgeItemView itemView = (ChildAgeItemView) getChildAt(getChildCount() - 1);
		removeItemView(itemView);
		if (itemView != null && itemView.getParent() == null)
			listItems.remove(itemView);

	}

	public void removeItemView(View input) {
		// The removal is refused when exactly one child remains, so this path never takes the list
		// below one row.
		if (getChildCount() == 1)
			return;

		removeView(input);
	}

	public boolean validData() {

		return true;
	}

	/**
	 * Single row showing one ChildAgeList; setTextSpinnerAge writes its text and getAge reads it
	 * back.
	 */
	class ChildAgeItemView extends GTBaseView<String> {

		public ChildAgeList ageList;
		TextView txtAge;
		LinearLayout lnItemAge;
		public int index = 0;

		public ChildAgeItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ChildAgeItemView(Context context) {
			super(context);
		}

		public void setAge(ChildAgeList age) {
			this.ageList = age;

			if (age != null) {
				// An age string that does not parse as an integer is caught and logged, and the
				// displayed text stays as it was.
				try {
					setTextSpinnerAge(txtAge, Integer.parseInt(age.age));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Age 0 shows as "<1", and any other value n shows as "< n", both inserted into the same
		 * format string.
		 */
		private void setTextSpinnerAge(TextView txt, int age) {
			if (age == 0) {
				txt.setText(String.format(getContext().getString(R.string.pelrira_hotel_choose_room_passenger_age_value), "<1"));
			}
			else {
				txt.setText(String.format(getContext().getString(R.string.pelrira_hotel_choose_room_passenger_age_value), String.valueOf("< " + age)));
			}
		}

		public ChildAgeList getAge() {
			// Keeping "0" avoids replacing it with the "<1" label, which getChildAgeList would
			// otherwise reduce to the digit 1.
			if (ageList != null && "0".equals(ageList.age))
				return ageList;
			ageList.age = txtAge.getText().toString().trim();
			return ageList;
		}

		@Override
		protected void initView() {
			setContentView(R.layout.item_child_age);
			txtAge = findViewById(R.id.txtAge);
			lnItemAge = findViewById(R.id.lnItemAge);

			if (ageList != null) {
				setTextSpinnerAge(txtAge, Integer.parseInt(ageList.age));
			}

		}

	}

}
