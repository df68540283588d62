/*
 * Dialog button handler that only dismisses the dialog; it reads and changes no state in the
 * activity.
 */
package com.quanorio.tougu.activity;

import android.content.DialogInterface;

class MinChartActivityNewLand$7 implements DialogInterface.OnClickListener {

    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$7(MinChartActivityNewLand land) {
        this.activity = land;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
