/*
 * Builds and drives the user-center page shown while no user is logged in. The constructor
 * inflates the layout once, wires this object as the click listener for every entry, and sets the
 * message badge from MessageManager. Almost every entry records a point-log event and then opens
 * the login screen; register, about, settings, messages, simulated trading and back each take
 * their own path. A Handler loop can pulse the transparency of a guide overlay, and tapping either
 * of the two entries it points at hides it and stores a flag in SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AboutActivity;
import com.quanorio.tougu.activity.MessageActivity;
import com.quanorio.tougu.activity.SetupActivity;
import com.quanorio.tougu.activity.SimulateTradeWebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.layout.self.SelfView;
import com.quanorio.tougu.utils.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心未登录状态
 */

public class UnloginMineView implements View.OnClickListener {
	
	private Context	mContext;
	private View	mRootView;
	private View	editUser;
	private View	userSetting;
	private View	btn_login;			//  登录的跳转按钮
	private View	btn_regist;			//  注册跳转按钮
	private View	message_tip;		//消息提醒标识
	
	private View	vAdviser;
	private View	vNeiCan;
	private View	vWenDa;
	private View	vYLB;
	private View	vZuHe;
	
	private FragmentActivity	activity;
	
	private Map<SelfView.ItemType, MineItemBar>	items;
	private MineItemBar					itemBar1, itemBar2, itemBar3, itemBar4,
											itemBar5, itemBar6, itemBar7, itemBar8;
	private View						itemBarLay1, itemBarLay2, itemBarLay3,
											itemBarLay4, itemBarLay5, itemBarLay6,
											itemBarLay7, itemBarLay8;
	
	private View						guidePageRoot;
	
	/**
	 * Current alpha of the guide overlay; the handler moves it between about 0.2 and 1.0.
	 */
	float								mViewAlpha = 1.0f;
	/**
	 * Pulse direction: false while fading out, true while fading back in.
	 */
	boolean								mDirect = false;
	
	// 引导页透明度呼吸动画
	Handler								mHandler    = new Handler()
												{
													
													@Override
													public void handleMessage(
															Message msg)
													{
														// Each message with what 1 is one step, and the step
														// re-posts itself 100 ms later. The loop therefore
														// runs only while the overlay is visible and ends on
														// the first message after it is hidden.
														if (msg.what == 1 && guidePageRoot
																.getVisibility() == View.VISIBLE)
														{
															if (!mDirect)
															{
																
																// The double step narrows back to float. Alpha is
																// applied before the bound check, so the lowest
																// value shown is at or just under 0.2; starting from
																// 1.0 this takes about 20 steps, roughly two
																// seconds.
																mViewAlpha -= 0.04;
																// View.setAlpha exists only from API 11 (Honeycomb),
																// so older devices skip the visual change while the
																// value still cycles.
																if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
																{
																	guidePageRoot
																			.setAlpha(mViewAlpha);
																}
																
																if (mViewAlpha <= 0.2)
																{
																	mDirect = true;
																}
																
															}
															else
															{
																// On the way up, the value is clamped to exactly 1.0
																// before it is applied, so the overlay never exceeds
																// full opacity.
																mViewAlpha += 0.04;
																if (mViewAlpha >= 1)
																{
																	mDirect = false;
																	mViewAlpha = 1.0f;
																}
																
																if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
																{
																	guidePageRoot
																			.setAlpha(mViewAlpha);
																}
															}
															this.sendEmptyMessageDelayed(
																	1,
																	100);
														}
														
														super.handleMessage(msg);
													}
													
												};
	
	/**
	 * Builds the view at once through getUserUnloginView, so mContext must already be set and
	 * usable for inflation.
	 */
	public UnloginMineView(Context context, FragmentActivity activity)
	{
		
		this.mContext = context;
		this.activity = activity;
		
		this.items = new HashMap<SelfView.ItemType, MineItemBar>();
		
		getUserUnloginView();
		
	}
	
	private View vZQT;
	public View getZqtView(){
		return vZQT;
	}
	
