package app.pelrira.b2b.ui.transaction

import androidx.recyclerview.widget.DiffUtil
import app.pelrira.b2b.models.GTTransaction

class GTTransactionDiffCallBack: DiffUtil.ItemCallback<GTTransaction>() {
    override fun areItemsTheSame(oldItem: GTTransaction, newItem: GTTransaction): Boolean {
        return oldItem.bookingNumber.equals(newItem.bookingNumber)
    }

    /**
     * GTTransaction has no equals, so contents count as equal only for the same object, and a
     * booking loaded again is rebound.
     */
    override fun areContentsTheSame(oldItem: GTTransaction, newItem: GTTransaction): Boolean {
        return oldItem == newItem
    }
}
