/*
 * Plain data holders for one group of hotel filter options. Each option carries a display name, a
 * numeric or string value, a checked flag and a type.
 */
package com.vn.pelrira.lib.ui.hotelnew;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterGroup {
	public String groupType;
	public String groupName;
	public String displayTitle;
	public int type;

	public List<FilterOption> options = new ArrayList<>();

	/**
	 * Appends an unchecked option with a numeric value; its valueString stays null.
	 */
	public void addOption(String name, double value) {
		options.add(new FilterOption(name, value));
	}

	public static class FilterOption{
		public String name;
		public double value;
		public String valueString;
		/**
		 * When binding a row, the filter group view moves an option with this flag set into its
		 * selection and then clears the flag.
		 */
		public boolean isCheck = false;
		public int id;
		public int typeValue;

		public FilterOption(){

		}
		public FilterOption(String n, double v) {
			name = n;
			value = v;
		}
		public FilterOption(String n, String v) {
			name = n;
			valueString = v;
		}

		public FilterOption(String name, double value, boolean isCheck) {
			this.name = name;
			this.value = value;
			this.isCheck = isCheck;
		}
		public FilterOption(String name, String valueString, boolean isCheck, int type) {
			this.name = name;
			this.valueString = valueString;
			this.isCheck = isCheck;
			this.typeValue = type;
		}
	}
}