	/**
	 * Inflation and listener wiring happen only on the first call. Later calls return the same
	 * root but re-run the tip text, the arrow visibility and the guide check below, including
	 * posting a new animation start whenever the guide is shown.
	 */
	public View getUserUnloginView()
	{
		if (mRootView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			mRootView = inflater.inflate(R.layout.fragment_mine_unlogiin, null);
			
			editUser = mRootView.findViewById(R.id.mine_img_edit);
			editUser.setOnClickListener(this);
			
			userSetting = mRootView.findViewById(R.id.img_message);
			userSetting.setOnClickListener(this);
			
			guidePageRoot = mRootView.findViewById(R.id.foundtips);//  找到导航页面部分
			
			btn_login = mRootView.findViewById(R.id.mine_username);
			btn_login.setOnClickListener(this);
			
			View imgHead = mRootView.findViewById(R.id.mine_user_icon_ly);  //登陆布局部分
			imgHead.setOnClickListener(this);
			
			btn_regist = mRootView.findViewById(R.id.mine_unlogin_btn_regist);
			btn_regist.setOnClickListener(this);
			
			View line14_lay = mRootView.findViewById(R.id.line14_lay);
			line14_lay.setOnClickListener(this);
			
			View line13_lay = mRootView.findViewById(R.id.line13_lay);
			line13_lay.setOnClickListener(this);
			
			View line11_lay = mRootView.findViewById(R.id.line11_lay);
			line11_lay.setOnClickListener(this);//模拟交易
			
			View line1_lay = mRootView.findViewById(R.id.line1_lay);
			line1_lay.setOnClickListener(this);
			
			View line2_lay = mRootView.findViewById(R.id.line2_lay);
			line2_lay.setOnClickListener(this);
			
			View line3_lay = mRootView.findViewById(R.id.line3_lay);
			line3_lay.setOnClickListener(this);
			
			View line6_lay = mRootView.findViewById(R.id.line6_lay);  //关于
			line6_lay.setOnClickListener(this);
			
			View line5_lay = mRootView.findViewById(R.id.line5_lay);
			line5_lay.setOnClickListener(this);
			
			View line7_lay = mRootView.findViewById(R.id.line7_lay);//设置
			line7_lay.setOnClickListener(this);
			
			View line8_lay = mRootView.findViewById(R.id.line8_lay);
			line8_lay.setOnClickListener(this);
			
			// 内参
			vNeiCan = mRootView.findViewById(R.id.mine_neican); 
			vNeiCan.setOnClickListener(this);
			// 组合
			vZuHe = mRootView.findViewById(R.id.mine_zuhe);
			vZuHe.setOnClickListener(this);
			// 问答
			vWenDa = mRootView.findViewById(R.id.mine_wenda);
			vWenDa.setOnClickListener(this);
			// 我的投顾
			View vTouGu = mRootView.findViewById(R.id.mine_tougu);
			vTouGu.setOnClickListener(this);
			
			message_tip = mRootView.findViewById(R.id.message_tip);
			// The badge state is read only at first inflation; callers can reach the view through
			// getMessage_tip to refresh it later.
			if (MessageManager.getInstance().checkHasNew())
			{
				message_tip.setVisibility(View.VISIBLE);
			}
			else
				message_tip.setVisibility(View.GONE);
			
			mRootView.findViewById(R.id.layout_back).setOnClickListener(this); //回退键
		}
		
		TextView tv = (TextView) guidePageRoot.findViewById(R.id.tips);
		
		tv.setText("练手神器，15万现金大奖");
		
		//箭头显示隐藏逻辑
		View down1 = guidePageRoot.findViewById(R.id.down1); //两个向下的箭头
		View down2 = guidePageRoot.findViewById(R.id.down2);
		View up1 = guidePageRoot.findViewById(R.id.up1);//两个向上的箭头
		View up2 = guidePageRoot.findViewById(R.id.up2);
		
		//显示向下的箭头
		down1.setVisibility(View.VISIBLE);
		down2.setVisibility(View.VISIBLE);
		//隐藏向上的箭头
		up1.setVisibility(View.GONE);
		up2.setVisibility(View.GONE);
		
		//是否有导航页面的显示
		boolean tutorials = getTutorials();
		// getTutorials returns true, so this branch always hides the guide, and the pulse loop is
		// not started from here.
		if (tutorials)
		{
			guidePageRoot.setVisibility(View.GONE);
		}
		else
		{
			guidePageRoot.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessageDelayed(1, 500);
			
		}
		
		return mRootView;
	}
	
