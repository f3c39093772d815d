/*
 * Shows a list of ReferenceModel rows in a RecyclerView, each row giving a transaction count with
 * a Vietnamese "transactions" suffix, an invite date rewritten from year-month-day to
 * day/month/year, and a partly hidden email. setData swaps in a whole new list and asks for a full
 * redraw, getItemCount and onBindViewHolder read that same list, and ReferenceHolder looks up its
 * three TextViews on every bind.
 */
package app.pelrira.b2b.ui.referen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.pelrira.b2b.R
import app.pelrira.b2b.ui.referen.model.ReferenceModel

import java.text.ParseException
import java.text.SimpleDateFormat

class ReferenceAdapter : RecyclerView.Adapter<ReferenceAdapter.ReferenceHolder>() {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var referenceModelList: List<ReferenceModel> = ArrayList()

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list only show
     * after another notify call.
     */
    fun setData(list: List<ReferenceModel>) {
        referenceModelList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferenceHolder {
        return ReferenceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reference, parent, false))
    }

    override fun onBindViewHolder(holder: ReferenceHolder, position: Int) {
        holder.bindItems(referenceModelList[position])
    }

    override fun getItemCount(): Int {
        return referenceModelList.size
    }

    class ReferenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(referenceMode: ReferenceModel) {
            val tvTotal: TextView = itemView.findViewById(R.id.tvTotal)
            val tvDate: TextView = itemView.findViewById(R.id.tvDate)
            val tvEmail: TextView = itemView.findViewById(R.id.tvEmail)

            tvTotal.text = referenceMode.transactionCount.toString()+" Giao dịch"
            // When the date is null the date text is cleared.
            if(referenceMode.inviteDate != null){
                // The non-null assertion is needed because inviteDate is a mutable property that
                // the null check does not smart-cast.
                tvDate.setText(changeFormatDateString("yyyy-MM-dd", "dd/MM/yyyy",referenceMode.inviteDate!!))
            } else {
                tvDate.text = ""
            }
            tvEmail.text = maskEmail(referenceMode.email)
        }

        /**
         * SimpleDateFormat uses the device's default locale here. If the text does not parse, the
         * ParseException is printed and the empty starting value is returned, so the row shows a
         * blank date.
         */
        fun changeFormatDateString(oldF: String, newF: String, dateString: String): String {
            val sdf1 = SimpleDateFormat(oldF)
            val sdf2 = SimpleDateFormat(newF)
            var date = ""
            try {
                date = sdf2.format(sdf1.parse(dateString))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return date
        }

        // Hides the trailing characters of the local part (or of the whole text) behind "***"
        private fun maskEmail(email: String?): String {
            if(email == null)
                return ""
            else {
                if (email.contains("@")) {
                    val split = email.split("@")
                    val substring =
                        if (split[0].length > 2) email!!.substring(split[0].length - 3, split[0].length)
                        else email!!.substring(split[0].length - 1, split[0].length)
                    // replace swaps every match of the chosen characters, not only the one at the
                    // end.
                    return split[0].replace(substring, "***") + "@" + split[1]
                } else {
                    // With no "@", the last three characters of the whole text are replaced by
                    // "***".
                    val substring = email.substring(email.length - 3, email.length)
                    return email.replace(substring, "***")
                }
            }
        }
    }
}
