/*
 * Callback contract for reporting which tracker position the home banner selected.
 */
package com.vn.pelrira.lib.ui.newface

interface IHomeBannerListener {
        fun onSelectedTracker(pos : Int)
}
