/*
 * Shows the referral list in a RecyclerView, with a total label and a close button that goes back.
 * On load it sets up the layout manager and adapter, then fetches the list through GTB2BApi. A
 * loading indicator is shown before the request and hidden in both callbacks; an explicit failure
 * or a request error shows a network alert.
 */
package app.pelrira.b2b.ui.referen

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.referen.model.ListInviteCodeResponse
import com.vn.pelrira.core.networking.APIListener

class FgHisDialog : BaseFragment() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var referenceAdapter: ReferenceAdapter

    override fun onViewLoaded() {
        super.onViewLoaded()

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }

        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycleViewRefe).layoutManager =
            linearLayoutManager

        // The adapter must exist before listReferrals runs, because the success callback calls
        // setData on this lateinit field.
        referenceAdapter = ReferenceAdapter()

        requireView().findViewById<RecyclerView>(R.id.recycleViewRefe).adapter = referenceAdapter

        listReferrals()
    }

    private fun listReferrals() {
        showLoading()
        GTB2BApi.listReferrals(object : APIListener<ListInviteCodeResponse> {
            override fun onRequestSuccess(result: ListInviteCodeResponse?) {
                // Only success == false triggers the alert; a null response or null list leaves
                // the adapter untouched. Example: a list of 3 items sets the label to "3 "
                // followed by the txt_friend string.
                if (result?.success == false) {
                    showAlertNetwork()
                } else {
                    result?.let {
                        if (it.result != null) {
                            referenceAdapter.setData(it.result!!)
                            // view can be null if the response arrives after the view is gone; the
                            // label update is then skipped, though setData has already run.
                            view?.let { v ->
                                v.findViewById<TextView>(R.id.txtTotal)?.text =
                                    "${it.result!!.size} ${v.context.getString(R.string.txt_friend)}"
                            }
                        }
                    }
                }
                hideLoading()
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    override fun onGetViewContentId(): Int {
        return R.layout.dialog_his_referen
    }
}
