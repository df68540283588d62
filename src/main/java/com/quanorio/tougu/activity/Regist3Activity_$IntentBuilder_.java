/*
 * Builds the intent that opens Regist3Activity_, optionally carrying a phone extra, and starts it
 * from either a plain context or a support fragment.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import unnamed.ActivityIntentBuilder;

public class Regist3Activity_$IntentBuilder_
		extends
		ActivityIntentBuilder<Regist3Activity_$IntentBuilder_>
{
	private Fragment fragmentSupport_;

	public Regist3Activity_$IntentBuilder_(final Context context) {
		super(context, Regist3Activity_.class);
	}

	public Regist3Activity_$IntentBuilder_(final Fragment fragment) {
		super(fragment.getActivity(), Regist3Activity_.class);
		this.fragmentSupport_ = fragment;
	}

	@Override
	public void startForResult(final int requestCode) {
		// When built from a fragment, the activity is started through that fragment, so the
		// fragment receives the result; otherwise the base builder starts it.
		if (this.fragmentSupport_ != null) {
			this.fragmentSupport_.startActivityForResult(this.intent,
					requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

	public Regist3Activity_$IntentBuilder_ phone(final String phone) {
		// The key "phone" is the same literal that injectExtras_ in Regist3Activity_ reads back.
		return super.extra("phone", phone);
	}
}
