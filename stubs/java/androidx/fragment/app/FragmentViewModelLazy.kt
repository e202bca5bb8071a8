// Stand-in for androidx.fragment:fragment-ktx (Fragment.viewModels / activityViewModels), which Maven
// Central does not serve: view models from the fragment's own store or its activity's, each with
// that owner's default factory.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { defaultViewModelProviderFactory })

inline fun <reified VM : ViewModel> Fragment.activityViewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
