/*
 * Customer screen fragment that binds the save button to saveCustomer and can fetch one customer's
 * profile by id. It keeps traveller, isAdd and id as public mutable state, and loadCustomerDetail
 * only reads id. An empty id means no request is made and no loading indicator is shown.
 */
package app.pelrira.b2b.ui.customer

import android.text.TextUtils
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BCustomerProfile
import app.pelrira.b2b.ui.FgBaseB2B
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.lib.dialog.GTDialogHelper

class FgCustomerBase : FgBaseB2B() {
    var traveller: GTTraveller? = null

    var isAdd = false

    var id = ""

    override fun onViewLoaded() {
        super.onViewLoaded()

        viewBuidler.sTap(R.id.btSave) { saveCustomer() }

    }

    fun saveCustomer() {
        // Each tap replaces any existing traveller with a fresh instance, so earlier field values
        // are not kept.
        traveller = GTTraveller()
        traveller!!.firstName = "Pham"
        traveller!!.lastName = "An"

    }

    private fun loadCustomerDetail() {
        if (!TextUtils.isEmpty(id)) {
            showLoading()

            // Both callbacks hide the loading indicator shown above. A null profile and a request
            // error show the same dialog, and closing it navigates back.
            GTB2BApi.getCustomerDetail(id, object : APIListener<B2BCustomerProfile> {
                override fun onRequestSuccess(result: B2BCustomerProfile?) {
                    hideLoading()
                    if (result == null) {
                        GTDialogHelper.errorOkOnly(gtActivity, getString(R.string.error_title), getString(R.string.error_try_again)) {
                            gtActivity.onBackPressed()
                        }
                    }
                }

                override fun onRequestError(code: Int, msg: String?) {
                    hideLoading()
                    GTDialogHelper.errorOkOnly(gtActivity, getString(R.string.error_title), getString(R.string.error_try_again)) {
                        gtActivity.onBackPressed()
                    }
                }

            })
        }
    }
}
