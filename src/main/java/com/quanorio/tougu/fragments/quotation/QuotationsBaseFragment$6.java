/*
 * Maps the index chosen in the confirm dialog to the value passed to sendShare: 0 gives 8, 1 gives
 * 16 and 2 gives 32, while any other index does nothing. The three values are distinct powers of
 * two.
 */
package com.quanorio.tougu.fragments.quotation;

import unnamed.ConfirmListener;

class QuotationsBaseFragment$6 implements ConfirmListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$6( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // unnamed.ConfirmListener
    public void onConfirm( int which ) {
        switch ( which ) {
            case 0:
                fragment.sendShare( 8 );
                return;
            case 1:
                fragment.sendShare( 16 );
                return;
            case 2:
                fragment.sendShare( 32 );
                return;
            default:
                return;
        }
    }
}
