/*
 * Abstract binding for the fragment_otp layout. It exposes the continue button, the cancel frame,
 * the resend row and text, the OtpView, and the error, message and title texts as final fields.
 * Its constructor stores the views that a concrete subclass passes in. The two inflate methods
 * build the binding from R.layout.fragment_otp, and the shorter one uses the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mukesh.OtpView;
import com.rena.galletor.reprime.R;

public abstract class FragmentOtpBinding extends ViewDataBinding {
    public final Button btnContinueOtp;

    public final FrameLayout cancel;

    public final LinearLayout llResend;

    public final OtpView otpView;

    public final TextView txvOtpError;

    public final TextView txvOtpVerificationMsg;

    public final TextView txvOtpVerificationTitle;

    public final TextView txvResend;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored in the
     * field of the same name without any check.
     */
    protected FragmentOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnContinueOtp, FrameLayout cancel, LinearLayout llResend, OtpView otpView,
            TextView txvOtpError, TextView txvOtpVerificationMsg, TextView txvOtpVerificationTitle,
            TextView txvResend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinueOtp = btnContinueOtp;
        this.cancel = cancel;
        this.llResend = llResend;
        this.otpView = otpView;
        this.txvOtpError = txvOtpError;
        this.txvOtpVerificationMsg = txvOtpVerificationMsg;
        this.txvOtpVerificationTitle = txvOtpVerificationTitle;
        this.txvResend = txvResend;
    }

    public static FragmentOtpBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Convenience overload that supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOtpBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.fragment_otp and returns the matching binding. The root and
        // attachToRoot arguments decide where the inflated view is attached, if anywhere.
        return ViewDataBinding.<FragmentOtpBinding>inflateInternal(inflater, R.layout.fragment_otp, root, attachToRoot, component);
    }
}
