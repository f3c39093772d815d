/*
 * Onboarding screen. The activity sets system UI flags and installs GTPageFragment, a horizontally
 * paged list of four intro pages. The fragment returns each position as its view type and supplies
 * one layout per page. On each page, Begin scrolls to the next page, and on the last page it
 * finishes the activity and opens the login screen. Skip does the same from any page.
 */
package app.pelrira.b2b.activities

import android.os.Bundle
import android.view.View

import app.pelrira.b2b.R

import com.viewpagerindicator.CirclePageIndicator
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.core.fragments.FgBaseRecycleView
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

open class GTActivityIntro : GTActivity() {
    var introLayoutId: IntArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the container draw under the status bar.
        findViewById<View>(R.id.fgContainer).systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // This assignment replaces the decor view's flags with the light status bar flag, which
        // gives dark status bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setRootFragment(GTPageFragment())
    }

    class PageIntro {
        var text: String? = null
        var imgUrl: String? = null
    }

    class GTPageFragment : FgBaseRecycleView<PageIntro?>() {
        var indicator: CirclePageIndicator? = null


        override fun beforeViewLoaded() {
            super.beforeViewLoaded()
            // Set before the view loads, so the list is laid out horizontally from the start.
            isHorizon = true
        }

        override fun onViewLoaded() {
            super.onViewLoaded()
            indicator = findViewById<View>(R.id.indicator) as CirclePageIndicator
            setPagingHorizon()
            setItemViewIdArray(
                intArrayOf(
                    R.layout.src_intro1,
                    R.layout.src_intro2,
                    R.layout.src_intro3,
                    R.layout.src_intro4
                )
            )
            // init data
            for (i in 0..3) {
                // Adds four empty entries, one for each layout listed above, since the view type
                // is the position.
                items.add(PageIntro())
            }
            reloadData()
        }

        override fun getViewItemType(pos: Int): Int {
            // The position is the view type, so page 2 asks for type 2.
            return pos
        }

        override fun onGetViewContentId(): Int {
            return R.layout.app_home_intro
        }

        override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: PageIntro?, pos: Int) {
            super.onBindItemView(holder, entity, pos)
            if (holder == null) return
            // On page 3, the last one, Begin finishes the activity and opens login. On any other
            // page it scrolls one page on, so Begin on page 0 goes to page 1.
            holder.sTap(R.id.btBegin) { _ ->
                if (pos == 3) {
                    requireActivity().finish()
                    showActivity(B2BActivityLoginNew::class.java)
                } else
                    scrollToPos(pos + 1)
            }
            holder.sTap(
                R.id.btSkip
            ) { _ ->
                requireActivity().finish()
                showActivity(
                    B2BActivityLoginNew::class.java
                )
            }
        }
    }
}
