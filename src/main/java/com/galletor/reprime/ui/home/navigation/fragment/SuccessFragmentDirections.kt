/*
 * Builds the NavDirections for this screen: an action-only direction to the my-route destination
 * and a direction that carries a message string into the success screen. The private constructor
 * leaves the companion functions as the only way to get them.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import com.rena.galletor.reprime.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SuccessFragmentDirections private constructor() {
  private data class NavigateToSuccess(
    val message: String = "",
  ) : NavDirections {
    override fun getActionId(): Int = R.id.navigate_to_success

    override fun getArguments(): Bundle {
        val result = Bundle()
        // A new Bundle is built on each call, and the default empty message is stored, not left
        // out.
        result.putString("message", this.message)
        return result
      }
  }

  companion object {
    fun navigateToMyRouteAction(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_to_Myroute)

    fun navigateToSuccess(message: String): NavDirections = NavigateToSuccess(message)
  }
}
