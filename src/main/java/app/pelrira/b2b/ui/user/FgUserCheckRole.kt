/*
 * Lets the user pick one of two registration roles by tapping a card, highlights the chosen card
 * and opens the matching registration activity. Tapping a card sets two flags that exclude each
 * other, swaps the card stroke colours and icons, and gives the register button its active look.
 * The register button reads the flags to decide which activity to open. onViewLoaded runs init
 * before event, so the colour fields are set before any click handler can read them.
 */
package app.pelrira.b2b.ui.user

import android.widget.ImageView
import android.widget.Toast
import app.pelrira.b2b.R
import app.pelrira.b2b.activities.B2BActivityRegisterCA
import app.pelrira.b2b.activities.B2BActivityRegisterNew
import app.pelrira.b2b.ui.BaseFragment
import com.google.android.material.card.MaterialCardView
import com.vn.pelrira.lib.ui.GTButton
import kotlin.properties.Delegates

class FgUserCheckRole : BaseFragment() {
    /**
     * Delegates.notNull throws IllegalStateException if read before init() assigns it, so init
     * must run before any listener that reads these colours.
     */
    private var mainGreen by Delegates.notNull<Int>()
    private var white by Delegates.notNull<Int>()
    /**
     * At most one of these two flags is true. Both stay false until a card is tapped, and the
     * register button treats that as no choice made.
     */
    private var isSelectedCA = false
    private var isSelectedAgent = false
    override fun onGetViewContentId(): Int {
        return R.layout.b2b_user_check_role
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        init()
        event()
    }

    private fun init() {
        mainGreen = getColor(R.color.main_green)
        white = getColor(R.color.white)
    }

    private fun event() {
        requireView().findViewById<MaterialCardView>(R.id.cvCA).setOnClickListener {
            isSelectedCA = true
            isSelectedAgent = false
            requireView().findViewById<MaterialCardView>(R.id.cvCA).setStrokeColor(mainGreen)
            requireView().findViewById<MaterialCardView>(R.id.cvAgent).setStrokeColor(white)
            requireView().findViewById<ImageView>(R.id.imvCA).setImageDrawable(resources.getDrawable(R.drawable.ic_check_role_business_selected, null))
            // The back button gets its listener inside this card's handler, so it is attached
            // (again) each time the CA card is tapped.
            requireView().findViewById<ImageView>(R.id.btBackScreen).setOnClickListener {
                closeFragment()
            }
            requireView().findViewById<ImageView>(R.id.imvAgent).setImageDrawable(resources.getDrawable(R.drawable.ic_check_role_agent, null))
            updateBtnRegister()
        }

        requireView().findViewById<MaterialCardView>(R.id.cvAgent).setOnClickListener {
            isSelectedCA = false
            isSelectedAgent = true
            requireView().findViewById<MaterialCardView>(R.id.cvCA).setStrokeColor(white)
            requireView().findViewById<MaterialCardView>(R.id.cvAgent).setStrokeColor(mainGreen)
            requireView().findViewById<ImageView>(R.id.imvCA).setImageDrawable(resources.getDrawable(R.drawable.ic_check_role_business, null))
            requireView().findViewById<ImageView>(R.id.imvAgent).setImageDrawable(resources.getDrawable(R.drawable.ic_check_role_agent_selected, null))
            updateBtnRegister()
        }

        requireView().findViewById<GTButton>(R.id.btnRegister).setOnClickListener {
            // With neither flag set, a hint toast is shown and no screen opens. Because the flags
            // exclude each other, at most one of the next two branches can match.
            if (!isSelectedAgent && !isSelectedCA) {
                Toast.makeText(context, getString(R.string.check_role_screen_button_hint), Toast.LENGTH_SHORT).show()
            } else if (isSelectedAgent) {
                showActivity(B2BActivityRegisterNew::class.java)
            } else if (isSelectedCA) {
                showActivity(B2BActivityRegisterCA::class.java)
            }
        }
    }

    /**
     * Runs after either card tap and switches the register button to a green border at full
     * opacity. Nothing here reverts it, because a selection can only move between the cards and
     * never clear.
     */
    private fun updateBtnRegister() {
        requireView().findViewById<GTButton>(R.id.btnRegister).setBorderColor(mainGreen, mainGreen)
        requireView().findViewById<GTButton>(R.id.btnRegister).setAlpha(1.0F)
    }

}
