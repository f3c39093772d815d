/*
 * Full-screen detail for one CovidModel: it shows the model's description rendered from HTML and
 * lists its notification links through CovidAdapter. The model travels in the fragment arguments,
 * written by newInstance and read back in onCreate, so it is available when onViewLoaded fills the
 * views.
 */
package com.vn.pelrira.lib.ui.booking.covid

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vn.pelrira.core.fragments.GTFragment
import com.vn.pelrira.lib.R

class FgCovidDetail : GTFragment() {

    lateinit var adapter: CovidAdapter
    override fun onGetViewContentId(): Int {
        return R.layout.layout_detail_covid
    }
    private var item: CovidModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = arguments?.getSerializable(ITEM) as CovidModel?
    }

    override fun onViewLoaded() {

        // The adapter is attached before the item is checked, so with a null item the list stays
        // empty rather than unset.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCovid).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = CovidAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCovid).adapter = adapter
        requireView().findViewById<TextView>(R.id.btnSeen).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }
        item?.let {
            requireView().findViewById<TextView>(R.id.tvContent).text =
                Html.fromHtml(it.description, Html.FROM_HTML_MODE_LEGACY)

            // Entries whose url is null or empty are dropped, and a null list counts as empty. For
            // example, three notifications with one empty url give two rows.
            val dataNotifications = it.dataNotifications.orEmpty().filter { item ->
                !TextUtils.isEmpty(item.url)
            }
            adapter.setData(dataNotifications, requireContext())
        }

    }
    companion object {
        private const val ITEM = "item"

        fun newInstance(
            item: CovidModel?,
        ): FgCovidDetail {
            val fragment = FgCovidDetail()
            val args = Bundle()
            args.putSerializable(ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }


}
