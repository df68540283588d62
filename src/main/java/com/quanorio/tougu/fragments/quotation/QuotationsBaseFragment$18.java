/*
 * Handles the server reply to removing the current stock from the user's own stock list, with a
 * progress dialog shown in onStart and hidden in onEnd. On success the bytes are parsed as an
 * HqPackage. If the return code is NoError, or StockNotExist, the stock is deleted locally with
 * deleteMyStock. Only when that call returns true does the handler clear isMyStockFlag, delete the
 * stock's alarm for a logged-in user, reset the label and icons to the add state, show a toast and
 * broadcast stock_add_changed.
 */
package com.quanorio.tougu.fragments.quotation;

import android.content.Context;
import unnamed.UserManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.utils.PushUtils;

import unnamed.AlarmUtils;
import unnamed.LoginManager;

class QuotationsBaseFragment$18 extends RequestHandlerListener<byte[]> {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$18( QuotationsBaseFragment fragment, Context context ) {
        super( context );
        this.fragment = fragment;
    }

    @Override // com.quanorio.tougu.net.RequestHandlerListener
    public void onStart( Request request ) {
        super.onStart( request );
        fragment.showDialog( request );
    }

    @Override // com.quanorio.tougu.net.RequestHandlerListener
    public void onSuccess( String url, byte[] obj ) {
        if ( obj != null ) {
            try {
                HqInterface$HqPackage pkg = HqInterface$HqPackage.parseFrom( obj );
                // Error codes other than StockNotExist fall through with no local change and no
                // message to the user.
                if ( pkg.getRetCode() != HqInterface$RetCode.NoError ) {
                    // The local key is the market with any "cn." removed, followed by the code;
                    // for example, market "cn.sh" with code "600000" gives "sh600000".
                    if ( pkg.getRetCode() == HqInterface$RetCode.StockNotExist && fragment.deleteMyStock( fragment.m_strStockMarket.replace( "cn.", "" ) + fragment.m_strStockCode ) ) {
                        fragment.isMyStockFlag = false;
                        // Alarm removal needs a user id, so it is skipped when nobody is logged
                        // in; the alarm type is derived from m_strStockType through PushUtils.
                        if ( UserManager.getInstance().isLogin() ) {
                            AlarmUtils.deleteAlarm( fragment.getContext(), UserManager.getInstance().getUserId(), fragment.m_strStockCode, PushUtils.getAlarmTypeFromStockType( fragment.m_strStockType ) );
                        }
                        fragment.moreTextView.setText( "加自选" );
                        fragment.mAddImage.setImageResource( R.drawable.jiazixuan );
                        fragment.imgAlarm.setImageResource( R.drawable.icon_no_alarm );
                        Toast.makeText( fragment.getContext(), "删除成功", Toast.LENGTH_SHORT ).show();
                        // getContext returns null once the fragment is detached, so the broadcast
                        // that tells other screens about the change is guarded.
                        if ( fragment.getContext() != null ) {
                            fragment.getContext().sendBroadcast( new Intent( "stock_add_changed" ) );
                        }
                    }
                } else if ( fragment.deleteMyStock( fragment.m_strStockMarket.replace( "cn.", "" ) + fragment.m_strStockCode ) ) {
                    fragment.isMyStockFlag = false;
                    if ( UserManager.getInstance().isLogin() ) {
                        AlarmUtils.deleteAlarm( fragment.getContext(), UserManager.getInstance().getUserId(), fragment.m_strStockCode, PushUtils.getAlarmTypeFromStockType( fragment.m_strStockType ) );
                    }
                    fragment.moreTextView.setText( "加自选" );
                    fragment.mAddImage.setVisibility( View.VISIBLE );
                    fragment.mAddImage.setImageResource( R.drawable.jiazixuan );
                    fragment.imgAlarm.setImageResource( R.drawable.icon_no_alarm );
                    Toast.makeText( fragment.getContext(), "删除成功", Toast.LENGTH_SHORT ).show();
                    if ( fragment.getContext() != null ) {
                        fragment.getContext().sendBroadcast( new Intent( "stock_add_changed" ) );
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.quanorio.tougu.net.RequestHandlerListener
    public void onFailure( String url, int errorNo, String strMsg, Object response ) {
        // After the base handling, the failure message text is shown as a toast.
        super.onFailure( url, errorNo, strMsg, response );
        fragment.showToast( strMsg );
    }

    @Override // com.quanorio.tougu.net.RequestHandlerListener
    public void onEnd( Request request ) {
        super.onEnd( request );
        fragment.hideDialog( request );
    }
}
