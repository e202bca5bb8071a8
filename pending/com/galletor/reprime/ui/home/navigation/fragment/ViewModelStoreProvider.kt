package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.u0_2
import androidx.lifecycle.ViewModelStore
import lazy.LazyViewModel

class ViewModelStoreProvider(private val viewModel: LazyViewModel) :() -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The store is looked up again on each call and is not cached here.
        return u0_2.a(viewModel).viewModelStore
    }

}
