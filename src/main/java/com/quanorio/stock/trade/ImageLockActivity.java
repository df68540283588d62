/*
 * Gesture-lock screen whose role comes from the LOCK_TYPE extra. Type 3 shows the set-lock
 * fragment in reset mode, type 2 checks an existing lock, and every other value shows the set-lock
 * fragment without reset. When checking and the user has no lock, it clears the gesture check and
 * returns to trading. Backing out of the set-lock fragment turns the user's lock flag off and
 * saves it. All keys are consumed, and back is routed through onBackPressed.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.EnterTrade;

import unnamed.ImageLockFragment;
import unnamed.SetImageLockFragment;

/**
 * 手势密码页面
 */
public class ImageLockActivity extends BaseActivity {

    private static final String TAG = ImageLockActivity.class.getName();

    /**
     * Holds whichever fragment was added, so back handling can tell setting apart from checking.
     */
    private Fragment currentFragment;
    /**
     * The default of 0 takes the same path as 1.
     */
    private int lockType = 0;
    private boolean comeFromSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_activity_main);

        Intent intent = getIntent();

        if (intent != null) {
            lockType = intent.getIntExtra("LOCK_TYPE", 0);
            // Forwarded into the set-lock fragment's arguments.
            comeFromSetting = intent.getBooleanExtra("COME_FROM_SETTING", false);
        }
        switch (lockType) {
            case 1:
                showImageLockFragment(false);
                break;
            case 2:
                checkImageLock();
                break;
            case 3:
                showImageLockFragment(true);
                break;
            default:
                showImageLockFragment(false);
                break;
        }
    }

    private void showImageLockFragment(boolean reset) {
        SetImageLockFragment imageLockFragment = new SetImageLockFragment();
        Bundle bundle = new Bundle();
        // True only for type 3.
        bundle.putBoolean("reset", reset);
        bundle.putBoolean("COME_FROM_SETTING", comeFromSetting);
        imageLockFragment.setArguments(bundle);

        currentFragment = imageLockFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.container, imageLockFragment, "FragmentSetImageLock").commitAllowingStateLoss();
    }

    private void checkImageLock() {
        // Looks the lock up by the logged-in user's id; getLoginUser must not return null here.
        if (app.getLoginUser().hasImageLock(app.getLoginUser().getUserId())) {
            currentFragment = new ImageLockFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, currentFragment, "FragmentCheckImageLock").commitAllowingStateLoss();
        } else {
            // With no lock there is nothing to check, so the screen skips straight to trading and
            // closes all trade activities.
            AppInfo.resetGestrueCheck();
            jumpToTrade(this);
            app.finishAllTradeActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onBackPressed();
            }
        }

        // Returns true for every key, so no key reaches the default handling. Back acts only on
        // its down event.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof SetImageLockFragment && currentFragment.isAdded()) {
            // The toast is shown unless the launcher passed LOCK_JUMP_IS as false; the extra
            // defaults to true.
            if (getIntent().getBooleanExtra("LOCK_JUMP_IS", true)) {
                makeToast("如需打开，请至设置中心-手势密码进行开启");
            }
            // Leaving setup turns the lock flag off and saves it before the activity closes.
            app.getLoginUser().setImglock(false);
            app.getLoginUser().save(this);
        }

        super.onBackPressed();
    }

    /**
     * 恢复交易主页
     */
    public void jumpToTrade(Context context) {

        Intent broadCast_Intent = new Intent(EnterTrade.ACTION_TRADE_ENTER);

        // Type 6 and first argument 1 form the enter-trade broadcast's payload; what they select
        // is up to the receivers.
        broadCast_Intent.putExtra(EnterTrade.BUNDLE_TYPE, 6);

        broadCast_Intent.putExtra(EnterTrade.BUNDLE_ARGS1, 1);

        context.sendBroadcast(broadCast_Intent);

        // The trade screen is only started while isTradeEnter is false. The flag is set before
        // launching, so later calls only broadcast.
        if (!AppInfo.isTradeEnter) {
            Intent intent = new Intent();
            intent.setClass(context, TradeActivity.class);
            AppInfo.isTradeEnter = true;

            // tradeParams is a static bundle on TradeActivity. LOGIN_TIME_OUT is set to false on
            // it before it is passed along, and a null bundle is passed through as null.
            if (TradeActivity.tradeParams != null) {
                TradeActivity.tradeParams.putBoolean("LOGIN_TIME_OUT", false);
            }

            intent.putExtra("TRADE_TYPE", TradeActivity.tradeParams);
            intent.putExtra("TRADE_TYPE1", 1);
            context.startActivity(intent);
        }
    }

}
