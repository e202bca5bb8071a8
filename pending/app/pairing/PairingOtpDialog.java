/*
 * Shows a bottom sheet where the user types a six-character code to pair a motorcycle. setupViews
 * wires the views, starts a 60-second resend countdown and disables Connect until the OtpView
 * reports a full code. Tapping Connect compares the entry with deviceInfo.userKey, and only on a
 * match asks DataManager.pairDevice to pair, with this dialog as the callback. Success is
 * forwarded to the PairingFlowHandler, and failure shows the returned message. Resend restarts the
 * countdown and asks the handler for a new code, and dismissal cancels the running timer.
 */
package app.pairing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.connected.motorcycle.model.MotorcycleModel;

import app.more.PairingFlowHandler;
import app.ui.AppUtils;
import tp.Motorcycle;
import data.DataManager;
import xh.PairingCallback;

public class PairingOtpDialog extends BottomSheetDialogFragment implements View.OnClickListener, OnOtpCompletionListener, PairingCallback {
    private final Motorcycle pairingModel;
    private final PairingFlowHandler pairingListener;

    private TextView resendText;
    private OtpView otpView;
    private ImageView passwordEyeIcon;
    private TextView connectButton;
    private CountDownTimer resendTimer;
    private TextView incorrectCodeText;
    private boolean passwordVisible = false;
    /**
     * Supplies both the IMEI sent with the pairing request and the userKey the typed code must
     * equal.
     */
    private MotorcycleModel.DeviceInfo deviceInfo;

    public PairingOtpDialog(PairingFlowHandler pairingListener, Motorcycle pairingModel, MotorcycleModel.DeviceInfo deviceInfo) {
        this.pairingModel = pairingModel;
        this.deviceInfo = deviceInfo;
        this.pairingListener = pairingListener;
    }

    private void requestPairing(){
        // The false flag and this callback are passed on unchanged, and the result arrives in
        // onPairingSuccess or onPairingFailed.
        DataManager.pairDevice(pairingModel.getVehicleId(), deviceInfo.deviceImei,false,this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogStyle);
        dialog.setContentView(R.layout.dialog_pairing_motorcycles);
        // The listener runs once the sheet is shown, so the sheet opens fully expanded instead of
        // at its peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pairing_motorcycles, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling stops onTick and onFinish from writing to resendText after the sheet is gone,
        // and the null guard allows a dismiss that happens more than once.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    private void setupViews(View view) {
        view.findViewById(R.id.txtDeviceName);
        TextView bikeNameText = view.findViewById(R.id.txtBikeName);
        bikeNameText.setText(pairingModel.getBikeName());
        otpView = view.findViewById(R.id.otp_view);
        otpView.requestFocus();
        connectButton = view.findViewById(R.id.txtConnect);
        incorrectCodeText = view.findViewById(R.id.txtIncorrectCode);
        connectButton.setOnClickListener(this);
        resendText = view.findViewById(R.id.txv_resend);
        resendText.setOnClickListener(this);
        view.findViewById(R.id.imgCross).setOnClickListener(this);
        // Runs for 60000 ms with a tick each 1000 ms, so Resend stays inactive for about a minute
        // after the sheet opens.
        startResendTimer(60000, 1000);
        passwordEyeIcon = view.findViewById(R.id.image_password_eye);
        passwordEyeIcon.setOnClickListener(this);
        otpView.setOtpCompletionListener(this);
        // Connect starts disabled and stays that way until onOtpCompleted enables it.
        resetConnectButton();
        otpView.setOnKeyListener(this::onOtpKey);
    }

    private boolean onOtpKey(View view, int keyCode, KeyEvent event) {
        // A deletion makes the code incomplete again, so Connect is disabled until the OtpView
        // reports completion once more.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            //Bksp or del pressed
            resetConnectButton();
        }
        // Returning false leaves the key unconsumed, so the OtpView still removes the character.
        return false;
    }

    private void resetConnectButton() {
        connectButton.setEnabled(false);
        incorrectCodeText.setText("");
        // An alpha of 128 out of 255 dims the button to about half opacity, and onOtpCompleted
        // restores it to 255.
        connectButton.getBackground().setAlpha(128);
    }

    private void startResendTimer(int millis, int interval) {
        resendTimer = new CountDownTimer(millis, interval) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45300 ms remaining shows as "Resend (45 secs)".
                int seconds = (int) (millisUntilFinished / 1000);
                resendText.setText("Resend (" + seconds + " secs)");
                resendText.setTextColor(getResources().getColor(R.color.white_50));
            }

            public void onFinish() {
                // The onClick handler for resend acts only when the label equals this exact
                // string, so this text is what reactivates Resend.
                resendText.setText(getString(R.string.resend_code));
                resendText.setTextColor(getResources().getColor(R.color.white));
            }

        }.start();
    }

    private boolean isOtpValid() {
        // A partial entry fails before the string comparison, so for example five characters never
        // match, even if they are a prefix of userKey.
        if (otpView.getText().length() != 6) return false;
        return otpView.getText().toString().equals(deviceInfo.userKey);
    }


    @Override
    public void onPairingSuccess(String s, boolean newConnection) {
        // Both arguments are ignored, and the dialog does not dismiss itself here, so closing it
        // is left to the handler.
        pairingListener.onMotorcyclePaired();
    }

    @Override
    public void onOtpCompleted(String msg) {
        connectButton.setEnabled(true);
        connectButton.getBackground().setAlpha(255);
    }

    @Override
    public void onPairingFailed(String errMsg) {
        if (incorrectCodeText != null) {
            // post queues the update on the view's UI thread, so the failure callback may arrive
            // from any thread, and the null check covers a failure reported before setupViews ran.
            incorrectCodeText.post(() -> incorrectCodeText.setText(errMsg));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtConnect) {
            if (isOtpValid())
                requestPairing();
            else
                incorrectCodeText.setText(getString(R.string.please_enter_correct_code));
        } else if (view.getId() == R.id.imgCross) {
            // The handler is told the sheet closed without pairing before it is dismissed.
            pairingListener.onPairingDialogClosed(false);
            dismiss();
        } else if (view.getId() == R.id.image_password_eye) {
            // Toggle between showing the code and masking it as a password
            if (!passwordVisible) {
                // A plain text class with no password variation shows the characters, while the
                // else branch adds TYPE_TEXT_VARIATION_PASSWORD to mask them again.
                otpView.setInputType(InputType.TYPE_CLASS_TEXT);
                passwordEyeIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_show_text));
                otpView.invalidate();
                passwordVisible = true;
            } else {
                otpView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEyeIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_hide_text));
                otpView.invalidate();
                passwordVisible = false;
            }

        } else if (view.getId() == R.id.txv_resend) {
            // The label matches resend_code only after the countdown's onFinish, so taps during
            // the countdown do nothing.
            if (resendText.getText().equals(getString(R.string.resend_code))) {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "Connected Module");
                bundle.putString("eventAction", "Pairing Motorcycle");
                bundle.putString("eventLabel", "resend");
                bundle.putString("modelName", pairingModel.getModelName());
                // Records the resend as an analytics event, with the motorcycle's model name among
                // its parameters.
                AppUtils.logEvent("Connected_Module", bundle);
                startResendTimer(60000, 1000);
                // Clears any error and disables Connect, since the code already typed belongs to
                // the old request.
                resetConnectButton();
                pairingListener.onResendCode();
            }

        }
    }
}
