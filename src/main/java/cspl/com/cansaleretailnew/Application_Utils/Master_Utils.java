/*
 * Static helpers shared by the screens: a connectivity check that gates network calls, coloured
 * Snackbars placed at top, centre or bottom, a dimmed progress HUD, and an activity launch with a
 * slide animation. No method keeps state, so they can be called in any order. The Snackbar and
 * intent helpers need a live Activity, while the others need a Context that can reach system
 * services.
 */
package cspl.com.cansaleretailnew.Application_Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import cspl.com.cansaleretailnew.R;

public class Master_Utils {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which falls through to the
        // final false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only Wi-Fi and mobile count as connected, so an active Ethernet, Bluetooth or VPN
        // network also reaches return false. A true result does not mean the server can be
        // reached.
        if (activeNetwork != null) {
            // Connected to internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                System.out.println("wifi");
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                System.out.println("mobile");
                return true;
            }
        }
        // Not connected to internet
        System.out.println("no intetnet");
        return false;
    }


    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void ToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void ToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a long red Snackbar over the activity's content view with centred text. The location
     * is matched ignoring case against TOP, BOTTOM and CENTER, and any other value falls back to
     * bottom. A null location throws NullPointerException at the first equalsIgnoreCase.
     */
    public static void SnackBar_Error(Activity context, String msg, String location) {
        Snackbar snackbar = Snackbar
                .make(context.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor("#B71C1C"));

        TextView textView = sbView.findViewById(R.id.snackbar_text);

        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // The cast assumes FrameLayout.LayoutParams. Setting gravity on these params decides where
        // the bar sits within its parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();

        if (location.equalsIgnoreCase("TOP")) {
            params.gravity = Gravity.TOP;
            sbView.setLayoutParams(params);
            snackbar.show();
        } else if (location.equalsIgnoreCase("BOTTOM")) {
            params.gravity = Gravity.BOTTOM;
            sbView.setLayoutParams(params);
            snackbar.show();
        } else if (location.equalsIgnoreCase("CENTER")) {
            params.gravity = Gravity.CENTER;
            sbView.setLayoutParams(params);
            snackbar.show();
        } else {
            // Unrecognised locations get the same placement as BOTTOM.
            params.gravity = Gravity.BOTTOM;
            sbView.setLayoutParams(params);
            snackbar.show();
        }
    }

    /**
     * Uses the same layout and location rules as SnackBar_Error and differs only in the green
     * background.
     */
    public static void SnackBar_Success(Activity context, String msg, String location) {
        Snackbar snackbar = Snackbar.make(context.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor("#008000"));
        TextView textView = sbView.findViewById(R.id.snackbar_text);

        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();

        if (location.equalsIgnoreCase("TOP")) {
            params.gravity = Gravity.TOP;
            sbView.setLayoutParams(params);
            snackbar.show();
        } else if (location.equalsIgnoreCase("BOTTOM")) {
            params.gravity = Gravity.BOTTOM;
            sbView.setLayoutParams(params);
            snackbar.show();
        } else if (location.equalsIgnoreCase("CENTER")) {
            params.gravity = Gravity.CENTER;
            sbView.setLayoutParams(params);
            snackbar.show();
        } else {
            params.gravity = Gravity.BOTTOM;
            sbView.setLayoutParams(params);
            snackbar.show();
        }
    }

    /**
     * Builds the HUD, shows it at once and returns it, so the caller can dismiss it when the work
     * ends. Because it is cancellable, the user can close it with back before that, so callers
     * should not assume it is still showing.
     */
    public static KProgressHUD dialog_show(Context context, String strMessage, String strSubtitle) {
        KProgressHUD progress_dialog = new KProgressHUD(context);
        progress_dialog.setLabel(strMessage)
                .setDetailsLabel(strSubtitle)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        return progress_dialog;
    }

    /**
     * Both the launch and the slide transition go through activity, which must be non-null. The
     * transition override applies to the start call just made.
     */
    public static void intent(Context context, Activity activity, Class<?> classname) {
        activity.startActivity(new Intent(activity, classname));
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
