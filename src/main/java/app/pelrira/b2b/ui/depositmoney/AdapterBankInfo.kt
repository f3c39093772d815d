/*
 * Feeds a list of BankModel entries to a spinner-style widget. The closed view and each dropdown
 * row are built the same way: one layout resource with a TextView showing "short name - full
 * name". The init block stores the resource id, an inflater and the list, and createView reads
 * them for each position.
 */
package app.pelrira.b2b.ui.depositmoney

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import app.pelrira.b2b.R

import com.vn.pelrira.lib.models.BankModel

class AdapterBankInfo(context: Context, resource: Int, objects: List<BankModel>) :
    ArrayAdapter<BankModel>(context, resource, objects) {
    private val mContext: Context = context
    private val mResource: Int
    private val mInflater: LayoutInflater
    private val items: List<BankModel>
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, parent)
    }

    /**
     * Inflates a new view on every call instead of reusing convertView. The layout must contain
     * tvBankName. For short name "ABC" and name "Alpha Bank" the row reads "ABC - Alpha Bank".
     */
    private fun createView(position: Int, parent: ViewGroup): View {
        val convertView: View = mInflater.inflate(mResource, parent, false)
        val tvBankName = convertView.findViewById<TextView>(R.id.tvBankName)
        val sb = StringBuilder()
            .append(items[position].bankShortName)
            .append(" - ")
            .append(items[position].bankName)
        tvBankName.text = sb
        return convertView;
    }

    init {
        mResource = resource
        mInflater = LayoutInflater.from(mContext)
        items = objects
    }
}
