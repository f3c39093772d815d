/*
 * Empty shared ViewModel base with no state or behaviour of its own.
 */
package com.vn.pelrira.lib.ui.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

}
