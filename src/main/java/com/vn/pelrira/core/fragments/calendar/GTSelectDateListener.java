/*
 * Receives the start and then the end of a chosen period.
 */
package com.vn.pelrira.core.fragments.calendar;

import java.util.Date;

public interface GTSelectDateListener {
	void onSelectStartDate(Date startDate);

	void onSelectEndDate(Date endDate);

}
