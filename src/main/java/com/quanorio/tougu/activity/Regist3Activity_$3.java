/*
 * Click listener that forwards any click on its view to headClicked on the activity it holds.
 */
package com.quanorio.tougu.activity;

import android.view.View;

class Regist3Activity_$3 implements View.OnClickListener {
	final Regist3Activity_ activity;

	Regist3Activity_$3(final Regist3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.headClicked();
	}
}
