/*
 * Dialog button handler that sends the user to the login screen and passes the alarm setup
 * activity's class name as the target to open afterwards.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.DialogInterface;
import android.content.Intent;

import com.quanorio.tougu.activity.AlarmSetUpAcivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;

import unnamed.PointLogger;

class QuotationsBaseActivity$12 implements DialogInterface.OnClickListener {
   final QuotationsBaseActivity this$0;
   final Intent val$intent;

   QuotationsBaseActivity$12(QuotationsBaseActivity activity, Intent intent) {
      this.this$0 = activity;
      this.val$intent = intent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // setClass retargets the caller's Intent, so any extras it already carries go along to the
      // login screen.
      this.val$intent.setClass(this.this$0, NewLoginActivity.class);
      this.val$intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", AlarmSetUpAcivity.class.getName());
      PointLogger.getInstance().addPointLog("click_zxg_tb", "0");
      this.this$0.startActivity(this.val$intent);
   }
}
