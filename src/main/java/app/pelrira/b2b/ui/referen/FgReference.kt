/*
 * Shows the referral screen: the agent's invite code with copy and share actions, a rules text
 * rendered from inline HTML in a collapsible view, and a short list of referrals with their total
 * payout. onViewLoaded wires the clicks and the list, then starts loadInviteCode; only when that
 * call succeeds does listReferrals run, so the list and totals depend on the code request. Both
 * requests report back through APIListener callbacks that write straight into views looked up from
 * requireView(). The text shown in txtContentShare is reused later as the payload for the share
 * chooser.
 */
package app.pelrira.b2b.ui.referen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.referen.model.B2BAgentInviteCodeResponse
import app.pelrira.b2b.ui.referen.model.ListInviteCodeResponse
import at.blogc.android.views.ExpandableTextView
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil

/**
 * The fragment's layout is supplied by onGetViewContentId, and BaseFragment calls onViewLoaded
 * once the view exists.
 */
class FgReference : BaseFragment() {
    /**
     * Created in onViewLoaded before any request starts, so the listReferrals callback can call
     * setData on it.
     */
    private lateinit var referenceAdapter: ReferenceAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Despite its name this holds HTML markup, not an address; it is passed through Html.fromHtml
     * into the expandable rules text.
     */
    val url = "<h4><strong>Thể lệ:</strong></h4>\n" +
            "<div class=\"rule-one\">\n" +
            "    <p><strong>1. Quyền lợi cho “Đại Lý Giới Thiệu”</strong></p>\n" +
            "    <p><strong>Mô tả: </strong></p>\n" +
            "    <p>- Người dùng là đại lý của Pelrira dùng “Mã giới thiệu”( hoặc đường link) trong tài khoản của mình để giới thiệu\n" +
            "        đại lý mới trở thành đại lý cho Pelrira. Đại Lý Giới Thiệu sẽ nhận được hoa hồng cho các giao dịch phát sinh từ\n" +
            "        đại lý mới được giới thiệu và sẽ có các chức năng: nhận thông báo người được giới thiệu mới thành công, xem và\n" +
            "        tra cứu lịch sử hoa hồng được nhận.\n" +
            "    </p>\n" +
            "    <p>\n" +
            "        - Hoa hồng cho mỗi giao dịch GTD sẽ trích cho “đại lý giới thiệu” là:\n" +
            "    </p>\n" +
            "    <p>\n" +
            "        Vé máy bay: 5.000vnd/vé/người/chặng.(*)\n" +
            "    </p>\n" +
            "    <p>\n" +
            "        Khách sạn: 1%/ booking\n" +
            "    </p>\n" +
            "    <p>\n" +
            "        - Hoa hồng sẽ được GTD đối soát vào hai ngày 15 và 30 của mỗi tháng thông qua email, và chi trả về tài khoản cá\n" +
            "        nhân hoặc topup vào tài khoản dùng để xuất vé.\n" +
            "    </p>\n" +
            "    <p>\n" +
            "        <strong>Điều kiện:</strong> bắt buộc “Đại lý giới thiệu” phải giới thiệu được ít nhất 1 thành viên mới được\n" +
            "        hưởng chiết khấu 5.000vnd/vé/người/chặng (*) cho phần vé máy bay và\n" +
            "        1%/ booking cho phần khách sạn.\n" +
            "    </p>\n" +
            "</div>\n" +
            "<div class=\"rule-two\">\n" +
            "    <p><strong>2. Quyền lợi của người được giới thiệu:</strong></p>\n" +
            "    <p>- Hoa hồng cho người được giới thiệu khi phát sinh giao dịch là 35.000vnd/vé/người/chặng.</p>\n" +
            "    <p>- Được GTD và người giới thiệu hỗ trợ xuyên suốt trong quá trình sử dụng hệ thống.</p>\n" +
            "    <p>- Tham gia các chương trình khuyến mãi do GTD tổ chức và thực hiện.</p>\n" +
            "    <p>- Đảm bảo quyền lợi tối ưu nhất cho người sử dụng hệ thống.</p>\n" +
            "    <p>- Hoa hồng sẽ được GTD đối soát vào hai ngày 15 và 30 của mỗi tháng thông qua email, và chi trả về tài khoản cá\n" +
            "        nhân hoặc topup vào tài khoản dùng để xuất vé.</p>\n" +
            "    <p><strong>* Đối tượng áp dụng:</strong> áp dụng cho tất cả các tài khoản đại lý của Pelrira</p>\n" +
            "</div>\n" +
            "</div>"
    /**
     * Set from the response by loadInviteCode; it can hold the literal text "null" when the
     * response has no code.
     */
    var inviteCode = ""
    /**
     * Listeners and the RecyclerView setup come before loadInviteCode, so the adapter is attached
     * by the time results arrive.
     */
    override fun onViewLoaded() {
        super.onViewLoaded()
        setHeaderText(getString(R.string.txt_re))
        val imgClose = requireView().findViewById<ImageView>(R.id.btBackScreen)
        imgClose.setImageResource(R.drawable.ic_close_white)
        requireView().findViewById<LinearLayout>(R.id.llHistory).setOnClickListener {
            GTActivityFragment.showFragment(getGTActivity(), FgReferenceHistory())
        }
        // Copies whatever txtValue currently shows, which is the invite code once loadInviteCode
        // has filled it in.
        requireView().findViewById<TextView>(R.id.txtCopy).setOnClickListener {
            copyToClipboard(requireView().findViewById<TextView>(R.id.txtValue).text.toString())
        }
        requireView().findViewById<LinearLayout>(R.id.llShowMore).setOnClickListener {
            GTActivityFragment.showFragment(getGTActivity(), FgHisDialog())
        }
        requireView().findViewById<TextView>(R.id.llShare).setOnClickListener {
            shareDefault()
        }
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvRefe).layoutManager = linearLayoutManager
        referenceAdapter = ReferenceAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvRefe).adapter = referenceAdapter
        // The arrow's rotation is chosen from the state before toggle() runs: an expanded view is
        // about to collapse and gets -90°, and a collapsed one gets -270°.
        requireView().findViewById<LinearLayout>(R.id.llShowMoreEnd).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.imvShow).rotation =
                if (requireView().findViewById<ExpandableTextView>(R.id.expandableTextView).isExpanded) -90f else -270f
            requireView().findViewById<ExpandableTextView>(R.id.expandableTextView).toggle()
        }
        requireView().findViewById<ExpandableTextView>(R.id.expandableTextView)
            .text = Html.fromHtml(url)
        loadInviteCode()


    }

    override fun onGetViewContentId(): Int {
        return R.layout.fg_b2b_reference
    }

    /**
     * Puts the text on the system clipboard under the label "url" and confirms with a short toast.
     */
    private fun copyToClipboard(copyText: String) {
        val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("url", copyText))
        Toast.makeText(activity, "Text is copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Fetches the agent's invite code. On success it fills the code and share text, then chains
     * into listReferrals. On failure it hides the show-more row and the loading indicator.
     */
    private fun loadInviteCode() {
        showLoading()
        GTB2BApi.getInviteCode(object : APIListener<B2BAgentInviteCodeResponse?> {
            override fun onRequestSuccess(result: B2BAgentInviteCodeResponse?) {

                // This branch runs unless success is explicitly false, so a response with no
                // success flag is treated as success.
                if (result?.success != false) {
                    // toString() on a null code yields the string "null", which is why the next
                    // check compares against that text instead of null.
                    inviteCode = result!!.inviteCodeModel?.inviteCode.toString()
                    if (inviteCode != "null") {
                        requireView().findViewById<TextView>(R.id.txtValue).text = inviteCode
                    }
                    // If the model or its url is null, the share text is set to null and the
                    // TextView shows nothing.
                    requireView().findViewById<TextView>(R.id.txtContentShare).text = result.let { it.inviteCodeModel?.url }
                    listReferrals()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llShowMore).visibility = View.GONE
                    hideLoading()
                }
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                requireView().findViewById<LinearLayout>(R.id.llShowMore).visibility = View.GONE
            }
        })
    }

    /**
     * Loads the referral list. It shows the count, the rounded total amount and up to three rows,
     * and reveals the show-more row only when there are more.
     */
    private fun listReferrals() {
        showLoading()
        GTB2BApi.listReferrals(object : APIListener<ListInviteCodeResponse> {
            override fun onRequestSuccess(result: ListInviteCodeResponse) {
                hideLoading()
                if (result.success == true) {
                    result.result.let {
                        if (it.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.totalTran).text =
                                it.size.toString()
                            // The total is rounded up before formatting with US grouping. For
                            // example, 12345.2 becomes 12346.0 and then "12,346".
                            val pay =
                                NumberFormat.getNumberInstance(Locale.US)
                                    .format(ceil(result.totalReferralAmount))
                            val builder = SpannableStringBuilder(pay)
                            // Bold covers only the formatted number, from 0 to pay.length. Text
                            // appended later falls outside the EXCLUSIVE_EXCLUSIVE span and stays
                            // plain.
                            builder.setSpan(
                                StyleSpan(Typeface.BOLD), 0, pay.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.append(" ").append("")
                            requireView().findViewById<TextView>(R.id.txtReferralAmount)
                                .setText(builder)

                            // Example: with 5 referrals, totalTran shows "5", the adapter gets the
                            // first 3, and llShowMore becomes visible to open FgHisDialog.
                            val totalSize = it.size

                            if (totalSize <= 3) {
                                referenceAdapter.setData(it)
                                requireView().findViewById<LinearLayout>(R.id.llShowMore).visibility =
                                    View.GONE
                            } else {
                                val limitedList = it.take(3)
                                referenceAdapter.setData(limitedList)
                                requireView().findViewById<LinearLayout>(R.id.llShowMore).visibility =
                                    View.VISIBLE
                            }
                            requireView().findViewById<RecyclerView>(R.id.rvRefe).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txtNodata).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.rvRefe).visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.txtNodata).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.llShowMore).visibility =
                                View.GONE
                        }
                    }
                } else {
                    hideLoading()
                    requireView().findViewById<LinearLayout>(R.id.llShowMore).visibility = View.GONE
                }
            }

            // On a request error only the loading indicator and the show-more row change; the
            // count, amount and list keep their previous content.
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                requireView().findViewById<LinearLayout>(R.id.llShowMore).visibility = View.GONE
            }
        })
    }

    /**
     * Builds a plain-text ACTION_SEND intent from the referral_share_content string formatted with
     * the current share text, and lets the user pick the target app in a chooser.
     */
    private fun shareDefault() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(
                R.string.referral_share_content,
                requireView().findViewById<TextView>(R.id.txtContentShare).text.toString()
            )
        )
        startActivity(Intent.createChooser(shareIntent, "Chia sẻ mã giới thiệu"))
    }

}
