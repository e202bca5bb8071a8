package app.loading

import androidx.fragment.app.Fragment
import com.galletor.reprime.base.REBaseActivity

/**
 * Base of the More and rides screens: the loading dialog of the host activity.
 */
open class BaseFragment : Fragment() {

    open fun showLoading() {
        (activity as? REBaseActivity)?.showLoading()
    }

    open fun hideLoading() {
        (activity as? REBaseActivity)?.hideLoading()
    }
}
