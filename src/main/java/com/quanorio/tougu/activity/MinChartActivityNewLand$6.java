/*
 * Dialog button handler that dismisses the dialog and then opens NewLoginActivity with the intent
 * it was given.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.activity.user.NewLoginActivity;
import android.content.DialogInterface;
import android.content.Intent;

class MinChartActivityNewLand$6 implements DialogInterface.OnClickListener {

    final MinChartActivityNewLand activity;
    final Intent intent;

    MinChartActivityNewLand$6(MinChartActivityNewLand land, Intent intent) {
        this.activity = land;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.intent.setClass(activity, NewLoginActivity.class);
        // The extra holds AlarmSetUpAcivity's class name, so the login screen is told which
        // activity is the target.
        this.intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", AlarmSetUpAcivity.class
                .getName());
        activity.startActivity(this.intent);
    }
}
