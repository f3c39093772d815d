/*
 * A payment-result header that maps an integer status to a title, subtitle, icon, background and
 * text colours. It can also show a hold-expiry line. initView caches the child views once. The
 * setters then change only those cached views, so what is shown depends on which setters have been
 * called and in what order.
 */
package com.vn.pelrira.lib.ui.payments;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GTPaymentStatusView extends GTBaseView<Integer> {
    public GTPaymentStatusView(Context context) {
        super(context);
    }

    public GTPaymentStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ImageView ivBackground, ivIcon;
    TextView tvPaymentTitle, tvPaymentSubTitle, tvPaymentExpire;
    LinearLayout lnPaymentExpire;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.payment_finish_header);
        ivBackground = findViewById(R.id.ivPaymentStatusBackground);
        ivIcon = findViewById(R.id.ivPaymentStatusIcon);
        tvPaymentTitle = findViewById(R.id.tvPaymentTitle);
        tvPaymentSubTitle = findViewById(R.id.tvPaymentSubTitle);
        lnPaymentExpire = findViewById(R.id.lnPaymentExpire);
        tvPaymentExpire = findViewById(R.id.tvPaymentExpire);
    }

    public void setPaymentStatus(int status, boolean isCombo) {
        String title;
        String description;
        // Statuses 2 and 4 share the fail resources. Status 1 uses the hold resources, status 3
        // the in-process ones, and any other value clears both texts.
        switch (status) {
            case 2:
            case 4:
                title = getString(R.string.payment_fail);
                description = getString(R.string.payment_fail_title);
                ivIcon.setImageResource(R.drawable.ic_payment_fails);
                ivBackground.setImageResource(R.drawable.bg_payment_fails);
                tvPaymentSubTitle.setTextColor(Color.WHITE);
                tvPaymentTitle.setTextColor(getContext().getResources().getColor(R.color.red_payment));
                break;
            case 1:
                title = getString(R.string.payment_wait_for_payment);
                description = getString(R.string.payment_keeping);
                ivBackground.setImageResource(R.drawable.bg_payment_status_hold);
                ivIcon.setImageResource(R.drawable.ic_payment_hold);
                tvPaymentSubTitle.setTextColor(Color.WHITE);
                tvPaymentTitle.setTextColor(Color.WHITE);
                break;
            // Status 0 only sets the two texts. Images, colours and the expiry row keep whatever
            // the layout or an earlier call left.
            case 0:
                title = getString(R.string.payment_finish_title);
                description = getString(R.string.payment_finish_sub_title);

                break;
            case 3:
                // The combo flag only matters for status 3, where it picks the combo variants of
                // both strings.
                if (isCombo) {
                    title = getString(R.string.payment_ticket_on_process_combo);
                    description = getString(R.string.payment_ticket_processing_title_combo);
                } else {
                    title = getString(R.string.payment_tiket_on_process);
                    description = getString(R.string.payment_tiket_processing_title);
                }
                // Status 3 hides the expiry row. A later setExpireTime call with a non-empty time
                // would show it again.
                lnPaymentExpire.setVisibility(GONE);
                ivBackground.setImageResource(R.drawable.bg_payment_inprocess);
                ivIcon.setImageResource(R.drawable.ic_payment_onprocess);
                tvPaymentSubTitle.setTextColor(Color.WHITE);
                tvPaymentTitle.setTextColor(getResources().getColor(R.color.grown));
                break;
            default:
                title = "";
                description = "";
        }
        tvPaymentTitle.setText(title);
        tvPaymentSubTitle.setText(description);
    }

    public void setExpireTime(String expireTime) {
        // An empty or null time leaves the expiry row's visibility and text untouched.
        if (!TextUtils.isEmpty(expireTime)) {
            lnPaymentExpire.setVisibility(View.VISIBLE);
            long newTime = GTDateUtils.getTimeFromUTC(expireTime);
            // The time is shown in device-local time and the default locale, with the quoted word
            // kept as literal text between the clock time and the date.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm 'Ngày' dd-MM-yyyy", Locale.getDefault());
            // The title is followed by two spaces and the time in bold tags, which Html.fromHtml
            // then renders.
            String timeString = getString(R.string.fg_payment_hold_count_time_title) + "  <b>" + sdf.format(new Date(newTime)) + "</b>";
            tvPaymentExpire.setText(Html.fromHtml(timeString));
        }
    }

    /**
     * v is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE. The
     * null check covers calls made before initView has cached the row.
     */
    public void showHideTTL(int v) {
        if (lnPaymentExpire != null)
            lnPaymentExpire.setVisibility(v);
    }
}
