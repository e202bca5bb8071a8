/*
 * Pager adapter over n0_2 that serves fragments and titles from two parallel lists, matched by
 * position. It reports the visible fragment's view to the owning VellaNorViewPager.
 */
package app.vellanor.pager;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n0_2;

import com.galletor.reprime.ui.vellanor.viewpager.VellaNorViewPager;

import java.util.ArrayList;
import java.util.List;

public class VellaNorPagerAdapter extends n0_2 {
    /**
     * Fragments and pageTitles share indexes, so position i in one must match position i in the
     * other.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private VellaNorViewPager viewPager;

    public VellaNorPagerAdapter(FragmentManager fm, VellaNorViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The lists are stored by reference, not copied, so later changes the caller makes to them
     * show through the adapter.
     */
    public void setData(ArrayList<Fragment> items, ArrayList<String> item) {
        fragments = items;
        pageTitles = item;
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count; if pageTitles is shorter, getPageTitle fails
        // on the missing positions.
        return fragments.size();
    }

    // Pages are always treated as changed so the pager rebuilds them.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int pageposition) {
        // List.get throws IndexOutOfBoundsException when no title exists at that position.
        return pageTitles.get(pageposition);
    }

    // No adapter state is kept across restores.
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Once the superclass has handled the primary item, its view is forwarded only if it has
        // been created, since getView returns null before that.
        super.setPrimaryItem(container, position, object);
        Fragment f = (Fragment) object;
        if (f.getView() != null) viewPager.setCurrentView(f.getView());
    }
}
