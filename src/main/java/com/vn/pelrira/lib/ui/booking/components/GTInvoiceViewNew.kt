/*
 * Shows an invoice choice with two radio buttons, issue or no issue, and keeps the chosen
 * GTInvoice as this view's value. Choosing issue, or tapping the edit icon, opens GTInvoiceInput
 * as a fragment with the current entity. Its callback either fills the business card and stores
 * the returned invoice, or unchecks both buttons when it gets null. Choosing no issue stores null
 * and hides the card. isValidEntity then requires one of the two buttons to be checked, and shows
 * tvError until one is.
 */
package com.vn.pelrira.lib.ui.booking.components

import android.content.Context
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.models.GTInvoice
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.GTImageView
import com.vn.pelrira.lib.ui.custom.GTBaseGroupView
import com.vn.pelrira.lib.widgets.TvMakeLinks

class GTInvoiceViewNew : GTBaseGroupView<GTInvoice> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflation has to come first, because initLayout and event both look up their views in
     * contentView, which only holds them after setContentView.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.booking_invoice_new)
        initLayout()
        event()
    }

    /**
     * Passes when either button is checked and hides tvError. Fails and shows tvError when neither
     * is, for example after the input screen returned null and both buttons were cleared.
     */
    override fun isValidEntity(): Boolean {
        if (!contentView.findViewById<RadioButton>(R.id.rdIssue).isChecked
            && !contentView.findViewById<RadioButton>(R.id.rdNoIssue).isChecked
        ) {
            findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
            return false
        } else {
            findViewById<TextView>(R.id.tvError).visibility = View.GONE
        }
        return true
    }

    private fun event() {
        // The click has already checked rdIssue by the time this runs. It only becomes a settled
        // choice once the input screen hands back an invoice.
        contentView.findViewById<RadioButton>(R.id.rdIssue).setOnClickListener {
            GTActivityFragment.showFragment(
                getActivity(context),
                GTInvoiceInput.getInstance(entity, object : GTInvoiceInput.IActionListener {
                    override fun action(gtInvoice: GTInvoice?) {
                        // No invoice returned: clear both choices
                        if (gtInvoice == null) {
                            contentView.findViewById<RadioButton>(R.id.rdIssue).isChecked = false
                            contentView.findViewById<RadioButton>(R.id.rdNoIssue).isChecked = false
                        }
                        // With an invoice, the card shows its address, name and tax number, and
                        // the invoice becomes the value. The buttons are then set explicitly to
                        // issue, so the UI matches the stored value.
                        gtInvoice?.run {
                            findViewById<MaterialCardView>(R.id.cvInvoiceInfo).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvBusinessAddress).text = this.companyAdr
                            findViewById<TextView>(R.id.tvBusinessName).text = this.company
                            findViewById<TextView>(R.id.tvBusinessTax).text = this.companyTaxNo
                            setValue(this)
                            contentView.findViewById<RadioButton>(R.id.rdNoIssue).isChecked = false
                            contentView.findViewById<RadioButton>(R.id.rdIssue).isChecked = true
                            findViewById<TextView>(R.id.tvError).visibility = View.GONE
                        }
                    }

                })
            )
        }
        // Declining an invoice drops any stored one by setting the value to null and hides the
        // card, so an earlier company's details neither stay visible nor remain the value.
        contentView.findViewById<RadioButton>(R.id.rdNoIssue).setOnClickListener {
            contentView.findViewById<RadioButton>(R.id.rdNoIssue).isChecked = true
            contentView.findViewById<RadioButton>(R.id.rdIssue).isChecked = false
            setValue(null)
            findViewById<MaterialCardView>(R.id.cvInvoiceInfo).visibility = View.GONE
            findViewById<TextView>(R.id.tvError).visibility = View.GONE
        }
        // The edit icon opens the same input screen with the current entity. It handles the result
        // exactly as the rdIssue click does, including clearing both buttons on null.
        contentView.findViewById<GTImageView>(R.id.imvEditInvoice).setOnClickListener {
            GTActivityFragment.showFragment(
                getActivity(context),
                GTInvoiceInput.getInstance(entity, object : GTInvoiceInput.IActionListener {
                    override fun action(gtInvoice: GTInvoice?) {
                        // No invoice returned: clear both choices
                        if (gtInvoice == null) {
                            contentView.findViewById<RadioButton>(R.id.rdIssue).isChecked = false
                            contentView.findViewById<RadioButton>(R.id.rdNoIssue).isChecked = false
                        }
                        gtInvoice?.run {
                            findViewById<MaterialCardView>(R.id.cvInvoiceInfo).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvBusinessAddress).text = this.companyAdr
                            findViewById<TextView>(R.id.tvBusinessName).text = this.company
                            findViewById<TextView>(R.id.tvBusinessTax).text = this.companyTaxNo
                            setValue(this)
                            contentView.findViewById<RadioButton>(R.id.rdNoIssue).isChecked = false
                            contentView.findViewById<RadioButton>(R.id.rdIssue).isChecked = true
                            findViewById<TextView>(R.id.tvError).visibility = View.GONE
                        }
                    }

                })
            )
        }
    }

    private fun initLayout() {
        // Only the learn-more phrase inside tvWarningInvoice becomes a link, and tapping it opens
        // GTInvoiceLearnMore. isClickable is set so the text view receives the taps.
        val learnMore = getString(R.string.txt_warning_invoice_learn_more)
        contentView.findViewById<TvMakeLinks>(R.id.tvWarningInvoice).isClickable = true
        contentView.findViewById<TvMakeLinks>(R.id.tvWarningInvoice).makeLinkOfText(
            learnMore,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    GTActivityFragment.showFragment(getActivity(context), GTInvoiceLearnMore.getInstance())
                }
            }
        )
    }
}
