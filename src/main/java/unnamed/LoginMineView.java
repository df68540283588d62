package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MyInviteActivity;
import com.quanorio.tougu.activity.NeicanAcitvity;
import com.quanorio.tougu.module.group.activity.MyFavoriteActivity;
import com.quanorio.tougu.module.group.activity.MyGroupActivity;
import com.quanorio.tougu.module.userinfo.activity.UpdateNickNameActivity;

/**
 * 用户中心登录状态: the items of the logged-out page (UnloginMineView, its layout) with the user's
 * name and head in place of login and registration, and the logout. An item opens the user's own
 * screen; an item that has none does what the logged-out one does, without asking for login.
 */
public class LoginMineView extends UnloginMineView
{
	
	private FragmentActivity	activity;
	private ImageLoader			imageLoader;
	
	public LoginMineView(FragmentActivity activity)
	{
		super(activity, activity);
		this.activity = activity;
		this.imageLoader = new ImageLoader(activity);
		View root = getUserUnloginView();
		root.findViewById(R.id.mine_unlogin_btn_regist).setVisibility(View.GONE);
		root.findViewById(R.id.mine_user_icon).setVisibility(View.VISIBLE);
		root.findViewById(R.id.mine_logout).setVisibility(View.VISIBLE);
		root.findViewById(R.id.line4_lay).setOnClickListener(this);
	}
	
	/**
	 * The page with the name and head of the user logged in now.
	 */
	public View getUserLoginView()
	{
		View root = getUserUnloginView();
		((TextView) root.findViewById(R.id.mine_username)).setText(UserManager.getInstance().getUserName());
		imageLoader.downLoadImage(UserManager.getInstance().getHeadPath(),
				(ImageView) root.findViewById(R.id.mine_user_icon), R.drawable.me_home_end, R.drawable.me_home_end);
		return root;
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.mine_img_edit:
			UpdateNickNameActivity.gotoUpdateNickNameActivity(activity);
			break;
		case R.id.mine_neican:  //我的内参
			NeicanAcitvity.goToUserNeicanActivity(activity);
			break;
		case R.id.mine_zuhe:   //我的组合
			activity.startActivity(new Intent(activity, MyGroupActivity.class));
			break;
		case R.id.line4_lay:  //我的收藏
			MyFavoriteActivity.gotoMyFavoriteActivity(activity);
			break;
		case R.id.line8_lay:  //邀请好友
			activity.startActivity(new Intent(activity, MyInviteActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Logged in, no item asks for login.
	 */
	@Override
	protected void login()
	{
	}
	
}
