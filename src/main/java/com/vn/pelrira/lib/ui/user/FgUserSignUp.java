/*
 * Builds the sign-up screen inside the FgBase frame: it loads the user_signup layout, puts a back
 * icon and title on the header, and wires two tabs. Each tab passes a new register fragment to
 * showPage, which swaps it into frSignUpContent and keeps exactly the tab that was tapped
 * selected.
 */
package com.vn.pelrira.lib.ui.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

/**
 * Sign-up screen (ActivityLogin action 1): two tabs, by phone number (with OTP) and by email,
 * each showing its register form below.
 */
public class FgUserSignUp extends FgBase {

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.user_signup);
        GTHeaderViewNew gthvn = fV(R.id.gtHeader);
        gthvn.setChangeIconLeft(R.drawable.ic_back_button);
        gthvn.setHeaderTitle(getString(R.string.register_register));
        sTap(R.id.tvSignUpPhone, v -> showPage(new FgRegisterByPhone(), v));
        sTap(R.id.tvSignUpEmail, v -> showPage(new FgRegisterByEmail(), v));
        // Opens on the phone tab, so the content frame is filled and one tab is selected from the
        // start.
        showPage(new FgRegisterByPhone(), fV(R.id.tvSignUpPhone));
    }

    private void showPage(Fragment page, View tab) {
        fV(R.id.tvSignUpPhone).setSelected(tab.getId() == R.id.tvSignUpPhone);
        fV(R.id.tvSignUpEmail).setSelected(tab.getId() == R.id.tvSignUpEmail);
        getChildFragmentManager().beginTransaction().replace(R.id.frSignUpContent, page).commit();
    }
}
