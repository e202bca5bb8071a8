/*
 * Supplies the two pages of a ViewPager2: position 0 creates a PoiCategoryFragment and position 1
 * a SavedLocationsFragment, each as a new instance.
 */
package places.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.galletor.reprime.ui.home.navigation.fragment.PoiCategoryFragment
import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment

class PlacesPagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // getItemCount limits positions to 0 and 1, so the else fallback to the category page is
        // not reached through normal paging.
        return when (position) {
            0 -> PoiCategoryFragment()
            1 -> SavedLocationsFragment()
            else -> PoiCategoryFragment()
        }
    }
}
