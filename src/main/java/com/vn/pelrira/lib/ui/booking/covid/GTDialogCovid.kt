/*
 * Bottom sheet that shows a CovidModel's title and HTML description, with a see-more action that
 * opens FgCovidDetail for the same model. The model is passed through the arguments by newInstance
 * and read in onCreate before the view is built. showCovidDialog also makes the sheet
 * non-cancelable, leaving dismissal to the two close controls and to see more.
 */
package com.vn.pelrira.lib.ui.booking.covid

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.lib.R

class GTDialogCovid : BottomSheetDialogFragment() {

    private var item: CovidModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run here, before the dialog is created, for the bottom sheet theme to
        // apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        item = arguments?.getSerializable(ITEM) as CovidModel?

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_covid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.btnSeeMore).setOnClickListener {
            // The cast requires the host activity to be a GTActivity. The detail screen is opened
            // first, and the sheet is dismissed after.
            GTActivityFragment.showFragment(
                requireActivity() as GTActivity, FgCovidDetail.newInstance(item)
            )
            dismiss()

        }
        requireView().findViewById<TextView>(R.id.close_button).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        item?.let {

            requireView().findViewById<TextView>(R.id.txtTitle).text = it.title
            requireView().findViewById<TextView>(R.id.txtConetent).text =
                Html.fromHtml(it.description, Html.FROM_HTML_MODE_LEGACY)

        }

        // The progress indicator is hidden once content has been set. With a null item, the sheet
        // stays without a title or text.
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    companion object {

        const val ITEM = "item"



        fun newInstance(
            item: CovidModel

        ): GTDialogCovid {
            val fragment = GTDialogCovid()
            val args = Bundle()
            args.putSerializable(ITEM, item)
            fragment.arguments = args
            return fragment
        }

        fun showCovidDialog(fragmentManager: FragmentManager, item: CovidModel) {
            val dialogCovid = newInstance(item)
            // With cancel turned off, a back press or a tap outside no longer closes the sheet.
            dialogCovid.isCancelable = false
            dialogCovid.show(fragmentManager, "covid")
        }
    }


}
