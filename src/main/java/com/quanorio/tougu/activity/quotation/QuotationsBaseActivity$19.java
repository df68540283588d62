/*
 * Listener for the request that adds the current stock to the user's stock list. When the server
 * reports success, or reports that the stock already exists, the stock is stored locally through
 * addToMyStock, isMyStockFlag is set, the button text and icon change, and a stock_add_changed
 * broadcast is sent. StockOverLimit gives a limit toast instead. A progress dialog tied to the
 * request is shown in onStart and hidden in onEnd.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

class QuotationsBaseActivity$19 extends RequestHandlerListener<byte[]> {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$19(QuotationsBaseActivity activity, Context context) {
      super(context);
      this.this$0 = activity;
   }

   @Override
   public void onStart(Request request) {
      super.onStart(request);
      this.this$0.showDialog(request);
   }

   @Override
   public void onSuccess(String requestUrl, byte[] data) {
      if(data != null) {
         try {
            HqInterface$HqPackage pkg = HqInterface$HqPackage.parseFrom(data);
            if(pkg.getRetCode() != HqInterface$RetCode.NoError) {
               // StockOverLimit only shows a toast and leaves the local list unchanged; error
               // codes other than the two handled here are ignored.
               if(pkg.getRetCode() == HqInterface$RetCode.StockOverLimit) {
                  this.this$0.showToast("自选股数量已达到上限");
               } else if(pkg.getRetCode() == HqInterface$RetCode.StockAlreadyExist && this.this$0.addToMyStock(this.this$0.m_strStockCode, this.this$0.m_strStockMarket, this.this$0.m_strStockName, this.this$0.getMarketType() + this.this$0.m_strStockCode, this.this$0.m_strStockType)) {
                  Toast.makeText(this.this$0, "自选股添加成功", 0).show();
                  // The flag and the view updates follow only when addToMyStock returns true.
                  this.this$0.isMyStockFlag = true;
                  this.this$0.moreTextView.setText("更多");
                  this.this$0.mAddImage.setImageResource(R.drawable.gengduo);
                  if(this.this$0.getContext() != null) {
                     this.this$0.getContext().sendBroadcast(new Intent("stock_add_changed"));
                  }
               }
            } else if(this.this$0.addToMyStock(this.this$0.m_strStockCode, this.this$0.m_strStockMarket, this.this$0.m_strStockName, this.this$0.getMarketType() + this.this$0.m_strStockCode, this.this$0.m_strStockType)) {
               Toast.makeText(this.this$0, "自选股添加成功", 0).show();
               this.this$0.isMyStockFlag = true;
               this.this$0.moreTextView.setText("更多");
               this.this$0.mAddImage.setImageResource(R.drawable.gengduo);
               if(this.this$0.getContext() != null) {
                  this.this$0.getContext().sendBroadcast(new Intent("stock_add_changed"));
               }
            }
         } catch (Exception e) {
            // Any exception from parsing or from the view updates is printed and swallowed.
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onFailure(String requestUrl, int statusCode, String errorMessage, Object error) {
      super.onFailure(requestUrl, statusCode, errorMessage, error);
      // After the parent handler runs, the failure message is shown as a toast.
      this.this$0.showToast(errorMessage);
   }

   @Override
   public void onEnd(Request request) {
      super.onEnd(request);
      this.this$0.hideDialog(request);
   }
}
