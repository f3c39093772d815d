/*
 * A fragment that shows an invoice form for a booking and hands the result back through
 * IActionListener. getInstance stores the optional invoice and the listener, and onViewLoaded
 * fills the form from that invoice, shows the pickers only to a logged-in user and wires the
 * buttons. The issue button validates the form, copies it into gtInvoice with getEntity, passes
 * the invoice to the listener and closes. The close view, and a confirmed cancel, pass back the
 * invoice the fragment was created with and close. The contact and business pickers open
 * full-screen dialogs whose picks overwrite the matching inputs.
 */
package com.vn.pelrira.lib.ui.booking.components

import android.text.InputType
import android.view.View
import android.widget.LinearLayout

import app.pelrira.customer.ui.FgCustomerPicker

import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.core.models.GTContact
import com.vn.pelrira.core.models.GTInvoice
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.dialog.GTDialogHelper
import com.vn.pelrira.lib.ui.GTButton
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.booking.invoice.FgBusinessPicker
import com.vn.pelrira.lib.ui.custom.GTNormalInput

class GTInvoiceInput : FgBase() {
    /**
     * This is set only through getInstance; while it is null, issuing does nothing after
     * validation, but close and cancel still close the screen.
     */
    private var listener: IActionListener? = null
    /**
     * This starts as the caller's invoice or null; getEntity creates one when it is null and
     * otherwise writes the form into this same object.
     */
    private var gtInvoice: GTInvoice? = null

    companion object {
        @JvmStatic
        fun getInstance(gtInvoice: GTInvoice?, listener: IActionListener
        ): GTInvoiceInput {
            val fragment = GTInvoiceInput()
            if(gtInvoice != null) {
                fragment.gtInvoice = gtInvoice
            }
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * The listener receives the filled invoice after issuing, or the stored invoice, which may be
     * null, on close or a confirmed cancel.
     */
    interface IActionListener {
        fun action(gtInvoice: GTInvoice?)
    }

    override fun onGetViewContentId(): Int {
        return R.layout.booking_invoice_input
    }

    override fun onViewLoaded() {
        initLayout()
        event()
    }

    private fun initLayout() {
        // The form is prefilled only when an invoice was given. A null first name and the last
        // name "Tran" show " Tran", which getEntity later turns back into an empty first name and
        // "Tran".
        gtInvoice?.let {
            requireView().findViewById<GTNormalInput>(R.id.tvBusinessName).setValue(
                it.company)
            requireView().findViewById<GTNormalInput>(R.id.tvBusinessAddress).setValue(
                it.companyAdr
            )
            requireView().findViewById<GTNormalInput>(R.id.tvBusinessTax).setValue(
                it.companyTaxNo
            )
            requireView().findViewById<GTNormalInput>(R.id.tvContactEmail).setValue(
               it.contactEmail
            )
            requireView().findViewById<GTNormalInput>(R.id.tvContactName).setValue(
                (it.contactFirstName ?: "") + " " + (it.contactLastName ?: "")
            )
            requireView().findViewById<GTNormalInput>(R.id.tvContactPhone).setValue(
                it.contactPhone
            )
            requireView().findViewById<GTNormalInput>(R.id.tvContactNote).setValue(
                it.invoceNote
            )
        }
        // This applies even without prefill. The two flags are separate bits, so adding them gives
        // the same value as or-ing them.
        requireView().findViewById<GTNormalInput>(R.id.tvBusinessTax).editText?.inputType =
            InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED

        // When no user is logged in, both picker rows are set to GONE, so they take no space in
        // the layout.
        if(!GTAppSettings.userHasLogin(context)) {
            requireView().findViewById<LinearLayout>(R.id.btBusinessPicker).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.btPaxPicker).visibility = View.GONE
        }else {
            requireView().findViewById<LinearLayout>(R.id.btBusinessPicker).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.btPaxPicker).visibility = View.VISIBLE
        }
    }


