/*
 * An open activity whose onCreate only defers to GTActivity.
 */
package app.pelrira.payment

import android.os.Bundle

import com.vn.pelrira.core.activities.GTActivity

open class PaymentActivity : GTActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


}
