/*
 * Sets a MotionLayout's progress from the scrolling of its parent AppBarLayout. Once attached, it
 * registers itself as that AppBarLayout's offset listener.
 */
package com.vn.pelrira.lib.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset runs from 0 down to minus the scroll range. For example, -150 with a range of
        // 300 gives a progress of 0.5.
        this.progress = -verticalOffset / appBarLayout?.totalScrollRange?.toFloat()!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (this.parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }
}
