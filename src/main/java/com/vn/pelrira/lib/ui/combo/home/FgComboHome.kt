/*
 * Builds the combo search tabs: a ViewPager with a one-way page (FgComboOneWay) and a round-trip
 * page (FgComboReturn), with a TabLayout bound to it. Each fragment page is created by
 * FragmentPagerItemAdapter from its class. onViewLoaded also paints the root white and sets the
 * GTHomeData index before building the pager.
 */
package com.vn.pelrira.lib.ui.combo.home

import android.graphics.Color

import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.vn.pelrira.core.ui.OnSwapFragment
import com.vn.pelrira.core.utils.GTHomeData
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.ComboTrip

import com.google.android.material.tabs.TabLayout

class FgComboHome : FgBase() {
    private var swapFragment: OnSwapFragment? = null
    val trip = ComboTrip.shared()
    private val pager: ViewPager get() = findViewById(R.id.pager)
    private val tabLayout: TabLayout get() = findViewById(R.id.tabLayout)

    override fun onGetViewContentId() = R.layout.v_flight_search_tab

    override fun onViewLoaded() {
        super.onViewLoaded()

        rootView.setBackgroundColor(Color.WHITE)
        GTHomeData.getInstance().index = 2

        // Tab order follows the add calls: one-way is page 0 and round trip is page 1.
        val adapter = FragmentPagerItemAdapter(
            childFragmentManager,
            FragmentPagerItems.with(context)
                .add(
                    getString(R.string.s_flight_oneway),
                    FgComboOneWay::class.java
                )
                .add(
                    getString(R.string.flight_roundtrip_search),
                    FgComboReturn::class.java
                )
                .create()
        )
        pager.adapter = adapter
        pager.isNestedScrollingEnabled = true

        // setupWithViewPager takes its tab titles from the adapter, so it runs after the adapter
        // is assigned.
        tabLayout.setupWithViewPager(pager)

        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // On every page selection the adapter is told its data changed, which asks the
            // ViewPager to re-check its pages.
            override fun onPageSelected(position: Int) {
                val adapter =
                    pager.adapter as FragmentPagerItemAdapter
                adapter.notifyDataSetChanged()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun setOnSwapFragment(listener: OnSwapFragment) {
        swapFragment = listener
    }
}
