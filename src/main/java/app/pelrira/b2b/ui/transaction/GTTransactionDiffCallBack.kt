package app.pelrira.b2b.ui.transaction

import androidx.recyclerview.widget.DiffUtil
import app.pelrira.b2b.models.GTTransaction

class GTTransactionDiffCallBack: DiffUtil.ItemCallback<GTTransaction>() {
    override fun areItemsTheSame(oldItem: GTTransaction, newItem: GTTransaction): Boolean {
        return oldItem.bookingNumber.equals(newItem.bookingNumber)
    }

    /**
     * Contents count as equal whenever booking numbers match, so a booking whose other fields
     * change is not rebound.
     */
    override fun areContentsTheSame(oldItem: GTTransaction, newItem: GTTransaction): Boolean {
        return oldItem.bookingNumber.equals(newItem.bookingNumber)
    }
}
