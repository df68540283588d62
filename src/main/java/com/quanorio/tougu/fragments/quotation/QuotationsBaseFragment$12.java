/*
 * Dialog click handler that dismisses the dialog, points the Intent it was given at
 * NewLoginActivity and starts it. Before starting, it names AlarmSetUpAcivity as the target
 * activity and logs a point event.
 */
package com.quanorio.tougu.fragments.quotation;

import android.content.DialogInterface;
import android.content.Intent;

import com.quanorio.tougu.activity.AlarmSetUpAcivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;

import unnamed.PointLogger;

class QuotationsBaseFragment$12 implements DialogInterface.OnClickListener {
    final QuotationsBaseFragment fragment;
    final Intent intent;

    QuotationsBaseFragment$12( QuotationsBaseFragment fragment, Intent intent ) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
        // setClass reuses the caller's Intent, so any extras already put in it are carried to the
        // login screen as well.
        this.intent.setClass( fragment.getContext(), NewLoginActivity.class );
        // The target is passed as a class-name string under this key, not as a Class object.
        this.intent.putExtra( "BUNDLE_PARAM_TARGET_ACTIVITY", AlarmSetUpAcivity.class.getName() );
        PointLogger.getInstance().addPointLog( "click_zxg_tb", "0" );
        fragment.startActivity( this.intent );
    }
}
