/*
 * Callback that receives a position through onSwap; implementers define its meaning.
 */
package com.vn.pelrira.core.ui;

public interface OnSwapFragment {
	void onSwap(int position);
}
