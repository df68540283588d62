/*
 * Lets the user set a nickname. The title and hint are filled in code; a tap on layout_login sends
 * a non-empty nickname through UpdateNickNamePresenter, and iv_back simply finishes. A result code
 * of 0 returns the new name to the caller under RETURNNICKNAME with RESULT_OK and closes the
 * screen. Any other code toasts the server's message and keeps the screen open for another try.
 */
package com.quanorio.tougu.module.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SimpleBaseActivity;
import com.quanorio.tougu.module.userinfo.presenter.UpdateNickNamePresenter;
import com.quanorio.tougu.net.result.BaseResult;
import com.quanorio.tougu.views.ClearEditText;

import unnamed.UserManager;

public class UpdateNickNameActivity extends SimpleBaseActivity implements View.OnClickListener{
	public static final int REQUESTCODE = 0x2712;
	public static final String RETURNNICKNAME = "returnvalue";
	private LinearLayout layout_login;
	private ClearEditText cet_nick_name;
	private UpdateNickNamePresenter mUpdateNickNamePresenter;
	private TextView tv_title;
	private ImageView iv_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_nickname);
		initViews();
		initPresenter();
		registerListener();
	}
	
	private void initViews(){
		layout_login = (LinearLayout) findViewById(R.id.layout_login);
		cet_nick_name = (ClearEditText) findViewById(R.id.cet_nick_name);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText("昵称设置");
		cet_nick_name.setHint("请输入昵称");
		
	}
	
	private void initPresenter(){
		mUpdateNickNamePresenter = new UpdateNickNamePresenter(this){
			@Override
			public void onUpdateSuccess(BaseResult result) {
				super.onUpdateSuccess(result);
				// Only resultCode 0 counts as success. The name returned is read from the field
				// again at this point, not taken from the value that was sent.
				if (result.getResultCode() == 0) {
					Toast.makeText(UpdateNickNameActivity.this.getApplicationContext(), "修改成功！",Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra(RETURNNICKNAME, cet_nick_name.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				}else {
					Toast.makeText(UpdateNickNameActivity.this.getApplicationContext(), result.getResultMsg(),Toast.LENGTH_SHORT).show();
				}							
			}
		};		
	}
	
	private void registerListener(){
		layout_login.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_login:
			String nickName = cet_nick_name.getText().toString();
			// An empty field toasts the hint and sends nothing. Spaces count as text, since
			// TextUtils.isEmpty checks only the length.
			if (TextUtils.isEmpty(nickName)) {
				Toast.makeText(UpdateNickNameActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
			}else {
				mUpdateNickNamePresenter.updateNickName(true, nickName);
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}
    /**
     * Passes the current access token as the accessToken extra and starts for result with
     * REQUESTCODE, so the caller can read RETURNNICKNAME when RESULT_OK comes back.
     */
    public static void gotoUpdateNickNameActivity(Activity context) {
        Intent intent = new Intent();
        intent.putExtra("accessToken", UserManager.getInstance().getAccessToken());
        intent.setClass(context, UpdateNickNameActivity.class);
        context.startActivityForResult(intent, REQUESTCODE);
    }

}
