/*
 * Shows a bottom sheet with a title, a description and an install button; a tap logs three
 * analytics events, calls the registered InstallListener and dismisses the sheet. The texts and
 * the analytics label are static fields set by newInstance and read later by onCreateView and
 * trackScreenEvents, so every instance shares them and the latest newInstance call wins. The
 * dialog is stretched to fill the screen on each resume.
 */
package app.nav;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.rena.galletor.reprime.R;
import com.galletor.bluetooth.DeviceSettingsActivity;
import com.galletor.reprime.application.REApplication;

import app.ui.AppUtils;

public class DeviceSettingsBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Static and shared by all instances; the description is an empty string and headerTitle is
     * null until newInstance runs.
     */
    private static String description = "";
    private static String headerTitle;
    private static String eventLabel = "";

    /**
     * Logs three events for one click: "k_dash_navigation" with the label, ride mode, connection
     * state and header title, then "openScreen" and "screen_view" for the installation screen.
     * Each bundle maps the ride mode to "tripper", "infotainment" or "NA" with the same three-way
     * check.
     */
    public static void trackScreenEvents() {

        Bundle bundle = new Bundle();
        bundle.putString("screenname", "K Dash Device Setting Screen");
        bundle.putString("eventCategory", "k_dash_navigation");
        bundle.putString("eventAction", "device_connection_install");
        bundle.putString("eventLabel", eventLabel);

        if (REApplication.getInstance().getRideMode() == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper");
        } else if (REApplication.getInstance().getRideMode() == REApplication.RideMode.INFOTAINMENT) {
            bundle.putString("connection_type", "infotainment");
        } else bundle.putString("connection_type","NA");


        // When refreshing is true the connection is logged as active and AppUtils adds the device
        // fields; otherwise deviceName is logged as "NA".
        if (REApplication.getInstance().isRefreshing()) {
            bundle.putString("connection_status", "active");
            AppUtils.addConnectedDeviceDetails(bundle);
        } else {
            bundle.putString("connection_status", "inactive");
            bundle.putString("deviceName", "NA");

        }
        bundle.putString("header_title", headerTitle);

        AppUtils.logEvent("k_dash_navigation", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("screenname", "K Dash Installation Screen");
        if (REApplication.getInstance().getRideMode() == REApplication.RideMode.TRIPPER) {
            bundle2.putString("connection_type", "tripper");
        } else if (REApplication.getInstance().getRideMode() == REApplication.RideMode.INFOTAINMENT) {
            bundle2.putString("connection_type", "infotainment");
        } else {
            bundle2.putString("connection_type","NA");
        }
        AppUtils.logEvent("openScreen", bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("screen_name", "K Dash Installation Screen");
        bundle3.putString("screen_class", DeviceSettingsActivity.class.getSimpleName());

        if (REApplication.getInstance().getRideMode() == REApplication.RideMode.TRIPPER) {
            bundle3.putString("connection_type", "tripper");
        } else if (REApplication.getInstance().getRideMode() == REApplication.RideMode.INFOTAINMENT) {
            bundle3.putString("connection_type", "infotainment");
        } else {
            bundle3.putString("connection_type","NA");
        }
        bundle3.putString("screenname", "K Dash Installation Screen");
        AppUtils.logEvent("screen_view", bundle3);

    }

    /**
     * Writes its arguments to static fields, not to a fragment arguments bundle, so a second call
     * before the first sheet builds its view changes what that sheet shows.
     */
    public static DeviceSettingsBottomSheet newInstance(String label, String title, String desc) {
        DeviceSettingsBottomSheet bottomSheetFragment = new DeviceSettingsBottomSheet();
        description = desc;
        headerTitle = title;
        eventLabel = label;
        return bottomSheetFragment;
    }

    public interface InstallListener {
        void onInstall();
    }

    /**
     * Has to be set before the install button is tapped, because onClick calls it without a null
     * check.
     */
    private InstallListener installListener;

    public void setInstallListener(InstallListener listener) {
        this.installListener = listener;
    }

    /**
     * Logs the analytics events on every click this listener receives, but runs the install
     * callback and the dismiss only for the install button.
     */
    @Override
    public void onClick(View v) {
        trackScreenEvents();
        if (v.getId() == R.id.button_install) {
            installListener.onInstall();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the custom bottom sheet theme in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kfota_layout_bottom_view, container, false);

        TextView desc = view.findViewById(R.id.tvSoftwareUpdateDesc);
        desc.setText(description);

        TextView update = view.findViewById(R.id.tvSoftwareUpdateTitle);
        update.setText(headerTitle);
        Button installButton = view.findViewById(R.id.button_install);
        installButton.setText(R.string.btn_text_install);
        installButton.setOnClickListener(this);

        return view;
    }

    /**
     * Sets the dialog window to match its parent in width and height; the version check reads
     * display metrics through Context.getDisplay on API 33 and up and through the WindowManager
     * default display below that.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Set the bottom sheet to MATCH_PARENT (full screen)
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context context = requireContext();
            Display display = context.getDisplay();
            display.getMetrics(displayMetrics);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }
}
