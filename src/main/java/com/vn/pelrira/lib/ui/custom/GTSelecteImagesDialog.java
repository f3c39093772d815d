/*
 * A full-screen, transparent picker dialog whose content is an FgSelectImage fragment that holds a
 * reference back to the dialog.
 */
package com.vn.pelrira.lib.ui.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class GTSelecteImagesDialog extends GTBasePickerImagesDialog {
    FgSelectImage rootFragment;

    public static GTSelecteImagesDialog Ins(){
        return new GTSelecteImagesDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on each resume, so the window fills the screen with no backdrop colour and
        // outside touches do not close it.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void showDefault(Fragment fragment) {
        // A null host fragment is ignored. Otherwise the dialog goes into the host's child
        // fragment manager with the class name as tag.
        if(fragment==null){
            return;
        }
        show(fragment.getChildFragmentManager(), getClass().getName());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new root fragment is created each time the view is created, and it is linked to this
        // dialog before being set as content.
        rootFragment = FgSelectImage.Ins();

        rootFragment.setAttachDialog(this);
        setFragment(rootFragment);
    }
}