    private fun event() {
        // Closing does not read the form, so any edits are dropped.
        sTap(R.id.vCloseScreen) {
            listener?.action(gtInvoice)
            closeFragment()
        }

        requireView().findViewById<GTButton>(R.id.btnIssued).setOnClickListener {
            // getEntity runs before the null check and creates gtInvoice if it is missing, so the
            // let block below runs whenever a listener is set.
            if (validate()) {
                if (listener != null) {
                    getEntity()
                    gtInvoice?.let {
                        listener?.action(gtInvoice)
                        closeFragment()
                    }
                }
            }
        }

        requireView().findViewById<GTButton>(R.id.btnCancel).setOnClickListener {
            GTDialogHelper.warningTwoButton(context,
                getString(R.string.invoice_cancel_dialog_title),
                getString(R.string.invoice_cancel_dialog_message),
                getString(R.string.invoice_cancel_dialog_ok_btn),
                getString(R.string.invoice_cancel_dialog_cancel_btn))
            {
                // Any nonzero value from the dialog closes the screen with the stored invoice;
                // zero leaves the form open.
                if(it != 0) {
                    listener?.action(gtInvoice)
                    closeFragment()
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btPaxPicker).setOnClickListener {
            pickerContact()
        }

        requireView().findViewById<LinearLayout>(R.id.btBusinessPicker).setOnClickListener {
            pickerBusiness()
        }
    }

    /**
     * Only these five inputs are checked; the tax number and note are never validated. The &&
     * chain stops at the first input that is not valid.
     */
    private fun validate(): Boolean {
        return requireView().findViewById<GTNormalInput>(R.id.tvBusinessName).isValidEntity &&
                requireView().findViewById<GTNormalInput>(R.id.tvBusinessAddress).isValidEntity &&
                requireView().findViewById<GTNormalInput>(R.id.tvContactName).isValidEntity &&
                requireView().findViewById<GTNormalInput>(R.id.tvContactPhone).isValidEntity &&
                requireView().findViewById<GTNormalInput>(R.id.tvContactEmail).isValidEntity
    }

    /**
     * Each GTNormalInput's entity is copied into the invoice, and a new GTInvoice is created when
     * none was given.
     */
    private fun getEntity() {
        if(gtInvoice == null) {
            gtInvoice = GTInvoice()
        }
        gtInvoice?.let {
            it.company = requireView().findViewById<GTNormalInput>(R.id.tvBusinessName).entity
            it.companyAdr = requireView().findViewById<GTNormalInput>(R.id.tvBusinessAddress).entity
            it.companyTaxNo = requireView().findViewById<GTNormalInput>(R.id.tvBusinessTax).entity
            it.contactEmail = requireView().findViewById<GTNormalInput>(R.id.tvContactEmail).entity
            // "Nguyen Van A" gives first "Nguyen" and last "Van A"; leading spaces are
            // trimmed. A single word becomes the last name with no first name, and empty
            // text gives an empty last name.
            if(requireView().findViewById<GTNormalInput>(R.id.tvContactName).entity.split(" ").size > 1) {
                // Text that starts with a space gives an empty first name: " An" splits into ""
                // and "An", so the first name is "" and the last name is "An".
                val firstName = requireView().findViewById<GTNormalInput>(R.id.tvContactName).entity.split(" ").first()
                it.contactFirstName = firstName
                it.contactLastName = requireView().findViewById<GTNormalInput>(R.id.tvContactName).entity.removePrefix(firstName).trimStart()
            }else {
                it.contactFirstName = null
                it.contactLastName = requireView().findViewById<GTNormalInput>(R.id.tvContactName).entity.split(" ").first()
            }
            it.contactPhone = requireView().findViewById<GTNormalInput>(R.id.tvContactPhone).entity
            it.invoceNote = requireView().findViewById<GTNormalInput>(R.id.tvContactNote).entity
        }
    }

    /**
     * A one-way trip passes only the departure date. A round trip passes the return date as
     * dateDeparture, plus the departure-to-return range.
     */
    private fun pickerContact() {
        val fragment = FgCustomerPicker()
        if (FlightTrip.getInstance().isRoundTrip.not()) {
            fragment.dateDeparture = FlightTrip.getInstance().dateDeparture
            fragment.isRoundTrip(false)
        } else {
            fragment.dateDeparture = FlightTrip.getInstance().dateReturn
            fragment.dateStart = FlightTrip.getInstance().dateDeparture
            fragment.dateEnd = FlightTrip.getInstance().dateReturn
            fragment.isRoundTrip(true)
        }
        fragment.channel = if(GTAppSettings.isB2BChannel) "b2b" else "b2c"
        // A pick overwrites the phone, name and email inputs; the name comes from fullName, and
        // getEntity splits it at the first space when issuing.
        fragment.picker = IPickerInterface { selectObj ->
            val contact = GTContact()
            contact.firstName = selectObj.firstName
            contact.lastName = selectObj.lastName
            contact.phone = selectObj.phoneNumber
            contact.email = selectObj.email
            contact.id = selectObj.id

            requireView().findViewById<GTNormalInput>(R.id.tvContactPhone).setValue(contact.phone)
            requireView().findViewById<GTNormalInput>(R.id.tvContactName).setValue(selectObj.fullName)
            requireView().findViewById<GTNormalInput>(R.id.tvContactEmail).setValue(contact.email)
        }
        fragment.showAsDialogFullScreen(context)
    }

    private fun pickerBusiness() {
        val fragment = FgBusinessPicker()
        // Only the non-null fields of the chosen business overwrite their inputs, so a missing tax
        // code leaves the typed value in place.
        fragment.picker = IPickerInterface {
            val v = it.businessName
            if(v != null) {
                requireView().findViewById<GTNormalInput>(R.id.tvBusinessName).setValue(v)
            }
            it.taxCode?.let { tax ->
                requireView().findViewById<GTNormalInput>(R.id.tvBusinessTax).setValue(tax)
            }
            it.address?.let {  v ->
                requireView().findViewById<GTNormalInput>(R.id.tvBusinessAddress).setValue(v)
            }
        }
        fragment.showAsDialogFullScreen(context)
    }
}
