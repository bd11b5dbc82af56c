/*
 * When the UPLOADIMAGE_COMPLETE action arrives, opens ActivityToShowDialog in a new task and
 * passes the current configuration orientation as a string extra named Orientation. The display
 * rotation is read, but both rotation branches start the same activity with the same extra.
 */
package com.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Surface;
import android.view.WindowManager;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.zenbetec.eu.ActivityToShowDialog;

public class ProgressCompleteReceiver extends BroadcastReceiver {

    private PreferencesUtil pref;
    private Context mContext;
    private WindowManager wm;
    private int windowServOrientation, configOrientation;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        pref = new PreferencesUtil(context);
        // equalsIgnoreCase matches the action in any case, and an intent without an action throws
        // here, before the try block.
        if (intent.getAction().equalsIgnoreCase(Constant.UPLOADIMAGE_COMPLETE)) {
            try {
                configOrientation = context.getResources().getConfiguration().orientation;
                // The switch has only a default label, so every orientation value takes the same
                // path.
                switch (configOrientation) {
                    default:
                        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        windowServOrientation = wm.getDefaultDisplay().getOrientation();
                        switch (windowServOrientation) {
                            // getOrientation returns a Surface rotation constant, and ROTATION_90
                            // and every other value lead to the same start.
                            case Surface.ROTATION_90:
                                Intent mainIntent = new Intent(context, ActivityToShowDialog.class);
                                // A receiver's context is not an activity, so starting an activity
                                // from it needs FLAG_ACTIVITY_NEW_TASK.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The extra is the Configuration orientation int turned into text,
                                // so landscape, 2, becomes "2".
                                mainIntent.putExtra("Orientation", configOrientation + "");
                                context.startActivity(mainIntent);
                                break;
                            default:
                                Intent intent1 = new Intent(context, ActivityToShowDialog.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("Orientation", configOrientation + "");
                                context.startActivity(intent1);
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
