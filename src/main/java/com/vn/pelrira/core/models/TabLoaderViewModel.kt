/*
 * Exposes a mutable loading flag as LiveData for observers of this ViewModel.
 */
package com.vn.pelrira.core.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TabLoaderViewModel : ViewModel() {
    var isLoading : MutableLiveData<Boolean> = MutableLiveData()
}
