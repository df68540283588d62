/*
 * Listener for the request that removes the current stock from the user's stock list. When the
 * server reports success, or reports that the stock does not exist, the stock is removed locally
 * through deleteMyStock. Any alarm for it is then deleted for a logged-in user, the add and alarm
 * views are reset, and a stock_add_changed broadcast is sent. A progress dialog tied to the
 * request is shown in onStart and hidden in onEnd.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.Context;
import unnamed.UserManager;
import android.content.Intent;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.utils.PushUtils;

import unnamed.AlarmUtils;
import unnamed.LoginManager;

class QuotationsBaseActivity$18 extends RequestHandlerListener<byte[]> {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$18(QuotationsBaseActivity activity, Context context) {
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
            // Error codes other than StockNotExist change nothing and show no message.
            if(pkg.getRetCode() != HqInterface$RetCode.NoError) {
               // The key is the market with its "cn." prefix removed, followed by the code; for
               // example, market "cn.xx" and code "123" give "xx123".
               if(pkg.getRetCode() == HqInterface$RetCode.StockNotExist && this.this$0.deleteMyStock(this.this$0.m_strStockMarket.replace("cn.", "") + this.this$0.m_strStockCode)) {
                  // The rest of the branch runs only if the local deletion returned true, so a
                  // failed local delete keeps the stock marked as added.
                  this.this$0.isMyStockFlag = false;
                  if(UserManager.getInstance().isLogin()) {
                     // The alarm type is derived from the stock type, and the alarm is deleted
                     // only for a logged-in user, because the call needs the user id.
                     int intent = PushUtils.getAlarmTypeFromStockType(this.this$0.m_strStockType);
                     AlarmUtils.deleteAlarm(this.this$0, UserManager.getInstance().getUserId(), this.this$0.m_strStockCode, intent);
                  }

                  this.this$0.moreTextView.setText("加自选");
                  this.this$0.mAddImage.setImageResource(R.drawable.jiazixuan);
                  this.this$0.imgAlarm.setImageResource(R.drawable.icon_no_alarm);
                  // Toast duration 0 is Toast.LENGTH_SHORT.
                  Toast.makeText(this.this$0, "删除成功", 0).show();
                  // When getContext returns null, no stock_add_changed broadcast goes out.
                  if(this.this$0.getContext() != null) {
                     this.this$0.getContext().sendBroadcast(new Intent("stock_add_changed"));
                  }
               }
            } else if(this.this$0.deleteMyStock(this.this$0.m_strStockMarket.replace("cn.", "") + this.this$0.m_strStockCode)) {
               this.this$0.isMyStockFlag = false;
               if(UserManager.getInstance().isLogin()) {
                  int type = PushUtils.getAlarmTypeFromStockType(this.this$0.m_strStockType);
                  AlarmUtils.deleteAlarm(this.this$0, UserManager.getInstance().getUserId(), this.this$0.m_strStockCode, type);
               }

               this.this$0.moreTextView.setText("加自选");
               // Unlike the StockNotExist branch, this branch also makes mAddImage visible (0 is
               // View.VISIBLE).
               this.this$0.mAddImage.setVisibility(0);
               this.this$0.mAddImage.setImageResource(R.drawable.jiazixuan);
               this.this$0.imgAlarm.setImageResource(R.drawable.icon_no_alarm);
               Toast.makeText(this.this$0, "删除成功", 0).show();
               if(this.this$0.getContext() != null) {
                  this.this$0.getContext().sendBroadcast(new Intent("stock_add_changed"));
               }
            }
         } catch (Exception e) {
            // Any parse or view error is printed and swallowed, and state already changed before
            // the error is kept.
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onFailure(String requestUrl, int statusCode, String errorMessage, Object error) {
      // The parent handler runs first, then the error message is shown as a toast.
      super.onFailure(requestUrl, statusCode, errorMessage, error);
      this.this$0.showToast(errorMessage);
   }

   @Override
   public void onEnd(Request request) {
      // The parent handler runs before the dialog for this request is hidden, in the same order as
      // onStart.
      super.onEnd(request);
      this.this$0.hideDialog(request);
   }
}
