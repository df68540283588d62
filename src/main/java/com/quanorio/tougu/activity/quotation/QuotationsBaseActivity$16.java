/*
 * Receives the quote response as raw bytes, parses it as an HqPackage and hands its
 * buying-and-selling section to fillFiveOrder.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.Context;

import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class QuotationsBaseActivity$16 extends RequestHandlerListener<byte[]> {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$16(QuotationsBaseActivity activity, Context context) {
      super(context);
      this.this$0 = activity;
   }

   @Override
   public void onSuccess(String requestUrl, byte[] respose) {
      // A null body is ignored, and the displayed orders stay as they were.
      if(respose != null) {
         try {
            HqInterface$HqPackage pkg = HqInterface$HqPackage.parseFrom(respose);
            HqInterface$BuyingAndSelling bs = pkg.getBuyingAndSelling();
            // The return code is not checked here; the orders are filled whenever a
            // HqInterface$BuyingAndSelling is present.
            if(bs != null) {
               this.this$0.fillFiveOrder(bs);
            }
         } catch (IOException e) {
            // A parse failure is only printed, so the displayed orders stay unchanged.
            e.printStackTrace();
         }
      }

   }
}
