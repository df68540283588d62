/*
 * Dialog-sized activity offering two choices: the register button opens Regist1Activity_ and the
 * login text opens NewLoginActivity, and either click then closes this activity.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.activity.user.NewLoginActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanorio.tougu.R;

public class RegistDialogActivity extends Activity implements
		View.OnClickListener {
	TextView mLogin;
	Button mReg;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.registdialog);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and is
		// as tall as its content.
		this.getWindow().setLayout(-1, -2);

		mReg = (Button) this.findViewById(R.id.registbtn);
		mLogin = (TextView) this.findViewById(R.id.registlogin);
		mLogin.setClickable(true);

		mReg.setOnClickListener(this);
		mLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		final int id = view.getId();
		if (id == R.id.registbtn) {
			final Intent i = new Intent();
			i.setClass(this, Regist1Activity_.class);
			this.startActivity(i);
		} else if (id == R.id.registlogin) {
			final Intent i = new Intent();
			i.setClass(this, NewLoginActivity.class);
			this.startActivity(i);
		}

		// finish runs for every click routed here, whichever id the view has.
		this.finish();
	}
}
