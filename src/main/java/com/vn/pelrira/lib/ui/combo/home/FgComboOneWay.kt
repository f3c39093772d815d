/*
 * One-way combo tab; isRoundTrip returns false, matching FgCombo's default.
 */
package com.vn.pelrira.lib.ui.combo.home

class FgComboOneWay : FgCombo() {
    override fun isRoundTrip(): Boolean {
        return false
    }
}
