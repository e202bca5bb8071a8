/*
 * Builds the app's loading dialog and its no-internet dialog. createLoader shows a ProgressDialog
 * with a custom layout and adds five dot views. It then starts a Handler loop that, every
 * dotDelayMillis, moves to the next dot, highlights it and swaps the centre image. dotsHandler and
 * dotsRunnable are static, so they hold only the loop of the most recently created loader.
 * dismissLoader stops that loop but does not close any dialog. createNoInternetDialog returns a
 * dialog that the caller must show.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.preference.PreferenceException;

import flags.FeatureFlags;

public class LoaderUtils {

    /**
     * The delay in milliseconds between animation steps; the loop changes the image once per
     * second.
     */
    private static int dotDelayMillis = 1000;

    private static Handler dotsHandler;

    private static Runnable dotsRunnable;

    /**
     * The null check covers the case where no loader was ever created. Only the latest runnable's
     * pending posts are removed.
     */
    public static void dismissLoader() {
        if (dotsHandler != null) {
            dotsHandler.removeCallbacks(dotsRunnable);
        }
    }

    /**
     * Returns null for a null context. If the activity is finishing, it returns a dialog that was
     * built but never shown. The context must be an Activity, or the cast below throws a
     * ClassCastException.
     */
    public static ProgressDialog createLoader(Context actContext) {
        ProgressDialog progressDialog = null;
        if (actContext != null) {
            progressDialog = new ProgressDialog(actContext, R.style.LoaderDialogThemeStatusBar);
            if (!((Activity) actContext).isFinishing()) {
                final int[] dotDrawableRes = {R.drawable.ic_loader_tripper,
                        R.drawable.ic_loader_connect, R.drawable.ic_loader_maps, R.drawable.ic_loader_services, R.drawable.ic_loader_navigate};
                // show comes first because ProgressDialog installs its own content when it is
                // first created on show, which would replace a layout set before then.
                progressDialog.show();
                progressDialog.setContentView(R.layout.layout_loading);
                final ImageView loaderImage = progressDialog.findViewById(R.id.imageView_loader);
                // There are five dots, one per drawable. The runnable indexes the dots by
                // dotDrawableRes.length, so the two arrays must stay the same length.
                final ImageView[] dots = new ImageView[5];
                final LinearLayout linearLayout = progressDialog.findViewById(R.id.linear_dots);
                for (int i = 0; i < dots.length; i++) {
                    dots[i] = new ImageView(actContext);
                    dots[i].setImageDrawable(ContextCompat.getDrawable(actContext, R.drawable.loading_circulardot_normal));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins((int) actContext.getResources().getDimension(R.dimen.linearlayout_dots_margin), 0, (int) actContext.getResources().getDimension(R.dimen.linearlayout_dots_margin), 0);
                    linearLayout.addView(dots[i], params);
                }
                // A Handler created this way binds to the calling thread's looper, so createLoader
                // must be called on a thread that has a looper, such as the main thread.
                dotsHandler = new Handler();
                dotsRunnable = new Runnable() {
                    // The index is advanced before any dot is highlighted, so the first tick
                    // lights dot 1, and the sequence then runs 2, 3, 4, 0 and repeats.
                    int index = 0;

                    @Override
                    public void run() {
                        for (int i = 0; i < dotDrawableRes.length; i++) {
                            dots[i].setImageResource(R.drawable.loading_circulardot_normal);
                        }
                        if (index == dotDrawableRes.length - 1) {
                            index = 0;
                        } else {
                            index++;
                        }
                        dots[index].setImageResource(R.drawable.circular_dot_selected);
                        loaderImage.setImageResource(dotDrawableRes[index]);
                        // The runnable re-posts itself, so the loop keeps running until
                        // dismissLoader removes it.
                        dotsHandler.postDelayed(dotsRunnable, dotDelayMillis);
                    }
                };
                dotsHandler.postDelayed(dotsRunnable, dotDelayMillis);

                // The dialog cannot be closed with back or an outside touch, so only code can
                // close it.
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }
        return progressDialog;
    }

    public static Dialog createNoInternetDialog(Context context) {

        Dialog dialog = new Dialog(context, R.style.NoInternetDialogTheme);
        dialog.setContentView(R.layout.activity_done_successfully);
        dialog.setCancelable(false);


        ImageView imageView6 = dialog.findViewById(R.id.imageView6);
        ImageView image_bike = dialog.findViewById(R.id.image_bike);
        ImageView image_road = dialog.findViewById(R.id.image_road);
        TextView textView_message = dialog.findViewById(R.id.textview_message);
        textView_message.setText(context.getResources().getString(R.string.text_nointernet));
        try {
            // When the "pip" flag is true, the three images are hidden and the message shrinks to
            // 8sp; otherwise the images show and the text is 24sp. If reading the flag throws, the
            // views keep their layout defaults.
            boolean isMaintenanceEnabled = FeatureFlags.getInstance(context).getBoolean(context, "pip");
            imageView6.setVisibility(isMaintenanceEnabled ? View.GONE : View.VISIBLE);
            image_bike.setVisibility(isMaintenanceEnabled ? View.GONE : View.VISIBLE);
            image_road.setVisibility(isMaintenanceEnabled ? View.GONE : View.VISIBLE);
            textView_message.setTextSize(isMaintenanceEnabled ? 8 : 24);

        } catch (PreferenceException e) {
            e.printStackTrace();
        }

        return dialog;
    }

}
