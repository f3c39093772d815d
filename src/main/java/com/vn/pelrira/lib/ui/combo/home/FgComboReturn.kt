/*
 * Subclass of FgCombo whose only change is answering isRoundTrip with true.
 */
package com.vn.pelrira.lib.ui.combo.home

class FgComboReturn : FgCombo() {
    /**
     * Constant result; no state or argument affects it.
     */
    override fun isRoundTrip(): Boolean {
        return true
    }
}
