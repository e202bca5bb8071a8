// Stand-in for the OTP view library (com.mukesh), served only outside the registries reached here.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
