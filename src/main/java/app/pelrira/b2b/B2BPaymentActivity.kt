package app.pelrira.b2b

import com.vn.pelrira.lib.activities.ActivityPaymentB2B

/**
 * The agent's payment screen (lib ActivityPaymentB2B), with the balance the dashboard last read.
 */
open class B2BPaymentActivity : ActivityPaymentB2B() {
    companion object {
        @JvmField
        var balance: Double = 0.0

        @JvmStatic
        fun setBalance(balance: Double) {
            this.balance = balance
        }
    }
}
