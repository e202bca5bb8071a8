/*
 * Abstract data-binding holder for the barcode scanner layout. It keeps final references to the
 * seven views that a concrete subclass passes in. Its static factories inflate or bind the layout
 * through DataBindingUtil, which picks the concrete binding class that matches the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for activity_barcode_scanner: the camera preview, the torch and the scan result.
 */
public abstract class CameraBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView torch;

  /**
   * Subclasses call this with the views already found in the inflated tree. Each view is stored
   * once in a final field.
   */
  protected CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout,
      RelativeLayout imageView,
      ImageView imageView2,
      PreviewView previewView,
      TextView result,
      TextView textView,
      ImageView torch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.previewView = previewView;
    this.result = result;
    this.textView = textView;
    this.torch = torch;
  }

  /**
   * When attachToRoot is false, root only supplies layout params. With a null root, the returned
   * binding's view has no parent.
   */
  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_barcode_scanner, root, attachToRoot);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_barcode_scanner, null, false);
  }

  /**
   * Binds a view that is already inflated. The result is this type only when the view was inflated
   * from activity_barcode_scanner.
   */
  @NonNull
  public static CameraBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
