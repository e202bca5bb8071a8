package com.galletor.reprime.ui.home.navigation.fragment

import com.rena.galletor.reprime.R
import v2.a_2
import v2.u_2

class SuccessFragmentNavigationActions {
    companion object Factory {
        /**
         * Built from the action id alone; no argument bundle is supplied here.
         */
        fun navigateToMyRouteFragment(): u_2 =
            a_2(R.id.actionSuccessFragment_to_MyrouteFragment)
    }
}
