/*
 * Full-screen share panel for a flight price text. It shows the text and offers copying to the
 * clipboard or sharing through the system chooser, both reading the text back from the on-screen
 * view. sharePrice builds a separate instance holding the text and shows it as a full-screen
 * dialog.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

import java.util.List;

public class FgShareFlight extends FgBase {
    private String textShare;

    public FgShareFlight() {
    }

    public FgShareFlight(String textShare) {
        this.textShare = textShare;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_share;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The text is placed first, then the close, copy and share buttons are wired in one
        // builder chain.
        getViewBuidler().sText(R.id.tvShareText, textShare).sTap(R.id.btClose, view -> closeFragment()).sTap(R.id.btShareCopy, view ->
                shareCopy()).sTap(R.id.btShare, view ->
                shareDefault());


    }

    public void sharePrice(Context con, String shareText) {
        FgShareFlight fgShareFlight = new FgShareFlight();
        fgShareFlight.textShare = shareText;
        fgShareFlight.showAsDialogFullScreen(con);
    }

    private void shareFb() {
        closeFragment();
        shareFb1();
    }

    /**
     * Lists activities that accept plain-text ACTION_SEND, takes the first whose class name
     * contains "facebook", and launches it directly in a new task; if none matches, nothing
     * starts.
     */
    private void shareFb1() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Content to share");
        List<ResolveInfo> resInfos = getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : resInfos) {
            if (!info.activityInfo.name.contains("facebook")) continue;
            ComponentName componentToBeLaunchedByFacebook = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shareIntent.setComponent(componentToBeLaunchedByFacebook);
            getContext().startActivity(shareIntent);
            break;
        }
    }

    private void shareZalo() {
        closeFragment();
        shareDefault();
    }

    private void shareCopy() {
        // Re-reads the text from the view so the clipboard gets what is displayed, stored under
        // the clip label "pelrira".
        textShare = gText(R.id.tvShareText);
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("pelrira", textShare);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), "Đă copy text chia sẻ!", Toast.LENGTH_LONG).show();

    }

    public void shareDefault() {
        textShare = gText(R.id.tvShareText);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, textShare);
        // The chooser is started before this panel closes.
        startActivity(Intent.createChooser(sharingIntent, "Chia sẻ giá"));
        closeFragment();
    }


}
