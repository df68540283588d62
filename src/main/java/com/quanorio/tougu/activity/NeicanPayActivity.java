/*
 * Subscription screen for one internal report. onCreate binds the views and reads every detail
 * from the starting Intent's extras. onResume then fills the title, subscriber count, content,
 * status badge and validity text from those fields. The subscribe button sends the user to login,
 * phone binding, payment or a discount prompt, and payment opens an order page in WebViewActivity.
 * A receiver registered in onCreate and released in onDestroy finishes the screen on three
 * broadcast actions, and entry and exit are logged through PointLogger.
 */
package com.quanorio.tougu.activity;

import android.app.Activity;
import android.app.Dialog;
import unnamed.UserManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.TimeUtil;

import unnamed.PointLogger;
import com.quanorio.stock.trade.commen.DeviceStatus;
import unnamed.ImageLoader;
import unnamed.AdviserNavigator;
import unnamed.WXPayManager;
import unnamed.UrlConstants;

/**
 * 参与内参详情
 * 
 */
public class NeicanPayActivity extends BaseActivity {

    ImageView image;

    TextView title;

    TextView dingnum;

    TextView state;

    TextView longtime;

    TextView content;

    TextView dingyuejia;

    TextView qianyuejia;

    TextView tell;

    TextView touguname;

    CircleImage touguimage;

    View hasView;

    View hasNoView;

    Button ding;

    /**
     * Cover image URL. When it is null, no download is started for the cover.
     */
    String mImgurl = null;

    String mTitle;

    long mDingNum;

    /**
     * Status code from the "state" extra, turned into a badge by intToStatus. It defaults to 0,
     * which shows the ended state.
     */
    int mState;

    /**
     * Start and end of the service period in epoch milliseconds. The end is compared with
     * System.currentTimeMillis in onResume.
     */
    long mTimeStart;

    long mTimeEnd;
    
    String mContent;

    /**
     * Regular price from the "ding" extra, shown after ¥ with 原价.
     */
    int mDingJia;

    /**
     * Price for signed users from the "qian" extra, shown in the price line and in the prompt
     * dialog.
     */
    int mQianJia;

    /**
     * A value of 1 means the user has signed with this adviser. The regular price is then struck
     * through and subscribing goes straight to payment; any other value shows the prompt dialog.
     */
    int mQianState;

    /** 是否已订阅等高级属性*/
    boolean mIsBuy;

    /**
     * Report id from the "neicanid" extra, default 0. gotoPay does nothing unless it is positive.
     */
    long mNeicanId;
    
    /** 投顾ID */
    String mTouguId;
    
    /** 投顾名字 */
    String mName;
    
    /** 投顾头像 */
    String mTouguImage;

