package com.vn.pelrira.core.calendar;

/**
 * Represents the range status of a particular calendar cell view.
 */
public enum RangeState {
    /**
     * Not part of a range.
     */
    NONE,
    /**
     * The start of a range.
     */
    FIRST,
    /**
     * Part of a range, but not the start or end.
     */
    MIDDLE,
    /**
     * The end of a range.
     */
    LAST
}
