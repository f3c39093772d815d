/*
 * Shows a three-button chooser for picking an image source inside a dialog. Each button reports
 * its own action code to the picker listener of the dialog that hosts this fragment, and then
 * dismisses that dialog, so the listener runs before dismissal. A tap does nothing at all, not
 * even dismiss, unless the host dialog is a GTSelecteImagesDialog.
 */
package com.vn.pelrira.lib.ui.custom;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgSelectImage extends FgBase {
    /**
     * Distinct codes handed to the listener's onAction, one per button: camera 100, gallery 101,
     * cancel 102.
     */
    public static final int ACTION_CAMERA = 100;
    public static final int ACTION_GALLERY = 101;
    public static final int ACTION_CANCEL = 102;


    /**
     * Returns a fresh instance on every call; nothing is cached.
     */
    public static FgSelectImage Ins() {
        return new FgSelectImage();
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_action_select_image;
    }

    @Override
    public void onViewLoaded() {

        sTap(R.id.btCamera, v -> {
            if (FgSelectImage.this.getAttachDialog() instanceof GTSelecteImagesDialog) {
                if (((GTSelecteImagesDialog) FgSelectImage.this.getAttachDialog()).getPickerListener() != null) {
                    ((GTSelecteImagesDialog) FgSelectImage.this.getAttachDialog()).getPickerListener().onAction(ACTION_CAMERA);
                }
                // dismissAllowingStateLoss lets the tap close the dialog even after the host's
                // state has been saved, where a plain dismiss would throw.
                FgSelectImage.this.getAttachDialog().dismissAllowingStateLoss();
            }

        });
        sTap(R.id.btGallery, v -> {
            if (FgSelectImage.this.getAttachDialog() instanceof GTSelecteImagesDialog) {
                if (((GTSelecteImagesDialog) FgSelectImage.this.getAttachDialog()).getPickerListener() != null) {
                    ((GTSelecteImagesDialog) FgSelectImage.this.getAttachDialog()).getPickerListener().onAction(ACTION_GALLERY);
                }
                FgSelectImage.this.getAttachDialog().dismissAllowingStateLoss();
            }

        });
        sTap(R.id.btCancel, v -> {
            if (FgSelectImage.this.getAttachDialog() instanceof GTSelecteImagesDialog) {
                if (((GTSelecteImagesDialog) FgSelectImage.this.getAttachDialog()).getPickerListener() != null) {
                    ((GTSelecteImagesDialog) FgSelectImage.this.getAttachDialog()).getPickerListener().onAction(ACTION_CANCEL);
                }
                FgSelectImage.this.getAttachDialog().dismissAllowingStateLoss();
            }

        });
    }
}
