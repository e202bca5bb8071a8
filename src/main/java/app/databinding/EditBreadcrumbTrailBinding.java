/*
 * Binds the edit-breadcrumb-trail layout to an EditBreadcrumbTrailFragment and a
 * RouteDetailViewModel. It fills text views from eight observed LiveData values and routes click
 * and checked-change events to fragment methods. Setters, LiveData callbacks and invalidateAll OR
 * a bit into the shared mDirtyFlags under the object lock and request a rebind. executeBindings
 * then takes and clears the bits, re-reads only the sources whose bits are set, and pushes the
 * results into the matching views. Bits 0x1 to 0x80 are LiveData fields 0 to 7, 0x100 the
 * fragment, 0x200 the view model and 0x400 a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteDetailViewModel;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.gms.maps.MapView;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.EditBreadcrumbTrailFragment;
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper;

/**
 * The view fields such as titleText, and the fragment and viewModel fields written here, are
 * declared by the superclass; this class only wires them to data.
 */
public class EditBreadcrumbTrailBinding extends EditBreadcrumbTrailFragmentBinding {

    /**
     * No included layouts need mapping, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry pairs a view id with its slot in the array that mapBindings fills. Slots 14
        // to 58 are found by id, so the array size of 59 used in the constructor must stay above
        // the highest slot. Moving a slot here also requires moving the matching cast in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer, 14);
        sViewsWithIds.put(R.id.accept_terms, 15);
        sViewsWithIds.put(R.id.guideline93, 16);
        sViewsWithIds.put(R.id.get_directions, 17);
        sViewsWithIds.put(R.id.guideline74, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.textView24, 20);
        sViewsWithIds.put(R.id.touch_wrapper, 21);
        sViewsWithIds.put(R.id.map_route, 22);
        sViewsWithIds.put(R.id.guideline92, 23);
        sViewsWithIds.put(R.id.constraintLayout_start_time, 24);
        sViewsWithIds.put(R.id.tv_starttime, 25);
        sViewsWithIds.put(R.id.imageView18, 26);
        sViewsWithIds.put(R.id.constraintLayout_end_time, 27);
        sViewsWithIds.put(R.id.tv_endtime, 28);
        sViewsWithIds.put(R.id.constraintLayout_distance, 29);
        sViewsWithIds.put(R.id.tv_distancecoverd, 30);
        sViewsWithIds.put(R.id.constraintLayout_duration, 31);
        sViewsWithIds.put(R.id.tv_duration, 32);
        sViewsWithIds.put(R.id.textView31, 33);
        sViewsWithIds.put(R.id.textView32, 34);
        sViewsWithIds.put(R.id.ride_public, 35);
        sViewsWithIds.put(R.id.ride_private, 36);
        sViewsWithIds.put(R.id.textView33, 37);
        sViewsWithIds.put(R.id.textView34, 38);
        sViewsWithIds.put(R.id.images, 39);
        sViewsWithIds.put(R.id.guideline94, 40);
        sViewsWithIds.put(R.id.terrain, 41);
        sViewsWithIds.put(R.id.rural_road, 42);
        sViewsWithIds.put(R.id.broken_tarmac, 43);
        sViewsWithIds.put(R.id.off_road, 44);
        sViewsWithIds.put(R.id.highway, 45);
        sViewsWithIds.put(R.id.ride_category, 46);
        sViewsWithIds.put(R.id.linearlayout, 47);
        sViewsWithIds.put(R.id.day_ride, 48);
        sViewsWithIds.put(R.id.long_ride, 49);
        sViewsWithIds.put(R.id.weekend_ride, 50);
        sViewsWithIds.put(R.id.multi_day_ride, 51);
        sViewsWithIds.put(R.id.textView35, 52);
        sViewsWithIds.put(R.id.level_easy, 53);
        sViewsWithIds.put(R.id.level_medium, 54);
        sViewsWithIds.put(R.id.level_hard, 55);
        sViewsWithIds.put(R.id.add_tags, 56);
        sViewsWithIds.put(R.id.tags, 57);
        sViewsWithIds.put(R.id.layoutTags, 58);
    }

    /**
     * Root container at slot 0; it is kept only so its tag can be cleared.
     */
    @Nullable
    private final ConstraintLayout mboundView0;
    /**
     * Row whose click listener and clickable state both follow the update-checked value.
     */
    @Nullable
    private final LinearLayout mboundView3;
    /**
     * updateText and updateIcon are restyled together from the same update-checked boolean.
     */
    @NonNull
    private final TextView updateText;
    @NonNull
    private final ImageView updateIcon;
    /**
     * Created lazily on the first bind that has a non-null fragment, then reused; later binds only
     * swap the fragment they forward to through setValue.
     */
    private FirstClickListener mFirstClickListener;
    private CheckedChangeListener mCheckedListener;
    private UpperClickListener mUpperClickListener;
    private LowerClickListener mLowerClickListener;
    /**
     * The constructor overwrites this and then narrows it to 0x400 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public EditBreadcrumbTrailBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the root and returns a 59-slot array. The private constructor casts
        // each slot to the type expected at that position of the superclass constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }

    private EditBreadcrumbTrailBinding(@Nullable final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 8 is the number of observable local fields, matching ids 0 to 7 in onFieldChange and
        // in the updateLiveDataRegistration calls. Arguments are positional, and many neighbouring
        // parameters share a type, so a swapped slot still compiles but binds the wrong view.
        super(bindingComponent, root, 8
                , (AppCompatCheckBox) bindings[15]
                , (AppCompatTextView) bindings[1]
                , (TextView) bindings[56]
                , (LinearLayout) bindings[30]
                , (ConstraintLayout) bindings[29]
                , (ConstraintLayout) bindings[31]
                , (ConstraintLayout) bindings[27]
                , (ConstraintLayout) bindings[24]
                , (AppCompatRadioButton) bindings[35]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[17]
                , (Guideline) bindings[18]
                , (Guideline) bindings[23]
                , (Guideline) bindings[16]
                , (Guideline) bindings[40]
                , (LinearLayout) bindings[33]
                , (ImageView) bindings[26]
                , (RecyclerView) bindings[39]
                , (TagContainerLayout) bindings[58]
                , (AppCompatRadioButton) bindings[48]
                , (AppCompatRadioButton) bindings[49]
                , (AppCompatRadioButton) bindings[50]
                , (LinearLayout) bindings[47]
                , (AppCompatRadioButton) bindings[51]
                , (MapView) bindings[22]
                , (AppCompatRadioButton) bindings[55]
                , (LinearLayout) bindings[34]
                , (TextView) bindings[46]
                , (RadioButton) bindings[53]
                , (RadioButton) bindings[54]
                , (RadioGroup) bindings[12]
                , (EditText) bindings[13]
                , (EditText) bindings[57]
                , (LinearLayout) bindings[32]
                , (NestedScrollView) bindings[19]
                , (Button) bindings[2]
                , (TextView) bindings[7]
                , (EditText) bindings[11]
                , (TextView) bindings[41]
                , (TextView) bindings[20]
                , (TextView) bindings[6]
                , (TextView) bindings[45]
                , (TextView) bindings[44]
                , (TextView) bindings[37]
                , (TextView) bindings[38]
                , (TextView) bindings[52]
                , (TouchableWrapper) bindings[21]
                , (TextView) bindings[43]
                , (TextView) bindings[42]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[25]
                , (AppCompatRadioButton) bindings[36]);
        this.mDirtyFlags = -1L;
        // Views located through their tags get those tags cleared once they are mapped. setRootTag
        // then ties this binding to the root view.
        this.titleText.setTag(null);
        this.captionText.setTag(null);
        this.timeText.setTag(null);
        this.labelText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.updateText = (TextView) bindings[4];
        this.updateText.setTag(null);
        this.updateIcon = (ImageView) bindings[5];
        this.updateIcon.setTag(null);
        this.radioGroup.setTag(null);
        this.countText.setTag(null);
        this.tagText.setTag(null);
        this.submitButton.setTag(null);
        this.valueText.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // 0x400 is part of every mask tested in executeBindings, so the first pass reads every
        // source and sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, dropping any narrower pending bits. Nothing is missed,
            // because 0x400 alone matches every block.
            this.mDirtyFlags = 1024L;
        }
        // Defers the work to executeBindings instead of touching views inline.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set from another thread is seen
        // here.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setFragment((EditBreadcrumbTrailFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((RouteDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable final EditBreadcrumbTrailFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable final RouteDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField0((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeField1((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeField2((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeField3((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeField4((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeField5((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeField6((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeField7((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 is getDescriptionLive, shown in captionText. As in each handler below, only fieldId
     * 0 sets the bit; any other id changes nothing and returns false.
     */
    private boolean onChangeField0(final LiveData<String> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1 is getRouteLiveData, shown in title.
     */
    private boolean onChangeField1(final LiveData<String> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2 is getStartLocationLive, shown in timeText.
     */
    private boolean onChangeField2(final LiveData<String> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3 is getRouteDateView, shown in tagText.
     */
    private boolean onChangeField3(final LiveData<String> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4 is getEndTimeView, shown in countText.
     */
    private boolean onChangeField4(final LiveData<String> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 5 is getDurationView, shown in valueText.
     */
    private boolean onChangeField5(final LiveData<String> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6 is getUpdateCheckedLive. It drives the update row's click state and the styling of
     * updateText and updateIcon.
     */
    private boolean onChangeField6(final MutableLiveData<Boolean> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7 is getDistanceView, shown in labelText.
     */
    private boolean onChangeField7(final LiveData<String> Field, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock before any view work starts. A change
        // that arrives during this pass sets a fresh bit and triggers another pass instead of
        // being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditBreadcrumbTrailFragment fragment = this.fragment;
        RouteDetailViewModel viewModel = this.viewModel;
        // These locals stay null or false when their block's mask does not match. That is
        // harmless, because each apply block below tests the same mask its value was computed
        // under.
        FirstClickListener firstClickListener = null;
        CheckedChangeListener checkedListener = null;
        UpperClickListener upperClickListener = null;
        LowerClickListener lowerClickListener = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFie45 = false;
        Drawable textViewTextColorValueContextR2DrawableUpdateEnableBgContextR2DrawableUpdateDisableBg = null;
        int textViewTextColorValueContextR2DrawableUpdateEnableBgAndroidColorWhiteTextViewUpdateTextGetColorFromResourceTextViewUpdateTextR2ColorBlackR2ColorWhite = 0;
        Drawable viewUpdateTextAndroidOpaqueBindingAdaptersRoundCornerColorTextViewGetColorFromResourceTextViewUpdateTextR2ColorLightThemeBlack = null;
        LiveData<String> viewModelUpName = null;
        String viewModelUpNameString = null;
        LiveData<Boolean> viewModelEnable = null;
        Boolean viewModelEnableGetValue = null;
        LiveData<String> viewModelField = null;
        String viewModelFieldValueString = null;
        LiveData<String> viewModelLabel = null;
        String viewModelLabelString = null;
        LiveData<String> viewModelValue = null;
        String viewModelValueString = null;
        LiveData<String> viewModelUpDate = null;
        String viewModelUpDateString = null;
        LiveData<String> viewModelUpTime = null;
        String viewModelUpTimeString = null;
        LiveData<String> viewModelUpPerKm = null;
        String viewModelUpPerKmString = null;

        if ((dirtyFlags & 0x740L) != 0) {
            // The first three listeners are rebuilt only for a fragment change or a full
            // invalidation. With a null fragment they stay null, and applying null removes the
            // handlers a previous fragment installed.
            if ((dirtyFlags & 0x500L) != 0) {
                if (fragment != null) {
                    // read fragment::onInfoClick
                    firstClickListener = ((mFirstClickListener == null) ? (mFirstClickListener = new FirstClickListener()) : mFirstClickListener).setValue(fragment);
                    // read fragment::onVisibilityChanged
                    checkedListener = ((mCheckedListener == null) ? (mCheckedListener = new CheckedChangeListener()) : mCheckedListener).setValue(fragment);
                    // read fragment::onTermsClick
                    upperClickListener = ((mUpperClickListener == null) ? (mUpperClickListener = new UpperClickListener()) : mUpperClickListener).setValue(fragment);
                }
            }
            // Computed under the wider 0x740 mask because it is applied in the same call as the
            // clickable flag, which also changes with the view model and field 6.
            if (fragment != null) {
                // read fragment::onUpdateClick
                lowerClickListener = ((mLowerClickListener == null) ? (mLowerClickListener = new LowerClickListener()) : mLowerClickListener).setValue(fragment);
            }
        }

        if ((dirtyFlags & 0x7ffL) != 0) {


                // Each block below follows the same order: fetch the LiveData, register it under
                // its field id, then read its current value. A null model or null LiveData leaves
                // the string null.
                if ((dirtyFlags & 0x601L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getDescriptionLive()
                            viewModelLabel = viewModel.getDescriptionLive();
                        }
                        // Registration runs even when the LiveData is null, so a replaced model's
                        // LiveData stops triggering onChangeField0.
                        updateLiveDataRegistration(0, viewModelLabel);


                        if (viewModelLabel != null) {
                            // read viewModel.getDescriptionLive().getValue()
                            viewModelLabelString = viewModelLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getRouteLiveData()
                            viewModelUpDate = viewModel.getRouteLiveData();
                        }
                        // Field 1 is registered the same way, feeding title.
                        updateLiveDataRegistration(1, viewModelUpDate);


                        if (viewModelUpDate != null) {
                            // read viewModel.getRouteLiveData().getValue()
                            viewModelUpDateString = viewModelUpDate.getValue();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getStartLocationLive()
                            viewModelValue = viewModel.getStartLocationLive();
                        }
                        // Field 2 feeds timeText.
                        updateLiveDataRegistration(2, viewModelValue);


                        if (viewModelValue != null) {
                            // read viewModel.getStartLocationLive().getValue()
                            viewModelValueString = viewModelValue.getValue();
                        }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getRouteDateView()
                            viewModelUpTime = viewModel.getRouteDateView();
                        }
                        // Field 3 feeds tagText.
                        updateLiveDataRegistration(3, viewModelUpTime);


                        if (viewModelUpTime != null) {
                            // read viewModel.getRouteDateView().getValue()
                            viewModelUpTimeString = viewModelUpTime.getValue();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getEndTimeView()
                            viewModelUpPerKm = viewModel.getEndTimeView();
                        }
                        // Field 4 feeds countText.
                        updateLiveDataRegistration(4, viewModelUpPerKm);


                        if (viewModelUpPerKm != null) {
                            // read viewModel.getEndTimeView().getValue()
                            viewModelUpPerKmString = viewModelUpPerKm.getValue();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getDurationView()
                            viewModelField = viewModel.getDurationView();
                        }
                        // Field 5 feeds valueText.
                        updateLiveDataRegistration(5, viewModelField);


                        if (viewModelField != null) {
                            // read viewModel.getDurationView().getValue()
                            viewModelFieldValueString = viewModelField.getValue();
                        }
                }
        // safeUnbox turns a null Boolean into false. A missing model, LiveData or value therefore
        // gives the disabled look and a non-clickable row.
        if ((dirtyFlags & 0x740L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getUpdateCheckedLive()
                    viewModelEnable = viewModel.getUpdateCheckedLive();
                }
                updateLiveDataRegistration(6, viewModelEnable);


                if (viewModelEnable != null) {
                    // read viewModel.getUpdateCheckedLive().getValue()
                    viewModelEnableGetValue = viewModelEnable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getUpdateCheckedLive().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelFie45 = ViewDataBinding.safeUnbox(viewModelEnableGetValue);
            if((dirtyFlags & 0x640L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelFie45) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x14000L;
                }
                else {
                        dirtyFlags |= 0xa800L;
                }
            }

            // Example: the update-checked LiveData becomes true, so onChangeField6 sets 0x40 and
            // 0x640 matches. The result is ic_update_enable_bg, white text and
            // re_update_enable_icon. A false or null value selects ic_update_disable_bg, black
            // text and re_update_disabled_icon. Each drawable and color is resolved from the
            // context of the view it is applied to.
            if((dirtyFlags & 0x640L) != 0) {
                // read safeUnbox(...) ? R.drawable.ic_update_enable_bg : R.drawable.ic_update_disable_bg
                textViewTextColorValueContextR2DrawableUpdateEnableBgContextR2DrawableUpdateDisableBg = androidxDatabindingViewDataBindingSafeUnboxViewModelFie45 ? AppCompatResources.getDrawable(updateText.getContext(), R.drawable.ic_update_enable_bg) : AppCompatResources.getDrawable(updateText.getContext(), R.drawable.ic_update_disable_bg);
                // read AppCompatResources.getDrawable(updateIcon.getContext(), safeUnbox(...) ? R.drawable.re_update_enable_icon : R.drawable.re_update_disabled_icon)
                viewUpdateTextAndroidOpaqueBindingAdaptersRoundCornerColorTextViewGetColorFromResourceTextViewUpdateTextR2ColorLightThemeBlack = AppCompatResources.getDrawable(updateIcon.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelFie45 ? R.drawable.re_update_enable_icon : R.drawable.re_update_disabled_icon);

                // read safeUnbox(...) ? R.color.white : R.color.black
                textViewTextColorValueContextR2DrawableUpdateEnableBgAndroidColorWhiteTextViewUpdateTextGetColorFromResourceTextViewUpdateTextR2ColorBlackR2ColorWhite = androidxDatabindingViewDataBindingSafeUnboxViewModelFie45 ?
                 ViewDataBinding.getColorFromResource(updateText, R.color.white)
                 : ViewDataBinding.getColorFromResource(updateText, R.color.black);
            }
        }
        // Field 7 is read only when its own bit, the view model bit or a full invalidation is set.
        if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDistanceView()
                    viewModelUpName = viewModel.getDistanceView();
                }
                updateLiveDataRegistration(7, viewModelUpName);


                if (viewModelUpName != null) {
                    // read viewModel.getDistanceView().getValue()
                    viewModelUpNameString = viewModelUpName.getValue();
                }
        }
        }
        // titleText forwards to onTermsClick, radioGroup to onVisibilityChanged and submitButton
        // to onInfoClick.
        if ((dirtyFlags & 0x500L) != 0) {

            this.titleText.setOnClickListener(upperClickListener);
            // With a null attribute-change listener, checkedListener is installed as the group's
            // only checked-change listener.
            RadioGroupBindingAdapter.setListeners(this.radioGroup, checkedListener, null);
            this.submitButton.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.captionText, viewModelLabelString);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, viewModelValueString);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, viewModelUpNameString);
        }
        if ((dirtyFlags & 0x740L) != 0) {

            // Sets the listener and the clickable flag together. Example: with only 0x40 dirty and
            // a non-null fragment, lowerClickListener is rebuilt, and the row accepts clicks only
            // while the update-checked value is true.
            ViewBindingAdapter.setOnClick(this.mboundView3, lowerClickListener, androidxDatabindingViewDataBindingSafeUnboxViewModelFie45);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            ViewBindingAdapter.setBackground(this.updateText, textViewTextColorValueContextR2DrawableUpdateEnableBgContextR2DrawableUpdateDisableBg);
            this.updateText.setTextColor(textViewTextColorValueContextR2DrawableUpdateEnableBgAndroidColorWhiteTextViewUpdateTextGetColorFromResourceTextViewUpdateTextR2ColorBlackR2ColorWhite);
            ImageViewBindingAdapter.setImageDrawable(this.updateIcon, viewUpdateTextAndroidOpaqueBindingAdaptersRoundCornerColorTextViewGetColorFromResourceTextViewUpdateTextR2ColorLightThemeBlack);
        }
        // countText shows getEndTimeView.
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.countText, viewModelUpPerKmString);
        }
        // tagText shows getRouteDateView.
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.tagText, viewModelUpTimeString);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // valueText shows getDurationView.
            TextViewBindingAdapter.setText(this.valueText, viewModelFieldValueString);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // title shows getRouteLiveData.
            TextViewBindingAdapter.setText(this.title, viewModelUpDateString);
        }
    }
        // Listener Stub Implementations
        // callbacks.onInfoClick
    public static class FirstClickListener implements View.OnClickListener{
        private EditBreadcrumbTrailFragment value;
        /**
         * Returns null for a null fragment, so the caller hands null to the view and clears any
         * handler instead of installing one with no target.
         */
        public FirstClickListener setValue(EditBreadcrumbTrailFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null here, because an instance reaches a view only after setValue was
            // given a non-null fragment.
            this.value.onInfoClick(arg0); 
        }
    }
    // callbacks.onVisibilityChanged
    public static class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
        private EditBreadcrumbTrailFragment value;
        /**
         * Same null contract as FirstClickListener.setValue. arg1 is the checked button id the
         * group reports, passed through unchanged.
         */
        public CheckedChangeListener setValue(EditBreadcrumbTrailFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            this.value.onVisibilityChanged(arg0, arg1); 
        }
    }
    // callbacks.onTermsClick
    public static class UpperClickListener implements View.OnClickListener{
        private EditBreadcrumbTrailFragment value;
        /**
         * Same null contract; the click is forwarded to onTermsClick.
         */
        public UpperClickListener setValue(EditBreadcrumbTrailFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onTermsClick(arg0); 
        }
    }
    // callbacks.onUpdateClick
    public static class LowerClickListener implements View.OnClickListener{
        private EditBreadcrumbTrailFragment value;
        /**
         * Same null contract; this is the only listener that is also rebuilt when the
         * update-checked value or the view model changes.
         */
        public LowerClickListener setValue(EditBreadcrumbTrailFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onUpdateClick(arg0); 
        }
    }
}
