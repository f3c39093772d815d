package com.vn.pelrira.lib.viewadapters;

/**
 * One letter of the fast scroller: the letter and the list position of its first row.
 */
public class AlphabetItem {
    public int position;
    public String word;
    public boolean isActive;

    public AlphabetItem(int position, String word, boolean isActive) {
        this.position = position;
        this.word = word;
        this.isActive = isActive;
    }
}
