/*
 * Binds GTAccountingModel rows into two kinds of views: month header rows, where the transaction
 * type is empty, and transaction rows. getItemViewType and onBindViewHolder both use the
 * empty-type test to pick the kind. Transaction rows take their icon, sign, title and visible
 * sections from the uppercased transaction type.
 */
package app.pelrira.b2b.ui.finace

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import app.pelrira.b2b.R
import app.pelrira.b2b.models.GTAccountingModel

import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

import java.util.Locale

class FinanceAdapter(context: Context?, items: List<GTAccountingModel>, listener: GTBaseComplexAdapter.ItemViewListener<GTAccountingModel>?) : GTBaseComplexAdapter<GTAccountingModel>(items) {
    /**
     * Maps uppercased type names to localized titles; it stays empty when no context is given.
     */
    private val titles: MutableMap<String?, String> = mutableMapOf()
    private val mContext: Context? = context

    init {
        if (listener != null) _listener = listener
        if (context != null) {
            titles.put("DEPOSIT", context.getString(R.string.deposit_title))
            titles.put("DEDUCT", context.getString(R.string.depuct_title))
            titles.put("REFUND", context.getString(R.string.refund_title))
            titles.put("TICKET_TRANSACTION", context.getString(R.string.ticket_transaction_title))
            titles.put("HOTEL_TRANSACTION", context.getString(R.string.hotel_transaction_title))
            titles.put("COMBO_TRANSACTION", context.getString(R.string.combo_transaction_title))
        }
        setItemLayoutGroup(R.layout.finance_rows)
    }

    /**
     * Type 1 is a month header row with no transaction type; type 0 is a transaction row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (TextUtils.isEmpty(getItem(position).transactionType)) {
            1
        } else {
            0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GTBaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Skips binding when the base adapter returns no item for this position.
        val item = getItem(position) ?: return
        if (TextUtils.isEmpty(getItem(position).transactionType)) {
            // A header shows the month's count in brackets and the month as MM/yyyy, for example
            // "(12)" and "03/2023".
            holder.viewBuilder.sText(R.id.tvCount, "(" + item.countInMonth + ")").sText(R.id.tvMonthText, GTDateUtils.stringBy(item.transactionDate, "MM/yyyy"))
        } else {
            // Unmatched types keep the top-up icon and a minus sign; deposit, deduct and refund
            // change only the sign.
            var logo = R.drawable.ic_topup
            var symbol = "- "
            when (item.transactionType?.uppercase(Locale.getDefault())) {
                "COMBO_TRANSACTION" ->
                    logo = R.drawable.ic_combohotelflight
                "HOTEL_TRANSACTION" ->
                    logo = R.drawable.ic_hotel_history
                "TICKET_TRANSACTION" -> {
                    logo = R.drawable.ic_plane
                }
                "DEPOSIT" -> {// nạp tiền
                    symbol = "+ "
                }
                "DEDUCT" -> {// trừ tiền
                    symbol = "- "
                }
                "REFUND" -> {// hoàn tiền
                    symbol = "+ "
                }
            }
            // A null amount shows an empty amount, with no sign or currency.
            val amount = item.amount?.let { symbol + numberString(it) + " " + GlobalConst.VND_CURRENCY } ?: ""
            // The click reports the position and item captured at bind time.
            holder.itemView.setOnClickListener {
                if (_listener != null) _listener.onItemClick(position, item)
            }

            // The title comes from the uppercased type. The booking-number block is toggled by
            // whether the type is DEPOSIT, and the accounting block by whether it is a hotel,
            // ticket, refund or combo transaction.
            holder.viewBuilder.loadDrawable(R.id.ivAccounting, logo).sText(R.id.tvTransactionType, titles[item.transactionType?.uppercase(Locale.getDefault())].toString())
                    .sText(R.id.tvAmount, amount)
                    .sText(R.id.tvOwner, item.ownner)
                    .sText(R.id.tvDate, dateString(item.createDate))
                    .sText(R.id.tvAccountingDesc, item.transCode)
                    .goneOrVisible(R.id.lnBookingNumber, item.transactionType?.uppercase(Locale.getDefault()) == "DEPOSIT")
                    .sText(R.id.tvBookingNumber, if (!TextUtils.isEmpty(item.bookingNumber)) item.bookingNumber else "")
                    .sText(R.id.tvBookingTitle, "${mContext?.getString(R.string.pnr_title)}  ")
                    .goneOrVisible(R.id.llAccounting, item.transactionType?.uppercase(Locale.getDefault()) in listOf("HOTEL_TRANSACTION", "TICKET_TRANSACTION", "REFUND", "COMBO_TRANSACTION"))
        }
    }

    /**
     * Formats the amount through GTStringUtils.priceString.
     */
    private fun numberString(number: Double): String {
        return GTStringUtils.priceString(number).toString()
    }

    /**
     * Reformats the create date string as dd/MM/yyyy through GTDateUtils.
     */
    private fun dateString(sDate: String?): String {
        return GTDateUtils.stringBy(sDate, "dd/MM/yyyy")
    }
}
