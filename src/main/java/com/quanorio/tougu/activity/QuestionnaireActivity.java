package com.quanorio.tougu.activity;

import android.os.Bundle;

/**
 * The questionnaire a new user (new_user 2) is asked to fill in after login or registration. A
 * plain screen: its questions come from a service that is not known.
 */
public class QuestionnaireActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("投资问卷");
	}
}
