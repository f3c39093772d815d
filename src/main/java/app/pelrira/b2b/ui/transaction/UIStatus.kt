/*
 * Maps the integer booking status codes to a display string and color for each state.
 */
package app.pelrira.b2b.ui.transaction

import app.pelrira.b2b.R

enum class UIStatus(val status: Int, val textId: Int, val colorId: Int) {
    Confirmed(2,R.string.book_status_success, R.color.main_green),
    Wait(0,R.string.payment_hold_title, R.color.light_blue_4A90E2),
    TicketOnProcess(1,R.string.paid_status_title, R.color.payment_processing),
    Cancelled(3,R.string.payment_refund_title, R.color.payment_processing),
    Expired(4,R.string.payment_expire_title, R.color.payment_fail),
    Failed(5,R.string.book_status_fail, R.color.payment_fail);

    companion object {
        /**
         * Matches on the status code rather than on declaration order, so find(0) returns Wait
         * although Wait is declared second, and an unknown code such as 6 returns null.
         */
        fun find(value: Int): UIStatus? {
            for (status in values()) {
                if (status.status == value) return status
            }
            return null
        }
    }
}
