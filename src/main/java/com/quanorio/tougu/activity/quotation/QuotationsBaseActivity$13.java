/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed, and leaves
 * the activity's state untouched.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.DialogInterface;

class QuotationsBaseActivity$13 implements DialogInterface.OnClickListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$13(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
