/*
 * showFragment adds the fragment modally onto the calling activity and also stores it statically;
 * an instance of this activity created later uses that stored fragment as its root.
 */
package com.vn.pelrira.core.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class GTActivityAnimation extends GTActivity {
    static Fragment defaultFragment;
    public static void showFragment(GTActivity parrent, Fragment fg) {
        defaultFragment = fg;
        parrent.addModalFrament(fg, parrent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootFragment(defaultFragment);
    }

}
