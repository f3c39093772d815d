/*
 * Collects four optional search terms (booking code, PNR, email and customer name) and writes them
 * into a booking filter model that goes back to the caller. onViewLoaded sets up the header, then
 * the four search bars and the apply button. The search-bar fields are lateinit and assigned in
 * initContent, so apply only works after the view has loaded. On apply, the filter is closed and
 * the callback receives the same model instance that was passed in, or a new one if none was
 * given.
 */
package app.pelrira.b2b.ui.transaction

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.pelrira.b2b.R
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.ui.DialogCalBack
import app.pelrira.b2b.ui.FgBaseB2B
import app.pelrira.b2b.ui.SearchBarView

import com.vn.pelrira.core.ui.GTDButton

/**
 * The fil model is changed in place, so whoever passed it in sees the new search values too.
 */
class FgB2BSearchTransaction(private var fil: B2BFilterBookingModel?, listener: DialogCalBack<B2BFilterBookingModel>?) : FgBaseB2B() {
    private var callBack: DialogCalBack<B2BFilterBookingModel>? = listener
    private lateinit var searchBookCode: SearchBarView
    private lateinit var searchPnr: SearchBarView
    private lateinit var searchEmail: SearchBarView
    private lateinit var searchCustomerName: SearchBarView
    override fun onGetViewContentId(): Int {
        return R.layout.fg_transaction_search_view
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        initHeader()
        initContent()
    }

    /**
     * Each filter button is hidden, so these bars act only as plain text inputs. The lateinit
     * fields set here are read later by apply.
     */
    private fun initContent() {
        searchBookCode = findViewById<SearchBarView>(R.id.search_book_code)
        searchBookCode.btFilter.visibility = View.GONE
        searchBookCode.setHint(getString(R.string.s_book_code_title))
        searchPnr = findViewById<SearchBarView>(R.id.search_bnr_code)
        searchPnr.btFilter.visibility = View.GONE
        searchPnr.setHint(getString(R.string.pnr_title))
        searchEmail = findViewById<SearchBarView>(R.id.search_email)
        searchEmail.btFilter.visibility = View.GONE
        searchEmail.setHint(getString(R.string.pelrira_email))
        searchCustomerName = findViewById<SearchBarView>(R.id.search_customer_name)
        searchCustomerName.btFilter.visibility = View.GONE
        searchCustomerName.setHint(getString(R.string.customer_name_title))
        findViewById<GTDButton>(R.id.btn_apply).setOnClickListener {
            apply()
        }
    }

    private fun initHeader() {
        findViewById<TextView>(app.pelrira.customer.R.id.tvHeaderText).text = getString(R.string.search_book_title)
        findViewById<ImageView>(R.id.btnCloseScreen).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * A field is written only when its bar has text, so an empty bar never clears a value the
     * model already holds. For example, a model with email "a" and an empty email bar keeps "a".
     */
    private fun apply() {
        if (fil == null) {
            fil = B2BFilterBookingModel()
        }
        if (!TextUtils.isEmpty(searchBookCode.getText())) {
            fil?.providerBrn = searchBookCode.getText()
        }

        if (!TextUtils.isEmpty(searchPnr.getText())) {
            fil?.bookingNumber = searchPnr.getText()
        }
        if (!TextUtils.isEmpty(searchEmail.getText())) {
            fil?.email = searchEmail.getText()
        }

        if (!TextUtils.isEmpty(searchCustomerName.getText())) {
            fil?.customerName = searchCustomerName.getText()
        }

        // The screen is popped before the callback runs, so the caller handles the result with
        // this fragment already gone.
        activity?.onBackPressed()
        callBack?.onCallBack(fil)
    }
}
