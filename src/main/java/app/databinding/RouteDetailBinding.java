/*
 * Binds the route detail layout to three variables. A RouteDetailViewModel supplies LiveData for
 * the text, image and tag views. A MyRouteDetailFragment receives the button clicks. A
 * BaseNavigationFragment is passed on to the included directionOptions binding. Setters and
 * LiveData change handlers only set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes those bits and updates just the views whose masks match. Bit 0x8000, set by
 * invalidateAll, is part of every mask, so a full invalidation refreshes everything, and the
 * included binding is invalidated, queried, given the lifecycle owner and executed together with
 * this one.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment;
import com.galletor.reprime.ui.home.navigation.fragment.MyRouteDetailFragment;

import app.trip.Trip;
import app.viewmodel.RouteDetailViewModel;
import places.ui.BindingAdapters;

public class RouteDetailBinding extends RouteDetailBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 49 slots match the array mapBindings fills. Slot 0 is the root ConstraintLayout,
        // which declares one include, layout_get_directions_warning; its binding lands in slot 19
        // and reaches the base class as directionOptions.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(49);
        sIncludes.setIncludes(0, 
            new String[] {"layout_get_directions_warning"},
            new int[] {19},
            new int[] {R.layout.layout_get_directions_warning});
        // Lets mapBindings find views by id and put each in its slot. The entries cover slots 20
        // to 48 exactly, while slots 0 to 18 are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view22, 40);
        sViewsWithIds.put(R.id.imageView18, 33);
        sViewsWithIds.put(R.id.get_directions, 24);
        sViewsWithIds.put(R.id.layoutTags, 48);
        sViewsWithIds.put(R.id.textView26, 41);
        sViewsWithIds.put(R.id.image_directions, 26);
        sViewsWithIds.put(R.id.footer, 22);
        sViewsWithIds.put(R.id.guideline93, 23);
        sViewsWithIds.put(R.id.text_ride_category, 45);
        sViewsWithIds.put(R.id.text_terrain, 44);
        sViewsWithIds.put(R.id.constraintLayout_start_time, 31);
        sViewsWithIds.put(R.id.text_tags, 47);
        sViewsWithIds.put(R.id.text_difficulty_level, 46);
        sViewsWithIds.put(R.id.text_media, 42);
        sViewsWithIds.put(R.id.guideline92, 30);
        sViewsWithIds.put(R.id.constraintLayout_end_time, 34);
        sViewsWithIds.put(R.id.guideline74, 25);
        sViewsWithIds.put(R.id.image_recyclerview, 43);
        sViewsWithIds.put(R.id.scrollView, 27);
        sViewsWithIds.put(R.id.map_route, 29);
        sViewsWithIds.put(R.id.header, 20);
        sViewsWithIds.put(R.id.constraintLayout_duration, 38);
        sViewsWithIds.put(R.id.touch_wrapper, 28);
        sViewsWithIds.put(R.id.view21, 21);
        sViewsWithIds.put(R.id.constraintLayout_distance, 36);
        sViewsWithIds.put(R.id.tv_starttime, 32);
        sViewsWithIds.put(R.id.tv_endtime, 35);
        sViewsWithIds.put(R.id.tv_distancecoverd, 37);
        sViewsWithIds.put(R.id.tv_duration, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private MapClickListener mMapClickListener;
    /**
     * Each listener is created on the first pass that has a fragment and then reused; later passes
     * only rebind it to the current fragment.
     */
    private DirectionsClickListener mDirectionsClickListener;
    private StartTimeClickListener mStartTimeClickListener;
    private EndTimeClickListener mEndTimeClickListener;
    private DistanceClickListener mDistanceClickListener;
    private DurationClickListener mDurationClickListener;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces this with
     * 0x8000. Bit layout: 0x1 to 0x800 are one bit per local field id 0 to 11, id n setting 1<<n;
     * 0x1000 is the route callback, 0x2000 the fragment, 0x4000 the view model, and 0x8000 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public RouteDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree using the two tables above and returns the
        // 49-slot array that the private constructor casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private RouteDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of local observable field ids, 0 to 11, that onFieldChange
        // dispatches on; every other argument is a slot from the mapped array, with slot 19 being
        // the included binding.
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[33]
            , (co.lujun.androidtagview.TagContainerLayout) bindings[48]
            , (com.google.android.gms.maps.MapView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[46]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper) bindings[28]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[40]
            , (WarningLayoutBinding) bindings[19]
            );
        // Clears the tags on slots 0 to 18 once they are mapped; these are the views the binding
        // pass later writes to.
        this.startNavigationButton.setTag(null);
        this.distanceView.setTag(null);
        this.startTimeView.setTag(null);
        this.durationView.setTag(null);
        this.backButton.setTag(null);
        this.endTimeView.setTag(null);
        this.shareButton.setTag(null);
        this.exportGpxImage.setTag(null);
        this.tagView.setTag(null);
        // The root is kept here because the base constructor does not receive slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mediaView.setTag(null);
        this.terrainView.setTag(null);
        this.imageView.setTag(null);
        this.categoryView.setTag(null);
        this.deleteButton.setTag(null);
        this.routeNameView.setTag(null);
        this.getDirectionText.setTag(null);
        this.routeLabelView.setTag(null);
        this.descriptionView.setTag(null);
        // Registers the included binding as a child of this one; this has to follow the super
        // call, which is what stores directionOptions.
        setContainedBinding(this.directionOptions);
        setRootTag(root);
        // Schedules a first pass with everything dirty, so the views get listeners and defaults
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8000 alone is in every mask executeBindings
                // checks, so this single bit refreshes all views, listeners and the included
                // callback.
                mDirtyFlags = 0x8000L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately.
        directionOptions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any bit is set here or if the included binding reports its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (directionOptions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setRouteCallback((com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment) variable);
        }
        else if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.MyRouteDetailFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((app.viewmodel.RouteDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRouteCallback(@Nullable com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment RouteCallback) {
        this.mRouteCallback = RouteCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.MyRouteDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.viewmodel.RouteDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included binding observes its LiveData under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        directionOptions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeScheduledTripImageId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeWarningViewModel((WarningLayoutBinding) object, fieldId);
            case 2:
                return onChangeScheduledTripStartTimeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeScheduledTripSpannable((androidx.lifecycle.LiveData<android.text.SpannableString>) object, fieldId);
            case 4:
                return onChangeScheduledTripDurationText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeRouteInfo((androidx.lifecycle.MutableLiveData<app.trip.Trip>) object, fieldId);
            case 6:
                return onChangeScheduledTripMediaText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeScheduledTripTerrainText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8:
                return onChangeScheduledTripDistanceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9:
                return onChangeScheduledTripEndTimeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10:
                return onChangeScheduledTripCategoryText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11:
                return onChangeScheduledTripTagText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * The handlers below share one rule. Only fieldId 0, the whole-value change a LiveData
     * reports, counts: the handler ORs in its single bit (0x1 here, then 0x2, 0x4 and so on up to
     * 0x800 for id 11) and returns true. Any other fieldId returns false and schedules nothing.
     */
    private boolean onChangeScheduledTripImageId(androidx.lifecycle.LiveData<java.lang.Integer> ScheduledTripImageId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWarningViewModel(WarningLayoutBinding WarningViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripStartTimeText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripStartTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripSpannable(androidx.lifecycle.LiveData<android.text.SpannableString> ScheduledTripSpannable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripDurationText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripDurationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires only when a different value is set on the LiveData; changing fields inside the same
     * Trip object does not set 0x20.
     */
    private boolean onChangeRouteInfo(androidx.lifecycle.MutableLiveData<app.trip.Trip> RouteInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripMediaText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripMediaText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripTerrainText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripTerrainText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripDistanceText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripDistanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripEndTimeText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripEndTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripCategoryText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripCategoryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScheduledTripTagText(androidx.lifecycle.LiveData<java.lang.String> ScheduledTripTagText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so the whole pass works from one set of references.
        BaseNavigationFragment routeCallback = mRouteCallback;
        MyRouteDetailFragment fragment = mFragment;
        RouteDetailViewModel viewModel = mViewModel;
        MapClickListener fragmentMapClickListener = null;
        DirectionsClickListener fragmentDirectionsClickListener = null;
        StartTimeClickListener fragmentStartTimeClickListener = null;
        EndTimeClickListener fragmentEndTimeClickListener = null;
        DistanceClickListener fragmentDistanceClickListener = null;
        DurationClickListener fragmentDurationClickListener = null;

        // Listeners are rebuilt on a fragment change or a full invalidation. If the fragment is
        // null, all six stay null and the listener block below installs null, which removes click
        // handling from those views.
        if ((dirtyFlags & 0xa000L) != 0 && fragment != null) {
            // bind stores the fragment and returns the same instance, so each kind has one object
            // for the life of this binding.
            fragmentMapClickListener = (((mMapClickListener == null) ? (mMapClickListener = new MapClickListener()) : mMapClickListener).bind(fragment));
            fragmentDirectionsClickListener = (((mDirectionsClickListener == null) ? (mDirectionsClickListener = new DirectionsClickListener()) : mDirectionsClickListener).bind(fragment));
            fragmentStartTimeClickListener = (((mStartTimeClickListener == null) ? (mStartTimeClickListener = new StartTimeClickListener()) : mStartTimeClickListener).bind(fragment));
            fragmentEndTimeClickListener = (((mEndTimeClickListener == null) ? (mEndTimeClickListener = new EndTimeClickListener()) : mEndTimeClickListener).bind(fragment));
            fragmentDistanceClickListener = (((mDistanceClickListener == null) ? (mDistanceClickListener = new DistanceClickListener()) : mDistanceClickListener).bind(fragment));
            fragmentDurationClickListener = (((mDurationClickListener == null) ? (mDurationClickListener = new DurationClickListener()) : mDurationClickListener).bind(fragment));
        }

        // These defaults are what the views receive when the view model or a LiveData value is
        // null: image id 0 and null text.
        int viewModelImageId = 0;
        String viewModelStartTimeText = null;
        SpannableString viewModelSpannable = null;
        String viewModelDurationText = null;
        String routeInfoDescription = null;
        String routeInfoDisplayName = null;
        String viewModelMediaText = null;
        String viewModelTerrainText = null;
        String viewModelDistanceText = null;
        String viewModelEndTimeText = null;
        String viewModelCategoryText = null;
        String viewModelTagText = null;
        Drawable tagBackground = null;

        // 0xcffd is the union of the LiveData bits 0x1 and 0x4 to 0x800 with 0x4000 and 0x8000. A
        // fragment-only pass (0x2000) or a callback-only pass (0x1000) gives 0 here and skips
        // every read.
        if ((dirtyFlags & 0xcffdL) != 0) {
            // Each sub-mask pairs one LiveData bit with 0xc000. A view model swap or a full
            // invalidation therefore re-reads everything, while a single change re-reads only its
            // own value; for example a distance change (0x100) gives 0x100 & 0xc001 = 0, so it
            // skips this read.
            if ((dirtyFlags & 0xc001L) != 0) {
                LiveData<Integer> imageIdData = null;
                if (viewModel != null) {
                    imageIdData = viewModel.getTerrainIconLive();
                }
                // Registers even when null; this drops the observer on a previous model's
                // LiveData, and later changes to the new one call onFieldChange with id 0.
                updateLiveDataRegistration(0, imageIdData);
                // safeUnbox turns a null Integer into 0, so an unset or missing image id reaches
                // bindImageSrc as 0.
                viewModelImageId = ViewDataBinding.safeUnbox(imageIdData != null ? imageIdData.getValue() : null);
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                LiveData<String> startTimeTextData = null;
                if (viewModel != null) {
                    startTimeTextData = viewModel.getStartLocationLive();
                }
                // The id passed here fixes which bit a later change sets: id 2 sets 0x4, the same
                // bit this block's 0xc004 mask tests.
                updateLiveDataRegistration(2, startTimeTextData);
                if (startTimeTextData != null) {
                    viewModelStartTimeText = startTimeTextData.getValue();
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                LiveData<SpannableString> spannableData = null;
                if (viewModel != null) {
                    // Kept as a SpannableString and passed to setText as a CharSequence, so its
                    // spans reach routeLabelView.
                    spannableData = viewModel.getRouteLabel();
                }
                updateLiveDataRegistration(3, spannableData);
                if (spannableData != null) {
                    viewModelSpannable = spannableData.getValue();
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                LiveData<String> durationTextData = null;
                if (viewModel != null) {
                    durationTextData = viewModel.getDurationView();
                }
                updateLiveDataRegistration(4, durationTextData);
                if (durationTextData != null) {
                    viewModelDurationText = durationTextData.getValue();
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                MutableLiveData<Trip> routeInfoData = null;
                if (viewModel != null) {
                    routeInfoData = viewModel.getRouteDetails();
                }
                updateLiveDataRegistration(5, routeInfoData);
                // Name and description come from the same Trip, so a null Trip leaves both null
                // and both views are cleared together.
                Trip routeInfo = null;
                if (routeInfoData != null) {
                    routeInfo = routeInfoData.getValue();
                }
                if (routeInfo != null) {
                    routeInfoDescription = routeInfo.getDescription();
                    routeInfoDisplayName = routeInfo.getName();
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                LiveData<String> mediaTextData = null;
                if (viewModel != null) {
                    // The value of getDifficultyLive is what ends up in mediaView.
                    mediaTextData = viewModel.getDifficultyLive();
                }
                updateLiveDataRegistration(6, mediaTextData);
                if (mediaTextData != null) {
                    viewModelMediaText = mediaTextData.getValue();
                }
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData<String> terrainTextData = null;
                if (viewModel != null) {
                    terrainTextData = viewModel.getTerrainLive();
                }
                updateLiveDataRegistration(7, terrainTextData);
                if (terrainTextData != null) {
                    viewModelTerrainText = terrainTextData.getValue();
                }
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                LiveData<String> distanceTextData = null;
                if (viewModel != null) {
                    distanceTextData = viewModel.getDistanceView();
                }
                updateLiveDataRegistration(8, distanceTextData);
                if (distanceTextData != null) {
                    viewModelDistanceText = distanceTextData.getValue();
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                LiveData<String> endTimeTextData = null;
                if (viewModel != null) {
                    endTimeTextData = viewModel.getEndTimeView();
                }
                updateLiveDataRegistration(9, endTimeTextData);
                if (endTimeTextData != null) {
                    viewModelEndTimeText = endTimeTextData.getValue();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                LiveData<String> categoryTextData = null;
                if (viewModel != null) {
                    categoryTextData = viewModel.getRideCategoryLive();
                }
                updateLiveDataRegistration(10, categoryTextData);
                if (categoryTextData != null) {
                    viewModelCategoryText = categoryTextData.getValue();
                }
            }
            // Saved in a local so the same subset of bits drives both the read and the background
            // choice.
            long tagFlags = dirtyFlags & 0xc800L;
            if (tagFlags != 0) {
                LiveData<String> tagTextData = null;
                if (viewModel != null) {
                    tagTextData = viewModel.getRouteTypeLive();
                }
                updateLiveDataRegistration(11, tagTextData);
                if (tagTextData != null) {
                    viewModelTagText = tagTextData.getValue();
                }
                // public routes get their own tag background
                boolean isPublic = false;
                if (viewModelTagText != null) {
                    // Compares against the string resolved from tagView's own resources. The match
                    // is exact, so any other text, and null as well, selects the private
                    // background.
                    isPublic = viewModelTagText.equals(tagView.getResources().getString(R.string.ride_public));
                }
                if (tagFlags != 0) {
                    dirtyFlags |= isPublic ? 0x20000L : 0x10000L;
                }
                // AppCompatResources resolves the drawable against the view's context; the
                // background is computed in the same block as the text so the two always match.
                tagBackground = AppCompatResources.getDrawable(tagView.getContext(),
                        isPublic ? R.drawable.ic_public_tag_background : R.drawable.ic_private_tag_background);
            }
        }
        // Wiring per the code: startNavigationButton goes to onStartNavigationClick, backButton to
        // onBackClick, shareButton to onShareClick, exportGpxImage to onExportGpxClick,
        // deleteButton to onDeleteClick, and getDirectionText to onGetDirectionClick.
        if ((dirtyFlags & 0xa000L) != 0) {
            this.startNavigationButton.setOnClickListener(fragmentDirectionsClickListener);
            this.backButton.setOnClickListener(fragmentMapClickListener);
            this.shareButton.setOnClickListener(fragmentDistanceClickListener);
            this.exportGpxImage.setOnClickListener(fragmentDurationClickListener);
            this.deleteButton.setOnClickListener(fragmentStartTimeClickListener);
            this.getDirectionText.setOnClickListener(fragmentEndTimeClickListener);
            // The method reference makes a new listener on each such pass, and a null fragment
            // clears the handler.
            this.textView26.setOnClickListener(fragment == null ? null : fragment::onEditClick);
        }
        // Each write uses the same mask as its read. A view is only touched in a pass that
        // computed its value, so an untouched local null can never wipe a view whose data did not
        // change.
        if ((dirtyFlags & 0xc100L) != 0) {
            TextViewBindingAdapter.setText(this.distanceView, viewModelDistanceText);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            TextViewBindingAdapter.setText(this.startTimeView, viewModelStartTimeText);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.durationView, viewModelDurationText);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            TextViewBindingAdapter.setText(this.endTimeView, viewModelEndTimeText);
        }
        // Text and background are written together because the background is derived from the
        // text.
        if ((dirtyFlags & 0xc800L) != 0) {
            TextViewBindingAdapter.setText(this.tagView, viewModelTagText);
            ViewBindingAdapter.setBackground(this.tagView, tagBackground);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.mediaView, viewModelMediaText);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            TextViewBindingAdapter.setText(this.terrainView, viewModelTerrainText);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // Receives 0 whenever no view model or image id is available; see the unboxing above.
            BindingAdapters.bindImageSrc(this.imageView, viewModelImageId);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            TextViewBindingAdapter.setText(this.categoryView, viewModelCategoryText);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            TextViewBindingAdapter.setText(this.routeNameView, routeInfoDisplayName);
            TextViewBindingAdapter.setText(this.descriptionView, routeInfoDescription);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            TextViewBindingAdapter.setText(this.routeLabelView, viewModelSpannable);
        }
        // 0x9000 is the callback bit 0x1000 plus a full invalidation, so view model or fragment
        // changes leave the included binding's callback as it is.
        if ((dirtyFlags & 0x9000L) != 0) {
                this.directionOptions.setCallback(routeCallback);
        }
        // Runs after every pass, even one where no bit of this binding was set, so the included
        // binding's own pending work is carried out too.
        executeBindingsOn(directionOptions);
    }

    /**
     * Each listener class below forwards a click to one fragment method. bind returns null for a
     * null fragment, so its result can be installed directly. onClick relies on bind having
     * received a non-null fragment, which executeBindings ensures. This one calls onBackClick and
     * is attached to backButton.
     */
    public static class MapClickListener implements View.OnClickListener{
        private MyRouteDetailFragment fragment;

        public MapClickListener bind(MyRouteDetailFragment fragment){
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.fragment.onBackClick(v);
        }
    }
    /**
     * Calls onStartNavigationClick and is attached to startNavigationButton.
     */
    public static class DirectionsClickListener implements View.OnClickListener{
        private MyRouteDetailFragment fragment;

        public DirectionsClickListener bind(MyRouteDetailFragment fragment){
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.fragment.onStartNavigationClick(v);
        }
    }
    /**
     * Calls onDeleteClick and is attached to deleteButton.
     */
    public static class StartTimeClickListener implements View.OnClickListener{
        private MyRouteDetailFragment fragment;

        public StartTimeClickListener bind(MyRouteDetailFragment fragment){
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.fragment.onDeleteClick(v);
        }
    }
    /**
     * Calls onGetDirectionClick and is attached to getDirectionText.
     */
    public static class EndTimeClickListener implements View.OnClickListener{
        private MyRouteDetailFragment fragment;

        public EndTimeClickListener bind(MyRouteDetailFragment fragment){
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.fragment.onGetDirectionClick(v);
        }
    }
    /**
     * Calls onShareClick and is attached to shareButton.
     */
    public static class DistanceClickListener implements View.OnClickListener{
        private MyRouteDetailFragment fragment;

        public DistanceClickListener bind(MyRouteDetailFragment fragment){
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.fragment.onShareClick(v);
        }
    }
    /**
     * Calls onExportGpxClick and is attached to exportGpxImage.
     */
    public static class DurationClickListener implements View.OnClickListener{
        private MyRouteDetailFragment fragment;

        public DurationClickListener bind(MyRouteDetailFragment fragment){
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.fragment.onExportGpxClick(v);
        }
    }
}
