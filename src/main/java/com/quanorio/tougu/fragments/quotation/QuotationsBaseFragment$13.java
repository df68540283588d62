/*
 * Dialog button handler whose only action is closing the dialog, for a choice that should do
 * nothing else.
 */
package com.quanorio.tougu.fragments.quotation;

import android.content.DialogInterface;

class QuotationsBaseFragment$13 implements DialogInterface.OnClickListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$13( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
    }
}
