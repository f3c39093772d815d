/*
 * Hosts a content fragment inside the base dialog. onViewCreated copies this dialog's public
 * fields into a nested FgConfirmDialog, links that fragment back to this dialog, and passes it to
 * setFragment. The nested fragment then fills in the title, message, background and a single
 * button with a fixed label. The fields must be set on the outer dialog before its view is
 * created, because they are copied only once.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgDialogSendPhone extends GTBaseDialogFragment {

    public String title, msg;
    public int images, numberButton, colorButton, textcolor;


    /**
     * Holds its own copies of the outer dialog's fields. Here textcolor colors the title,
     * colorButton fills the button background, and images is the background drawable.
     */
    public static class FgConfirmDialog extends FgBase {
        GTButton btn_choose;
        LinearLayout lnBackgroudImages;
        TextView txtTile, txtContent;

        public String title, msg;
        public int images, numberButton, colorButton, textcolor;

        @Override
        public int onGetViewContentId() {
            return R.layout.otp_dialog_send_phone;
        }

        @Override
        public void onViewLoaded() {

            lnBackgroudImages = findViewById(R.id.lnBackgroudImages);
            txtTile = findViewById(R.id.txtTile);
            txtContent = findViewById(R.id.txtContent);

            txtTile.setText(title);
            // Both textcolor and colorButton are color resource ids, so an id that is not a color
            // resource makes getColor throw Resources.NotFoundException.
            txtTile.setTextColor(getResources().getColor(textcolor));
            txtContent.setText(msg);

            lnBackgroudImages.setBackgroundResource(images);

            btn_choose = findViewById(R.id.btn_choose);

            // The button label always comes from the string resource, whatever the caller passed.
            btn_choose.setText(R.string.pohne_get_otp_title);
            btn_choose.setBackGroundColor(getResources().getColor(colorButton));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FgConfirmDialog dialog = new FgConfirmDialog();
        dialog.title = title;
        dialog.msg = msg;
        dialog.images = images;
        dialog.numberButton = numberButton;
        dialog.colorButton = colorButton;
        dialog.textcolor = textcolor;
        // Links the content fragment to this dialog before setFragment places it.
        dialog.setAttachDialog(this);
        setFragment(dialog);
    }
}
