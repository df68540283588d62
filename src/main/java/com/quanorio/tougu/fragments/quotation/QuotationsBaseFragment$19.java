/*
 * Handles the server reply to adding the current stock to the user's own stock list, with a
 * progress dialog shown in onStart and hidden in onEnd. If the return code is NoError, or
 * StockAlreadyExist, the stock is saved locally with addToMyStock. Only when that call returns
 * true does the handler show a toast, set isMyStockFlag, switch moreTextView and mAddImage to
 * their other state and broadcast stock_add_changed. StockOverLimit shows a limit toast, and any
 * other error code does nothing.
 */
package com.quanorio.tougu.fragments.quotation;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

class QuotationsBaseFragment$19 extends RequestHandlerListener<byte[]> {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$19( QuotationsBaseFragment fragment, Context context ) {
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
                if ( pkg.getRetCode() != HqInterface$RetCode.NoError ) {
                    // StockOverLimit is tested first and ends the handling, so nothing is stored
                    // locally when the server refuses because of the limit.
                    if ( pkg.getRetCode() == HqInterface$RetCode.StockOverLimit ) {
                        fragment.showToast( "自选股数量已达到上限" );
                    } else if ( pkg.getRetCode() == HqInterface$RetCode.StockAlreadyExist && fragment.addToMyStock( fragment.m_strStockCode, fragment.m_strStockMarket, fragment.m_strStockName, fragment.getMarketType() + fragment.m_strStockCode, fragment.m_strStockType ) ) {
                        Toast.makeText( fragment.getContext(), "自选股添加成功", Toast.LENGTH_SHORT ).show();
                        fragment.isMyStockFlag = true;
                        fragment.moreTextView.setText( "更多" );
                        fragment.mAddImage.setImageResource( R.drawable.gengduo );
                        // getContext returns null once the fragment is detached, so the change
                        // broadcast is sent only while a context exists.
                        if ( fragment.getContext() != null ) {
                            fragment.getContext().sendBroadcast( new Intent( "stock_add_changed" ) );
                        }
                    }
                } else if ( fragment.addToMyStock( fragment.m_strStockCode, fragment.m_strStockMarket, fragment.m_strStockName, fragment.getMarketType() + fragment.m_strStockCode, fragment.m_strStockType ) ) {
                    Toast.makeText( fragment.getContext(), "自选股添加成功", Toast.LENGTH_SHORT ).show();
                    fragment.isMyStockFlag = true;
                    fragment.moreTextView.setText( "更多" );
                    fragment.mAddImage.setImageResource( R.drawable.gengduo );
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
