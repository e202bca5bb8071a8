package app.ride.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.loading.BaseFragment;
import app.loading.ItemPagerAdapter;

import com.galletor.reprime.ui.vellanor.viewpager.VellaNorViewPager;

import java.util.List;

/**
 * Adapter to handle RE Reprime profile view pager
 */
public class VellaNorPagerAdapter extends ItemPagerAdapter {
    private Fragment currentFragment;
    /**
     * -1 never matches a real page, so the first setPrimaryItem always measures.
     */
    private int currentPosition = -1;

    /**
     * constructor with fragments item list
     *
     * @param fm          instance of FragmentManager
     * @param fragmentsIn List of fragments
     */
    public VellaNorPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentsIn) {
        super(fm, fragmentsIn);
    }

    /**
     * get the current fragment set into adapter
     *
     * @return Fragment
     */

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * set the current fragment into adapter
     *
     * @param container Instance of ViewGroup
     * @param position  int value of position
     * @param object    Object
     */
    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        // ViewPager calls this repeatedly for the same page, so the reference changes only when
        // the page object does.
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
        // Pass the new page's view to the pager only when the position changes
        if (position != currentPosition) {
            final Fragment fragment = ((Fragment) object);
            // The container must be a VellaNorViewPager; any other pager makes this cast
            // throw.
            final VellaNorViewPager pager = ((VellaNorViewPager) container);

            if (fragment != null && fragment.getView() != null) {
                // The position is recorded only once the fragment has a view. A call made before
                // the view exists is retried on the next pass.
                currentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }

}
