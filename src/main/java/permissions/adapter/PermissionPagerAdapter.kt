/*
 * Supplies a ViewPager2 with two permission pages: position 0 shows a MandatoryPermissions
 * fragment and position 1 an OptionalPermissions fragment.
 */
package permissions.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galletor.reprime.ui.home.navigation.permissionmanagement.MandatoryPermissions
import com.galletor.reprime.ui.home.navigation.permissionmanagement.OptionalPermissions

class PermissionPagerAdapter(fragmentManager: FragmentManager,lifecycle: Lifecycle):FragmentStateAdapter(fragmentManager,lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Each call makes a new fragment; any position other than 0 or 1 falls back to
        // MandatoryPermissions, though getItemCount limits the pager to two pages.
        return when(position)
        {
            0->{MandatoryPermissions()}

            1->{OptionalPermissions()}
            else-> {MandatoryPermissions()}
        }
    }

}
