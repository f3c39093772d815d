package com.vn.pelrira.core.introScreen;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager of the intro slides. LOGIN and CREATE_ACCOUNT are the slide actions a start can leave in
 * GTHomeData.type, so the account tab opens the matching form.
 */
public abstract class IntroViewAdapter extends PagerAdapter {
    public static final int LOGIN = 1;
    public static final int CREATE_ACCOUNT = 2;
}
