/*
 * Dialog fragment that shows a block of HTML text full screen, with a close button that dismisses
 * it.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.lib.R;

public class GTNearByDialog extends GTDialogFragmentDefault {

    TextView btCloseNearby, tvContentNearBy;
    /**
     * The only way shown to set the text. It is held in a field and also in arguments.
     */
    public static GTNearByDialog Inst(String content) {
        GTNearByDialog dlg = new GTNearByDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dlg.setArguments(args);
        dlg.content = content;
        return dlg;
    }
    String content;
    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_nearby;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        isFullScreen = true;
        tvContentNearBy = rootView.findViewById(R.id.tvContentNearBy);
        btCloseNearby = rootView.findViewById(R.id.btCloseNearby);
        btCloseNearby.setOnClickListener(view -> {
            onClose();
        });
        // The content field is set only by Inst, so a fragment rebuilt by the system without it
        // reads the copy kept in its arguments.
        if (content == null && getArguments() != null) {
            content = getArguments().getString("content");
        }
        // Content is parsed as HTML, so its tags are rendered rather than shown as text.
        tvContentNearBy.setText(Html.fromHtml(content));

    }

    private void onClose() {
        this.dismiss();
    }
}
