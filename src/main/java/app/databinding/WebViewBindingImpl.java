/*
 * Binds a header-and-WebView layout that has no variables and no observed data. The constructor
 * only locates the views, hands them to the abstract parent and links the root to this binding.
 * Since nothing is bound, invalidateAll just sets one dirty bit and executeBindings just clears
 * it. hasPendingBindings is therefore true only between a rebind request and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public class WebViewBindingImpl extends WebViewLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Every view the parent receives comes from this id table, in slots 1–13. The size 14 given to
   * mapBindings covers these plus slot 0, which holds the root layout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.txt_view, 1);
    sViewsWithIds.put(R.id.constraint_header, 2);
    sViewsWithIds.put(R.id.imageView_retitle_image, 3);
    sViewsWithIds.put(R.id.img_back, 4);
    sViewsWithIds.put(R.id.imageView_rsa, 5);
    sViewsWithIds.put(R.id.guideline54, 6);
    sViewsWithIds.put(R.id.guideline55, 7);
    sViewsWithIds.put(R.id.guideline60, 8);
    sViewsWithIds.put(R.id.ll_header, 9);
    sViewsWithIds.put(R.id.tv_start, 10);
    sViewsWithIds.put(R.id.tv_middle, 11);
    sViewsWithIds.put(R.id.tv_end, 12);
    sViewsWithIds.put(R.id.webview1, 13);
  }


  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Starts at -1L, but the constructor's invalidateAll replaces it with 0x1 before any pass runs.
   */
  private long mDirtyFlags = -1L;

  public WebViewBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // The local field count of 0 means no observable fields are ever registered, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.webkit.WebView) bindings[13]
        );
    // The root is not one of the parent's fields, so this class holds it itself. Its binding tag
    // is cleared before setRootTag links the root view to this binding.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId and value; nothing is stored or bound.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the bit set by invalidateAll; there are no bound views to update.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
