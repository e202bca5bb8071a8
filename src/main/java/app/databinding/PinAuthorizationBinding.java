/*
 * Holds the views of a PIN entry screen: six single-digit inputs, a submit button, two nested
 * bindings for included layouts, and layout guides. It exposes one bindable PINAuthorizationScreen
 * for a concrete subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.bluetooth.client.PINAuthorizationScreen;

public abstract class PinAuthorizationBinding extends ViewDataBinding {

    public final Button submitButton;
    /**
     * A binding of its own for an included layout, so its views are reached through it rather than
     * directly.
     */
    public final NavigationContentBinding includedToolbar;
    public final Guideline guidelineTop;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineBottom;
    public final ImagePairBinding includedHeader;
    public final ImageView logoImage;
    public final ConstraintLayout pinContainer;
    public final EditText pinDigit1;
    public final EditText pinDigit2;
    public final EditText pinDigit3;
    public final LinearLayout pinRow;
    public final EditText pinDigit4;
    public final EditText pinDigit5;
    public final EditText pinDigit6;
    public final TextView titleText;
    /**
     * Protected and bindable; no setter is declared here, so reading or writing it is left to
     * subclasses.
     */
    @Bindable
    protected PINAuthorizationScreen mPinScreen;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields. Arguments are
     * positional, pinRow sits between pinDigit3 and pinDigit4, and several neighbours share a
     * type, so a misordered call still compiles.
     */
    protected PinAuthorizationBinding(Object bindingComponent, View root, int localFieldCount, Button submitButton, NavigationContentBinding includedToolbar, Guideline guidelineTop,
                                      Guideline guidelineMiddle, Guideline guidelineBottom, ImagePairBinding includedHeader, ImageView logoImage, ConstraintLayout pinContainer,
                                      EditText pinDigit1, EditText pinDigit2, EditText pinDigit3, LinearLayout pinRow, EditText pinDigit4, EditText pinDigit5, EditText pinDigit6,
                                      TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.includedToolbar = includedToolbar;
        this.guidelineTop = guidelineTop;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineBottom = guidelineBottom;
        this.includedHeader = includedHeader;
        this.logoImage = logoImage;
        this.pinContainer = pinContainer;
        this.pinDigit1 = pinDigit1;
        this.pinDigit2 = pinDigit2;
        this.pinDigit3 = pinDigit3;
        this.pinRow = pinRow;
        this.pinDigit4 = pinDigit4;
        this.pinDigit5 = pinDigit5;
        this.pinDigit6 = pinDigit6;
        this.titleText = titleText;
    }
}
