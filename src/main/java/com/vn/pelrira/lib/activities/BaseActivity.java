/*
 * Base activity that listens to AppState messages from onCreate until onDestroy. update does
 * nothing here, so a subclass overrides it to react to messages; onUserInteraction only delegates
 * to super.
 */
package com.vn.pelrira.lib.activities;

import android.os.Bundle;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.lib.AppState;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends GTActivity implements Observer {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.getIns().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        AppState.getIns().deleteObserver(this);
        super.onDestroy();
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void update(Observable observable, Object obj) {

    }
}
