package com.vn.pelrira.core.models;

import java.util.Date;

/**
 *Class describe to store start and end date use for selecting time
 */
public class GTPeriodTime {
    public Date startDate;
    public Date endDate;

    public GTPeriodTime(){

    }
    /**
     * Keeps the passed Date references, so later changes to those objects show here. The order of
     * start and end is not checked.
     */
    public GTPeriodTime(Date start, Date end){
        this.startDate = start;
        this.endDate = end;
    }
}
