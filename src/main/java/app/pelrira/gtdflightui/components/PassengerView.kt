/*
 * Three bounded counters for adult, child and infant passengers, whose listeners keep the counts
 * consistent with each other. Adults start in 1 to 9, children in 0 to 9 and infants in 0 to 1.
 * After any adult change, the infant maximum equals the adult count. Adults plus children are held
 * to 9, except that a single adult allows at most 4 children. Start values are assigned only after
 * the listeners are attached.
 */
package app.pelrira.gtdflightui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import app.pelrira.gtdflightui.R
import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.core.ui.GTNumInputView

open class PassengerView : GTBaseView<String> {

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context) : super(context)

    var numberAdult: GTNumInputView? = null
    var numberChild: GTNumInputView? = null
    var numberInf: GTNumInputView? = null


    override fun initView() {
        super.initView()

        setContentView(R.layout.v_flight_passenger)
        numberAdult = findViewById(R.id.numAdult)
        numberChild =
            findViewById(R.id.numChild)
        numberInf =
            findViewById(R.id.numInfant)
        numberAdult?.setTextColor(Color.BLACK)
        numberChild?.setTextColor(Color.BLACK)
        numberInf?.setTextColor(Color.BLACK)

        numberAdult?.setRange(1, 9)
        numberChild?.setRange(0, 9)
        numberInf?.setRange(0, 1)


        // Adult count limits the child range and caps infants at the number of adults
        numberAdult?.setNumberChangeListener { _, number ->
            if (number == 1) {
                // With one adult, children are capped at 4 instead of 8, and a higher child count
                // is pulled down to 4.
                numberChild?.setRange(0, 4)
                if (numberChild?.value!! > 4) {
                    numberChild?.value = 4
                }
            } else {
                // Example: 3 adults leave children a range of 0 to 6.
                numberChild?.setRange(0, 9 - number)
                numberChild?.updateView()
            }

            // Infants may not outnumber adults. Example: with 2 adults and 2 infants, dropping to
            // 1 adult resets infants to the adult value, 1.
            if (numberInf?.value!! > number) {
                numberInf?.setValue(numberAdult?.value!!)
            }
            numberInf?.setRange(0, number)
        }
        numberChild?.setNumberChangeListener { _, number ->
            numberAdult?.setRange(1, 9 - number)
            numberAdult?.updateView()
        }

        numberInf?.setNumberChangeListener { _, _ ->

        }


        numberAdult?.value = 1
        numberChild?.value = 0
        numberInf?.value = 0
    }
}
