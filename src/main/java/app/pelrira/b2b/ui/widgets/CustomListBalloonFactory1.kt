/*
 * Builds a tooltip balloon from dialog_b2b_tooltip_store. It has a white rounded body, a top
 * arrow, a circular reveal animation and a translucent overlay that fades in. The lifecycle owner
 * passed in is attached to the balloon, and touching outside dismisses it.
 */
package app.pelrira.b2b.ui.widgets

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import app.pelrira.b2b.R

import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayCircle

class CustomListBalloonFactory1 : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val builder = Balloon.Builder(context)
                .setLayout(R.layout.dialog_b2b_tooltip_store)
                .setArrowSize(15)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPosition(0.25f)
                .setCornerRadius(8f)
                .setHeight(400)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                .setBalloonAnimation(BalloonAnimation.CIRCULAR)
                .setLifecycleOwner(lifecycle)
                .setIsVisibleOverlay(true)
                .setOverlayColorResource(R.color.black_transparent)
                .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                .setOverlayShape(BalloonOverlayCircle(0f))
                .setMarginLeft(20)
                .setMarginRight(20)
                .setDismissWhenTouchOutside(true)
        builder.build()
        return builder.build()
    }
}
