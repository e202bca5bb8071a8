/*
 * Abstract data binding for the fragment_login_otp layout that holds the views the layout exposes,
 * including one included GuestLoginBindingBase. Subclasses pass the views to the constructor; the
 * static inflate overloads create an instance through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public abstract class FragmentLoginOtpBinding2 extends ViewDataBinding {
    public final Button submitButton;
    public final GuestLoginBindingBase otpInclude;
    public final AppCompatEditText otpEditText;
    public final AppCompatEditText pinEditText;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView messageText;
    public final TextView resendText;
    public final TextView timerText;

    /**
     * Stores every view reference once; the fields are final, so a binding never points at a
     * different view later. localFieldCount goes to ViewDataBinding and sizes its table of
     * observed fields.
     */
    protected FragmentLoginOtpBinding2(Object bindingComponent, View view, int localFieldCount,
        Button submitButton, GuestLoginBindingBase otpInclude, AppCompatEditText otpEditText,
        AppCompatEditText pinEditText, LinearLayout firstRow, LinearLayout secondRow, TextView titleText,
        TextView subtitleText, TextView messageText, TextView resendText, TextView timerText) {
        super(bindingComponent, view, localFieldCount);
        this.submitButton = submitButton;
        this.otpInclude = otpInclude;
        this.otpEditText = otpEditText;
        this.pinEditText = pinEditText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.resendText = resendText;
        this.timerText = timerText;
    }

    /**
     * Uses the process-wide default binding component, so callers with no custom component can use
     * this overload.
     */
    public static FragmentLoginOtpBinding2 inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the explicit component and the fragment_login_otp layout to inflateInternal, which
     * decides from attachToRoot whether the new view joins root.
     */
    @Deprecated
    public static FragmentLoginOtpBinding2 inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentLoginOtpBinding2>inflateInternal(inflater, R.layout.fragment_login_otp, root, attachToRoot, component);
    }
}
