/*
 * Builds the activity_language binding on LanguageBinding: mapBindings collects the root and six
 * language RadioButtons into a seven-slot array, and the constructor passes slots 1 to 6 to the
 * base class in order. It has no variables or observed fields, so one dirty bit covers everything
 * and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;

/**
 * Implements LanguageBinding for activity_language.
 */
public class ActivityLanguageBinding extends LanguageBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each number is the array slot for that id; rbFrench, for example, is read back as
    // bindings[6], the last RadioButton argument.
    sViewsWithIds.put(R.id.rbEnglish, 1);
    sViewsWithIds.put(R.id.rbItalian, 2);
    sViewsWithIds.put(R.id.rbPortuguese, 3);
    sViewsWithIds.put(R.id.rbSpanish, 4);
    sViewsWithIds.put(R.id.rbGerman, 5);
    sViewsWithIds.put(R.id.rbFrench, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityLanguageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // All six arguments share one type, so swapping two still compiles but hands the base class
    // the wrong button.
    super(bindingComponent, root, 0
        , (RadioButton) bindings[1]
        , (RadioButton) bindings[2]
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[4]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[6]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the single bit 0x1 set and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // With no variables, every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
