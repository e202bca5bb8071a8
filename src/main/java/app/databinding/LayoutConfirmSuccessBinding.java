/*
 * Binds a layout with one NavigationFragment variable, wiring an action button and an end icon to
 * that fragment's onCloseWaypointClick. setFragment or invalidateAll sets a dirty bit, and
 * executeBindings clears the bits and reassigns both click listeners only when a bit is set. No
 * observable fields exist, so data changes never trigger rebinding by themselves.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;

public class LayoutConfirmSuccessBinding extends NavigationFragmentBinding4 {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 3 to 6 are views found by id; slots 0 to 2 come from binding tags.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    private NavigationClickListener clickListener;
    /**
     * Bit 1 marks a new fragment and bit 2 a full invalidation; the -1 start value is replaced by
     * 2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        VIEW_ID_MAP.put(R.id.hglinee30, 3);
        VIEW_ID_MAP.put(R.id.view20, 4);
        VIEW_ID_MAP.put(R.id.imageView13, 5);
        VIEW_ID_MAP.put(R.id.textView17, 6);
    }

    public LayoutConfirmSuccessBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, INCLUDES, VIEW_ID_MAP));
    }

    private LayoutConfirmSuccessBinding(DataBindingComponent dataBindingComponent, View view,
        Object[] objArr) {
        // Zero observable fields, which is why onFieldChange always returns false. Slot 0 is the
        // container, 1 the end icon and 2 the action button.
        super(dataBindingComponent, view, 0, (Button) objArr[2], (ConstraintLayout) objArr[0], (Guideline) objArr[3],
                (ImageView) objArr[5], (ImageView) objArr[1], (TextView) objArr[6], (View) objArr[4]);
        this.actionButton.setTag(null);
        this.container.setTag(null);
        this.endIcon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setFragment(NavigationFragment navigationFragment) {
        this.mFragment = navigationFragment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Flags are taken and cleared atomically, so a setFragment during the pass sets bit 1
        // again for the next one.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NavigationFragment navigationFragment = this.mFragment;
        NavigationClickListener navigationClickListener = null;
        // 3 covers both bits, so either a new fragment or full invalidation rebuilds the listener.
        if ((j & 3) != 0 && navigationFragment != null) {
            if (this.clickListener == null) {
                this.clickListener = new NavigationClickListener();
            }
            navigationClickListener = this.clickListener.withFragment(navigationFragment);
        }
        // With a null fragment both views get a null listener, clearing any previous one.
        if ((j & 3) != 0) {
            this.actionButton.setOnClickListener(navigationClickListener);
            this.endIcon.setOnClickListener(navigationClickListener);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sets only bit 2, which the mask 3 in executeBindings treats like a new fragment.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public boolean setVariable(int i, Object obj) {
        // Only variable id 5 belongs to this layout.
        if (5 != i) {
            return false;
        }
        setFragment((NavigationFragment) obj);
        return true;
    }

    /**
     * Shared by both the action button and the end icon, so either view triggers
     * onCloseWaypointClick.
     */
    public static class NavigationClickListener implements View.OnClickListener {
        private NavigationFragment fragment;

        public NavigationClickListener withFragment(NavigationFragment navigationFragment) {
            this.fragment = navigationFragment;
            // Null for a null fragment, so the views lose their listener instead of holding one
            // that would fail.
            return navigationFragment == null ? null : this;
        }

        public void onClick(View view) {
            this.fragment.onCloseWaypointClick(view);
        }
    }
}
