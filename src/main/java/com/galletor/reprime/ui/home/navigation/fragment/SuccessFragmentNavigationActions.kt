/*
 * Supplies one argument-free NavDirections through ActionOnlyNavDirections, which carries an
 * action id and an empty argument set.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import com.rena.galletor.reprime.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SuccessFragmentNavigationActions {
    companion object Factory {
        fun navigateToMyRouteFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionSuccessFragment_to_MyrouteFragment)
    }
}
