/*
 * Fragment that shows the referral programme rules as formatted text, with a close icon that
 * navigates back. It gives BaseFragment its layout id through onGetViewContentId, and in
 * onViewLoaded it wires the close icon and renders the HTML held in the url property into a
 * TextView. The property is set when the fragment is built, so it is ready before onViewLoaded
 * runs, even though it is declared lower in the class. The text sets out the commission paid to
 * the referring agent per flight ticket and per hotel booking, the commission paid to the referred
 * agent, and the twice-monthly settlement.
 */
package app.pelrira.b2b.ui.referen.model

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import app.pelrira.b2b.R
import app.pelrira.b2b.ui.BaseFragment

class FgPolicyReferral: BaseFragment()  {
    override fun onGetViewContentId(): Int {
        return R.layout.dialog_policy_referen
    }

    /**
     * Both lookups use view!!, so this code relies on the fragment's view already existing when it
     * is called.
     */
    override fun onViewLoaded() {
        super.onViewLoaded()
        // Because activity is a safe call, a tap while the fragment is detached does nothing.
        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }
        // The one-argument Html.fromHtml renders simple tags such as h4, strong and p into styled
        // text. A TextView has no stylesheet, so the class attributes on the div elements do not
        // change the look.
        view!!.findViewById<TextView>(R.id.tvPolicy).text = Html.fromHtml(url)
    }

    /**
     * This holds HTML markup, not an address. The "\n" breaks and leading spaces inside the markup
     * collapse like whitespace in HTML.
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
}
