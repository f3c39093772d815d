/*
 * Hosts the user tab and swaps its child fragment between the logged-in page and the login screen.
 * It registers with the shared AppState observable when its view loads and unregisters when the
 * view is destroyed. It re-checks login state on login or logout events and on every resume.
 */
package com.vn.pelrira.lib.ui.user.improve;

import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.user.FgUser;

import java.util.Observable;
import java.util.Observer;

public class FgUserNew extends FgBase implements Observer {
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        AppState.getIns().addObserver(this);
        updateUI();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps AppState from calling update on a fragment whose view
        // is gone.
        AppState.getIns().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(Observable o, Object arg) {
        log("receive observer..." + arg.toString());
        // arg must be non-null because toString is called on it first; other events are ignored.
        if (arg.equals("user_login") || arg.equals("user_logout")) {
            updateUI();
        }
    }

    private void updateUI(){
        // Child fragment transactions need an attached fragment, so calls made while detached do
        // nothing.
        if(!isAdded()){
            return;
        }
        if (userHasLogin()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frContent, new FgUserPage())
                    .commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frContent, new FgUser())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log("resume user");
        // Each resume commits a new child instance, replacing the current one even when login
        // state is unchanged.
        updateUI();
    }
}
