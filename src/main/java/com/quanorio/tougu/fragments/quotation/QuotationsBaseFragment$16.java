/*
 * Handles the bytes returned for the order book: they are parsed as an HqPackage, and its
 * BuyingAndSelling part is passed to fillFiveOrder.
 */
package com.quanorio.tougu.fragments.quotation;

import android.content.Context;

import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class QuotationsBaseFragment$16 extends RequestHandlerListener<byte[]> {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$16( QuotationsBaseFragment fragment, Context context ) {
        super( context );
        this.fragment = fragment;
    }

    @Override // com.quanorio.tougu.net.RequestHandlerListener
    public void onSuccess( String url, byte[] obj ) {
        // A null body is ignored, and a parse IOException is only printed. In both cases
        // fillFiveOrder is not called, so what it last filled stays on screen.
        if ( obj != null ) {
            try {
                HqInterface$HqPackage pkg = HqInterface$HqPackage.parseFrom( obj );
                HqInterface$BuyingAndSelling buyingAndSelling = pkg.getBuyingAndSelling();
                // The null check guards fillFiveOrder against a package that carries no
                // BuyingAndSelling value.
                if ( buyingAndSelling != null ) {
                    fragment.fillFiveOrder( buyingAndSelling );
                }
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }
}