	/**
	 * Records in the guide_mine preferences that the guide was dismissed. commit writes
	 * synchronously on the calling thread.
	 */
	private void setTutorials()
	{   //存到sharedPreferences
		SharedPreferences prefs = mContext.getSharedPreferences("guide_mine",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("guidezqtcg", true);
		editor.commit();
	}
	
	private boolean getTutorials()
	{   // 引导页始终不显示
		return true;
	}
	
	@Override
	public void onClick(View v)
	{

		// Dispatches on the clicked view's id. Apart from back, about, settings, messages,
		// register and simulated trading, every case ends in login(), most after logging a point
		// event with value 0.
		switch ((v.getId()))
		{
		case R.id.layout_back:
			// Back finishes the host activity when one was passed in; with a null activity the tap
			// does nothing.
			if (activity != null)
				activity.finish();
			break;
		case R.id.mine_username: //点击用户名称布局部分
			PointLogger.getInstance().addPointLog("click_wd_dl", "0");
			login();
			break;
		case R.id.mine_user_icon_ly:
			PointLogger.getInstance().addPointLog("click_wd_dl", "0");
			login();
			break;
		case R.id.mine_img_edit:
			login();
			break;
		case R.id.mine_neican:  //内参
			PointLogger.getInstance().addPointLog("click_wd_nc", "0");
			login();
			break;
		case R.id.mine_zuhe:   //组合
			PointLogger.getInstance().addPointLog("click_wd_tzzh", "0");
			login();
			break;
		case R.id.mine_tougu:
			PointLogger.getInstance().addPointLog("click_wd_wdtg", "0");
			login();
			break;
		case R.id.mine_wenda:
			PointLogger.getInstance().addPointLog("click_wd_wd", "0");
			login();
			break;
		// Hides the guide and persists the dismissal before opening login, so the overlay is
		// already hidden when the user returns to this view.
		case R.id.line14_lay:
			PointLogger.getInstance().addPointLog("click_wd_zqtcg", "0");
			guidePageRoot.setVisibility(View.GONE);
			setTutorials();
			login();
			
			break;
		case R.id.line13_lay:
			PointLogger.getInstance().addPointLog("click_wd_ylblc", "0");
			login();
			
			break;
		case R.id.line11_lay:   // 模拟交易
			// Like line14, this dismisses the guide, but it opens the simulated trading match page
			// directly without going through login.
			PointLogger.getInstance().addPointLog("click_moni_zhanghu_bisai", "0");
			guidePageRoot.setVisibility(View.GONE);
			setTutorials();
			SimulateTradeWebViewActivity.gotoWebViewActivity(mContext, "", UrlConstants2.MATCH_URL);
			break;
		case R.id.line8_lay:
			login();
			break;
		case R.id.line1_lay:
			PointLogger.getInstance().addPointLog("click_wd_xfjl", "0");
			login();
			break;
		case R.id.line2_lay:
			PointLogger.getInstance().addPointLog("click_wd_yhq", "0");
			login();
			break;
		case R.id.line3_lay:
			login();
			break;
		case R.id.line5_lay:
			PointLogger.getInstance().addPointLog("click_wd_tgrz", "0");
			login();
			break;
		case R.id.line4_lay:
			login();
			break;
		case R.id.line6_lay:
			gotoAbout();
			break;
		case R.id.line7_lay:  // 设置
			gotoSetting();
			break;
		case R.id.img_message:  //[消息点击事件]
			gotoMessage();
			break;
		case R.id.mine_unlogin_btn_regist: //点击注册
		{
			PointLogger.getInstance().addPointLog("click_wd_zc", "0");
			// Register opens the same NewLoginActivity as login(), but with viewtype 0 instead of
			// 1; the two entry points differ only by this extra.
			Intent it = new Intent(mContext, NewLoginActivity.class);
			it.putExtra("viewtype", 0);
			mContext.startActivity(it);
			break;
		}
		
		default:
			break;
		}
		
	}
	
	// 跳转登录页
	protected void login()
	{
		// Logs the exit to login with a value made of the current time formatted as yyyyMMddHHmmss
		// (fourteen digits), followed by +0.
		PointLogger.getInstance().addPointLog( 
				"path_dlzc_dl_out",
				DateUtils.format(new Date(), "yyyyMMddHHmmss") + "+" + 0);
		Intent it = new Intent(mContext, NewLoginActivity.class);
		it.putExtra("viewtype", 1);
		mContext.startActivity(it);
	}
	
	public View getMessage_tip()
	{
		return message_tip;
	}
	
	public void setMessage_tip(View message_tip)
	{
		this.message_tip = message_tip;
	}
	
	private void gotoAbout()
	{
		Intent it = new Intent(mContext, AboutActivity.class);
		mContext.startActivity(it);
	}
	
	private void gotoMessage()
	{
		Intent it = new Intent(mContext, MessageActivity.class);
		mContext.startActivity(it);
	}
	
	private void gotoSetting()
	{
		Intent it = new Intent(mContext, SetupActivity.class);
		mContext.startActivity(it);
	}
	
	public View getGuidePageRoot()
	{
		return guidePageRoot;
	}
	
	/**
	 * Replacing the guide view changes what onClick hides and what the handler pulses and checks
	 * for visibility. A later getUserUnloginView call also reads its tips and arrow children.
	 */
	public void setGuidePageRoot(View guidePageRoot)
	{
		this.guidePageRoot = guidePageRoot;
	}
	
}