    TextView neicanstate;
    
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000), used to turn the time left into days.
     */
    public static final int ONEDAY = 86400000;
    
    ImageLoader mLoader;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neicanpay);
        setTitle("订阅内参");
        image = (ImageView) findViewById(R.id.touguneicanimage);
        title = (TextView) findViewById(R.id.touguneicantougu);
        dingnum = (TextView) findViewById(R.id.touguneicannum);
        state = (TextView) findViewById(R.id.neicanstate);
        longtime = (TextView) findViewById(R.id.touguneicanlong);
        content = (TextView) findViewById(R.id.touguneicancontent);
        dingyuejia = (TextView) findViewById(R.id.dingyuejia);
        qianyuejia = (TextView) findViewById(R.id.qianyuejia);
        tell = (TextView) findViewById(R.id.neicantell);
        touguname = (TextView) findViewById(R.id.neicantouguname);
        hasView = findViewById(R.id.neicanhas);
        hasNoView = findViewById(R.id.neicannohas);
        ding = (Button) findViewById(R.id.neicanding);
        neicanstate = (TextView) findViewById(R.id.neicannohastext);
        
        touguimage = (CircleImage) findViewById(R.id.neicantouguimage);
        // The activity handles clicks on the avatar, the name and the subscribe button in its own
        // onClick.
        touguimage.setOnClickListener(this);
        touguname.setOnClickListener(this);
        ding.setOnClickListener(this);

        Intent intent = getIntent();
        // All details come from extras set by the caller. Missing numbers default to 0 or false,
        // and missing strings to null.
        mImgurl = intent.getStringExtra("imgurl");
        mTitle = intent.getStringExtra("title");
        mDingNum = intent.getLongExtra("dingnum", 0);
        mState = intent.getIntExtra("state", 0);
        mTimeStart = intent.getLongExtra("timestart", 0l);
        mTimeEnd = intent.getLongExtra("timeend", 0);
        mContent = intent.getStringExtra("content");
        mDingJia = intent.getIntExtra("ding", 0);
        mQianJia = intent.getIntExtra("qian", 0);
        mQianState = intent.getIntExtra("qianyue", 0);
        mIsBuy = intent.getBooleanExtra("buy", false);
        mNeicanId = intent.getLongExtra("neicanid", 0);
        mTouguId = intent.getStringExtra("touguid");
        mName = intent.getStringExtra("name");
        mTouguImage = intent.getStringExtra("touguimage");
        
        mLoader = new ImageLoader(this);
        if (mImgurl != null) {
            mLoader.downLoadImage(mImgurl, image
                    , R.drawable.neicandefault, R.drawable.neicandefault);
        }
        if (mTouguImage != null) {
            mLoader.downLoadImage(mTouguImage, touguimage
                    , R.drawable.head_default, R.drawable.head_default);
        }

        // With ding 99 and qian 79, this shows "¥99 原价" and "¥79".
        dingyuejia.setText("¥" + mDingJia + " 原价");
        qianyuejia.setText("¥" + mQianJia);
        if (mQianState == 1) {
            // OR-ing the strike-through flag into the current paint flags keeps the paint's other
            // flags.
            dingyuejia.getPaint().setFlags(dingyuejia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tell.setText("您已签约，可享优惠价");
        } else {
            tell.setText("签约可享优惠价");
        }

        // Any of the three actions below finishes this screen through ReceiveBroadCast.
        receiveBroadCast = new ReceiveBroadCast(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("GROUP_CHANGE_ACTION");
        filter.addAction("com.quanorio.tougu.logined");
        filter.addAction("SELF_MANAGE_REFRESH");
        registerReceiver(receiveBroadCast, filter);

        // Paired with the path_dync_out log in onDestroy.
        PointLogger.getInstance().addPointLog("path_dync_in", "0");
    }

    /**
     * Set in onCreate; onDestroy unregisters it and then clears it.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onDestroy() {
        // The null check and reset let unregisterReceiver run at most once. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
        PointLogger.getInstance().addPointLog("path_dync_out", "0");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mImgurl != null) {
            mLoader.downLoadImage(mImgurl, image
                    , R.drawable.neicandefault, R.drawable.neicandefault);
        }
        if (mTitle != null) {
            title.setText(mTitle);
        }
        StringBuilder sb = new StringBuilder();

        sb.append("<font color='0x888888'><b>")
                .append(mDingNum)
                .append("</b></font><font color='0x00'><b>人订阅</b></font>");
        String dd = sb.toString();
        dingnum.setText(Html.fromHtml(dd));
        if (mContent != null) {
            // The content is HTML; it is trimmed before parsing.
            content.setText(Html.fromHtml(mContent.trim()));
        }

        // Sets the badge and picks between the normal layout and the unavailable layout from
        // mState.
        intToStatus(state, mState);

        // Case 1 has no statements and falls through, so every value of mQianState runs the
        // default code.
        switch (mQianState) {
            case 1:

            default:
                touguname.setText(mName);
                String s1 = TimeUtil.formatTimeStr(mTimeStart,"yyyy-MM-dd");
                String s2 = TimeUtil.formatTimeStr(mTimeEnd,"yyyy-MM-dd");
                StringBuilder sb1 = new StringBuilder();
                sb1.append(s1).append("至").append(s2).append("有效");
                // time becomes the milliseconds left until mTimeEnd. Zero or less means the period
                // is over, and the date range is shown.
                long time = System.currentTimeMillis();
                time = mTimeEnd - time;
                if (time <= 0) {
                    longtime.setText(sb1.toString());
                } else {
                    // Adds one to the whole-day quotient. For 1.5 days left (129,600,000 ms) this
                    // gives 1 + 1 = 2, and for exactly 3 days (259,200,000 ms) it gives 3 + 1 = 4.
                    int days = (int) (time / ONEDAY) + 1;
                    // A countdown is shown only when 10 or fewer days are left; longer periods
                    // show the date range.
                    if (days <= 10) {
                        String data = ("<font color='0xb3b3b3'><b>距离服务期结束" +
                                "还有:</b></font><font color='0x666666'><b>")
                                + days + "天</b></font>";
                        longtime.setText(Html.fromHtml(data.trim()));
                    } else {
                        longtime.setText(sb1.toString());
                    }
                }
                dingnum.setText(mDingNum + "人订阅");
                if (mIsBuy) {
                }
                break;
        }
    }

    /**
     * 根据内参楼湖内参的状态码，给内参各个状态的颜色进行设置
     */
    private String intToStatus(TextView iv, int state) {
        // The normal layout is the default. Only codes 0, 20 and 30 switch to the unavailable
        // layout and set its text.
        hasView.setVisibility(View.VISIBLE);
        hasNoView.setVisibility(View.GONE);
        switch (state) {
            // -10 and 10 color the badge grey and red, and 40 and 50 use their drawables. A code
            // not listed keeps the normal layout and leaves the badge background as it was.
            case -10:
                iv.setBackgroundColor(0xff808080);
                break;
            case 0:
                hasView.setVisibility(View.GONE);
                hasNoView.setVisibility(View.VISIBLE);
                neicanstate.setText("已结束");
                iv.setBackgroundResource(R.drawable.neicanover);
                break;
            case 10:
                iv.setBackgroundColor(0xffff0000);
                break;
            case 20:
                neicanstate.setText("审核中");
                hasView.setVisibility(View.GONE);
                hasNoView.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.neicanwait);
                break;
            case 30:
                neicanstate.setText("已停售");
                hasView.setVisibility(View.GONE);
                hasNoView.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.neicanstop);
                break;
            case 40:
                iv.setBackgroundResource(R.drawable.neicanselling);
                break;
            case 50:
                iv.setBackgroundResource(R.drawable.neicanupdating);
                break;
        }
        // Always returns null; only the side effects on the views matter.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar and name share one branch that opens the adviser's home page with mName and
            // mTouguId.
            case R.id.neicantouguimage:
            case R.id.neicantouguname:
                /** 跳转投顾首页 */
                AdviserNavigator.ToAdviserHome(this, mName, mTouguId);
                break;
            // Checks run in order: not logged in goes to the login screen, and logged in with
            // getIsNeedComplete "1" goes to phone binding. After that, mQianState 1 pays at once,
            // and anything else shows the discount prompt.
            case R.id.neicanding:
                /** 未登录则先登录 */
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewLoginActivity.class);
                    startActivity(intent);
                } else if (UserManager.getInstance().isLogin()
                        && UserManager.getInstance().getIsNeedComplete().equals("1")) {
                        // 已绑定过手机则直接进入支付流程，否则先绑定手机
                    BindMobileActivity.gotoBindMobileActivity(this);
                } else if (mQianState == 1) {
                    gotoPay(mNeicanId, mTouguId);
                } else {
                    showDialog();
                }

                break;
        }

        // super.onClick runs after every click, including the cases handled above.
        super.onClick(v);
    }

    /**
     * The pay screen shows the report's details, which its detail request brings: the detail
     * screen loads them and, for a report not bought yet, opens this screen with them.
     */
    public static void toNeicanPayActivity(Activity activity, long neicanId) {
        // The id is passed on as its decimal string.
        XiangNeicanAcitvity.goToXiangNeicanActivity(activity, String.valueOf(neicanId));
    }

    /** 进入支付流程 */
    final void gotoPay(long neicanId, String touguId) {
        // Does nothing when the report id is 0 or negative or the adviser id is blank.
        if (neicanId > 0 && !StringUtils.isBlank(touguId)) {
            String payTypeStr = WXPayManager.getInstance().getPayTypeStr();
            // Fills UrlConstants.ORDER's format arguments in this order: order type, report id,
            // user id, adviser id, app version and pay type. The page title is 订单.
            WebViewActivity.gotoWebViewActivity(
                    getContext()
                    , "订单"
                    , String.format(
                    UrlConstants.ORDER
                    , WXPayManager.OrderType.reference.getValue()
                    , neicanId
                    , UserManager.getInstance().getUserId()
                    , touguId
                    , DeviceStatus.getInstance(getContext()).getAppver()
                    , payTypeStr));
        }
    }

    /**
     * Built by showDialog on first use. The two custom buttons set it back to null, so the next
     * call builds it again.
     */
    Dialog dialog;

    private void showDialog() {
        // An existing dialog is shown again instead of being rebuilt.
        if (dialog == null) {
            
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_item_ex, null);
            TextView leftButton = (TextView) view.findViewById(R.id.item1);
            leftButton.setText("去签约");
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the field after dismissing means the next prompt is rebuilt with
                    // the current mQianJia.
                    dialog.dismiss();
                    dialog = null;
                    PointLogger.getInstance().addPointLog("click_dytc_qqy", "0");
                    AdviserNavigator.ToAdviserHome(NeicanPayActivity.this, mName, mTouguId);
                }
            });
            TextView rightButton = (TextView) view.findViewById(R.id.item2);
            rightButton.setText("原价支付");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog = null;
                    PointLogger.getInstance().addPointLog("click_dytc_yjzf", "0");
                    gotoPay(mNeicanId, mTouguId);
                }
            });
            CustomDialog.Builder alertDialog = new CustomDialog.Builder(this);
            alertDialog.setTitle("提示");
            SpannableString ss = new SpannableString("您未与该投顾签约，签约可享优惠价" + "\n" + "¥" + mQianJia);
            // The sentence before the newline is exactly 16 characters long. Indices 0–15 get 15dp
            // text, and index 16 onward (the newline, ¥ and price) is red at 22dp; with mQianJia
            // 79, the red part covers indices 16–19.
            ss.setSpan(new ForegroundColorSpan(Color.RED), 16, ss.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(22, true), 16, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            alertDialog.setMessage(ss);
            alertDialog.setContentViewEx(view);
            SpannableString s = new SpannableString("取消");
            s.setSpan(new ForegroundColorSpan(0xff305b9b), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Cancel only dismisses and keeps the field, so the next prompt reuses this same
            // dialog.
            alertDialog.setNegativeButton(s, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PointLogger.getInstance().addPointLog("click_dytc_qx", "0");
                    dialog.dismiss();

                }
            });

            dialog = alertDialog.create();
        }

        dialog.show();

    }

}
