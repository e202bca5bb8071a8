/*
 * Binds the search screen to a SearchFragment and a SearchIconViewModel, and drives the bindings
 * of two included layouts. Setters and the LiveData and child-binding change callbacks each OR a
 * bit into mDirtyFlags and request a rebind. executeBindings then takes the bits and uses masks to
 * redo only the affected parts: click listeners and a text watcher from the fragment, a clear-icon
 * image from one LiveData and a text view's visibility from another. Its own bindings run before
 * those of the included layouts, and invalidateAll, hasPendingBindings and setLifecycleOwner all
 * pass through to both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.SearchIconViewModel;
import places.ui.BindingAdapters;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.SearchFragment;

public class SearchBinding
    extends SearchBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 19 slots. The root in slot 0 includes two layouts, whose bindings land in slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Names, binding slots and layout ids are paired by position: layout_navigation_header
        // goes to slot 5 and layout_speech_to_text to slot 6.
        sIncludes.setIncludes(0,
            new String[]{"layout_navigation_header", "layout_speech_to_text"},
            new int[]{5, 6},
            new int[]{R.layout.layout_navigation_header,
                R.layout.layout_speech_to_text});
        // Id-mapped views take slots 7–18; slots 1–4 are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline95, 7);
        sViewsWithIds.put(R.id.nestedView, 8);
        sViewsWithIds.put(R.id.rv_search_results, 9);
        sViewsWithIds.put(R.id.text_recents_location, 10);
        sViewsWithIds.put(R.id.rv_recent_location, 11);
        sViewsWithIds.put(R.id.google_powered_logo, 12);
        sViewsWithIds.put(R.id.horizontal_view, 13);
        sViewsWithIds.put(R.id.saved_locationsAndPoiList, 14);
        sViewsWithIds.put(R.id.place_image_box, 15);
        sViewsWithIds.put(R.id.place_image, 16);
        sViewsWithIds.put(R.id.poi_name, 17);
        sViewsWithIds.put(R.id.search_divider, 18);
    }

    private final ConstraintLayout mboundView0;
    /**
     * The three listener objects are created on the first bind that has a fragment and are then
     * reused, each pointed at the current fragment through setValue.
     */
    private SearchTextWatcher searchFragmentOnTextChangedAndroidTextTextViewAfterTextChangedAndroidTextTextViewBeforeTextChangedAndroidTextTextViewOnTextChangedAndroidTextTextView;
    private FirstClickListener searchFragmentOnMicClickedAndroidViewViewOnClickAndroidViewView;
    private SecondClickListener searchFragmentOnClearClickedAndroidViewViewOnClickAndroidViewView;
    /**
     * Bit meanings: 1 searchFragmentLayout changed, 2 the Boolean LiveData, 4 searchLayout, 8 the
     * Integer LiveData, 16 fragment set, 32 view model set, 64 full invalidation.
     */
    private long mDirtyFlags;

    public SearchBinding(
        DataBindingComponent bindingComponent,
        View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 19, sIncludes,
                sViewsWithIds));
    }

    private SearchBinding(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        // 4 local fields: the two included bindings (ids 0 and 2) and two LiveData (ids 1 and 3),
        // matching the branches of onFieldChange.
        super(bindingComponent, root, 4, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
            (android.widget.ImageView) bindings[12],
            (androidx.constraintlayout.widget.Guideline) bindings[7],
            (android.widget.HorizontalScrollView) bindings[13],
            (android.widget.ImageView) bindings[2], (NavigationContentBinding) bindings[5],
            (androidx.core.widget.NestedScrollView) bindings[8],
            (android.widget.ImageView) bindings[16],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[15],
            (android.widget.TextView) bindings[17],
            (androidx.recyclerview.widget.RecyclerView) bindings[11],
            (androidx.recyclerview.widget.RecyclerView) bindings[9],
            (androidx.recyclerview.widget.RecyclerView) bindings[14],
            (android.widget.EditText) bindings[1], (LocationSearchBinding) bindings[6],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[10],
            (android.view.View) bindings[18]
        );
        this.mDirtyFlags = -1L;
        this.micButton.setTag(null);
        this.clearIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setContainedBinding links the included binding to this one as its parent.
        setContainedBinding(this.searchFragmentLayout);
        this.searchEditText.setTag(null);
        setContainedBinding(this.searchLayout);
        this.textSearchFrom.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with bit 64 alone, which every mask in executeBindings
        // contains, so the first pass binds everything.
        invalidateAll();
    }

    /**
     * Only field id 0 marks bit 1; any other id is ignored and returns false, telling the caller
     * nothing was marked.
     */
    private boolean onChangeSearchFragmentLayout(NavigationContentBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchLayout(LocationSearchBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 8, which mask 104 reads to redo the clear-icon image.
     */
    private boolean onChangeAndroidViewModelIsSearchFinished(LiveData<Integer> object,
        int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 2, which mask 98 reads for textSearchFrom's visibility.
     */
    private boolean onChangeAndroidViewModelLoading(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 is inside mask 80, so a new fragment redoes the listeners and the fragment given to
     * both included bindings; 5 is the id setVariable maps here.
     */
    @Override
    public void setFragment(SearchFragment Fragment) {
        this.searchFragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 32 is inside masks 98 and 104, so a new view model rereads both LiveData and moves the
     * observers to its objects; 12 is its setVariable id.
     */
    @Override
    public void setViewModel(SearchIconViewModel viewModel) {
        this.androidViewModelSearchLocationModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlag = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits for the next rebind instead of being lost.
        synchronized (this) {
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        SearchFragment search = this.searchFragment;
        SearchIconViewModel viewModel = this.androidViewModelSearchLocationModel;

        long groupClickListenerFlags = dirtyFlag & 80L;
        android.view.View.OnClickListener groupSearchFragmentOnMicClickedSearchFragment = null;
        android.view.View.OnClickListener groupSearchFragmentOnClearClickedSearchFragment = null;
        SearchTextWatcher groupSearchFragmentOnTextChangedAndroidTextTextViewAfterTextChangedAndroidTextTextViewBeforeTextChangedAndroidTextTextViewOnTextChangedAndroidTextTextView = null;

        // With no fragment the three group variables stay null, so the later calls clear the
        // listeners and hand null to both included bindings.
        if (groupClickListenerFlags != 0L && search != null) {
            // Fills the field only once; setValue then returns the shared object, or null for a
            // null fragment.
            if (this.searchFragmentOnTextChangedAndroidTextTextViewAfterTextChangedAndroidTextTextViewBeforeTextChangedAndroidTextTextViewOnTextChangedAndroidTextTextView
                == null) {
                searchFragmentOnTextChangedAndroidTextTextViewAfterTextChangedAndroidTextTextViewBeforeTextChangedAndroidTextTextViewOnTextChangedAndroidTextTextView =
                    new SearchTextWatcher();
            }
            groupSearchFragmentOnTextChangedAndroidTextTextViewAfterTextChangedAndroidTextTextViewBeforeTextChangedAndroidTextTextViewOnTextChangedAndroidTextTextView =
                searchFragmentOnTextChangedAndroidTextTextViewAfterTextChangedAndroidTextTextViewBeforeTextChangedAndroidTextTextViewOnTextChangedAndroidTextTextView
                    .setValue(search);
            if (this.searchFragmentOnMicClickedAndroidViewViewOnClickAndroidViewView == null) {
                searchFragmentOnMicClickedAndroidViewViewOnClickAndroidViewView =
                    new FirstClickListener();
            }
            groupSearchFragmentOnMicClickedSearchFragment =
                searchFragmentOnMicClickedAndroidViewViewOnClickAndroidViewView
                    .setValue(search);
            if (this.searchFragmentOnClearClickedAndroidViewViewOnClickAndroidViewView
                == null) {
                searchFragmentOnClearClickedAndroidViewViewOnClickAndroidViewView =
                    new SecondClickListener();
            }
            groupSearchFragmentOnClearClickedSearchFragment =
                searchFragmentOnClearClickedAndroidViewViewOnClickAndroidViewView
                    .setValue(search);
        }
        boolean androidViewModelLoadingGet = false;
        int androidViewModelResultCountGetValue = 0;

        // Mask 106 is the union of 98 and 104, so the view model is read only if either
        // LiveData-driven value needs refreshing.
        if ((dirtyFlag & 106L) != 0L) {
            if ((dirtyFlag & 98L) != 0L) {
                LiveData<Boolean> androidViewModelLoading = null;
                if (viewModel != null) {
                    androidViewModelLoading = viewModel.getRecentFlag();
                }
                // Moves local field 1's observer to this LiveData, so later changes return through
                // onFieldChange with id 1; a null viewModel passes null and only unregisters.
                updateLiveDataRegistration(1, androidViewModelLoading);
                androidViewModelLoadingGet = ViewDataBinding.safeUnbox(
                    androidViewModelLoading != null ? androidViewModelLoading.getValue() : null);
            }
            if ((dirtyFlag & 104L) != 0L) {
                LiveData<Integer> androidViewModelResultCount = null;
                if (viewModel != null) {
                    androidViewModelResultCount = viewModel.getLocationIconLive();
                }
                updateLiveDataRegistration(3, androidViewModelResultCount);
                // safeUnbox turns a missing count into 0. Example: a null viewModel leaves local
                // field 3 unobserved and passes 0 to bindImageSrc.
                androidViewModelResultCountGetValue = ViewDataBinding.safeUnbox(
                    androidViewModelResultCount != null ? androidViewModelResultCount.getValue() : null);
            }
        }
        // The same mask 80 test as the listener block, so a fragment change rebinds every
        // fragment-dependent view in one pass.
        if (groupClickListenerFlags != 0L) {
            this.micButton.setOnClickListener(groupSearchFragmentOnMicClickedSearchFragment);
            this.clearIcon.setOnClickListener(groupSearchFragmentOnClearClickedSearchFragment);
            this.searchFragmentLayout.setNavigationFragment(search);
            // Null before and after callbacks mean only onTextChanged is forwarded.
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, groupSearchFragmentOnTextChangedAndroidTextTextViewAfterTextChangedAndroidTextTextViewBeforeTextChangedAndroidTextTextViewOnTextChangedAndroidTextTextView,
                null, null);
            this.searchLayout.setFragment(search);
        }
        if ((dirtyFlag & 104L) != 0L) {
            BindingAdapters.bindImageSrc(this.clearIcon, androidViewModelResultCountGetValue);
        }
        if ((dirtyFlag & 98L) != 0L) {
            BindingAdapters.bindVisibility(this.textSearchFrom, androidViewModelLoadingGet);
        }

        // The included bindings run after this one, so they see the fragment set on them above.
        executeBindingsOn(this.searchFragmentLayout);
        executeBindingsOn(this.searchLayout);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, since executeBindings runs theirs
        // too.
        if (this.searchFragmentLayout.hasPendingBindings()) {
            return true;
        }
        if (this.searchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        // Invalidating the children makes the later executeBindingsOn calls redo all of their
        // views.
        this.searchFragmentLayout.invalidateAll();
        this.searchLayout.invalidateAll();
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setFragment((SearchFragment) variable);
        } else if (12 == variableId) {
            setViewModel(
                (SearchIconViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Local field ids 0–3 go to searchFragmentLayout, the Boolean LiveData, searchLayout and the
     * Integer LiveData; any other id returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    return onChangeAndroidViewModelIsSearchFinished(
                        (LiveData<Integer>) object, fieldId);
                }
                return onChangeSearchLayout((LocationSearchBinding) object,
                    fieldId);
            }
            return onChangeAndroidViewModelLoading(
                (MutableLiveData<Boolean>) object, fieldId);
        }
        return onChangeSearchFragmentLayout((NavigationContentBinding) object,
            fieldId);
    }

    /**
     * Passing the owner down lets LiveData in the included layouts follow the same lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchFragmentLayout.setLifecycleOwner(lifecycleOwner);
        this.searchLayout.setLifecycleOwner(lifecycleOwner);
    }

    // Listener Stub Implementations
    public static class SearchTextWatcher
        implements TextViewBindingAdapter.OnTextChanged {

        private SearchFragment value;

        /**
         * Returns null for a null fragment, so no listener is installed that would dereference it;
         * otherwise returns this for reuse.
         */
        public SearchTextWatcher setValue(SearchFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Forwards each text change in searchEditText to the fragment with its arguments
            // unchanged.
            this.value.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Forwards clicks to onSpeechButtonClicked. It has the same null rule as SearchTextWatcher.
     */
    public static class FirstClickListener
        implements android.view.View.OnClickListener {

        private SearchFragment value;

        public FirstClickListener setValue(SearchFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onSpeechButtonClicked(view);
        }
    }

    /**
     * Forwards clicks to onSavedLocationsClicked. It has the same null rule as SearchTextWatcher.
     */
    public static class SecondClickListener
        implements android.view.View.OnClickListener {

        private SearchFragment value;

        public SecondClickListener setValue(SearchFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onSavedLocationsClicked(view);
        }
    }
}
