/*
 * Hotline dialog with three buttons: cancel, open a chat web link, or open the dialer with the
 * hotline number. Each button closes the dialog through dismissAllowingStateLoss, which does not
 * fail when the host's state is already saved.
 */
package com.vn.pelrira.lib.ui.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;

public class GTCallDialog extends GTBaseDialogFragment {
    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_hotline;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewHelper.ViewBuilder(view)
                .sTap(R.id.btCancelDialog, view1 -> dismissAllowingStateLoss())
                .sTap(R.id.btChatZalo, view1 -> {
                    // The dismiss runs only after startActivity returns, so if starting the
                    // activity throws, the dialog stays open; the dial button below works the same
                    // way.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalo.me/0000000000000000000")));
                    dismissAllowingStateLoss();
                })
                .sTap(R.id.btApplyDialog, view1 -> {
                    startActivity(new Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", "19000000", null)
                    ));
                    dismissAllowingStateLoss();
                });
    }
}
