/*
 * Starts binding a broker account for a logged-in user, first sending the user to login or to
 * phone-number completion when needed. getInstance stores the context that is used to launch the
 * binding screen, so it must be called before actionBindAccount reaches addAccount.
 */
package com.quanorio.trade.base;

import android.content.Context;
import android.content.Intent;

import com.quanorio.stock.trade.BindAccountActivity;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;

public class BindAccountManager {
    public static String BROKER_ID = "brokerId";
    private static BindAccountManager bindAccountManager = null;

    public synchronized static BindAccountManager getInstance(Context context) {
        if (bindAccountManager == null) {
            bindAccountManager = new BindAccountManager();
        }
        // Overwritten on every call, even when the instance already exists, so the context from
        // the latest caller is the one used.
        mContext = context;
        return bindAccountManager;
    }

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }


    /**
     * 启动绑定证券账号
     */

    public static void actionBindAccount(BrokerlistResponse.Broker broker) {
        if (!(broker == null || !JRJAppApplication.getInstance().appCheckLogin())) {
            if (JRJAppApplication.getInstance().getLoginUser().isCompleted()) {
                addAccount(broker);
            } else {
                JRJAppApplication.getInstance().completePhoneNumber();
            }
        } else {
            JRJAppApplication.getInstance().loginApp();
        }

    }

    private static void addAccount(BrokerlistResponse.Broker broker) {
        Intent intent = new Intent(BindAccountManager.getContext(),
                BindAccountActivity.class);
        // Needed because the stored context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BROKER_ID", broker);
        getContext().startActivity(intent);

    }
}
