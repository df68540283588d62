/*
 * Binds the views of a verification-code screen, reads the phone number passed in the launching
 * intent, and supplies a builder for intents that carry it. init_ registers the activity as a
 * listener and copies the "phone" extra into phoneNum while this instance's notifier is installed,
 * before the parent onCreate runs. Setting the regist_2 layout then notifies that notifier, and
 * onViewChanged looks up the code field and text views, attaches click handlers for submit, voice
 * code and text code, and calls init.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.DeviceInfo;
import unnamed.IntentBuilder;
import unnamed.ViewChangedListener;
import unnamed.ViewChangedNotifier;
import unnamed.ViewContainer;

public final class Regist2Activity_
    extends Regist2Activity
    implements ViewContainer, ViewChangedListener
{

    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the displaced notifier, which is restored once the parent
        // onCreate has run.
        ViewChangedNotifier previousNotifier_ = ViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.regist_2);
    }

    private void init_(Bundle savedInstanceState) {
        ViewChangedNotifier.registerListener(this);
        // Reading extras here means phoneNum is already set when the parent onCreate and later
        // init run.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5 the back key is forwarded to onBackPressed here
        if (DeviceInfo.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(ViewContainer view) {
        // Lookups return null for ids absent from the layout; each click listener below is
        // attached only when its view was found.
        mEditText = ((EditText) view.findViewById(R.id.check_num));
        mVoiceText = ((TextView) view.findViewById(R.id.voicecode));
        mGetVCodeBtn = ((TextView) view.findViewById(R.id.get_vcode));
        mTvPhoneNum = ((TextView) view.findViewById(R.id.regist2_text_tel_num));
        View view_submit = view.findViewById(R.id.submit);
        if (view_submit!= null) {
            view_submit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Regist2Activity_.this.submitClicked();
                }

            }
            );
        }
        if (mVoiceText!= null) {
            mVoiceText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View viewA) {
                    Regist2Activity_.this.getVoiceCodeClicked();
                }

            }
            );
        }
        if (mGetVCodeBtn!= null) {
            mGetVCodeBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Regist2Activity_.this.getVCodeClicked();
                }

            }
            );
        }
        // init is called after all fields and listeners are in place, and again on every later
        // setContentView call.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves phoneNum unchanged; a key present with a null value sets
            // phoneNum to null.
            if (extras_.containsKey("phone")) {
                phoneNum = extras_.getString("phone");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Same key that injectExtras_ reads and the builder's phoneNum writes.
     */
    public static final String PHONE_NUM_EXTRA = "phone";

    public static class IntentBuilder_
        extends IntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Regist2Activity_ .class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, since its activity serves as the launching context.
            super(fragment.getActivity(), Regist2Activity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Starting through the fragment routes the result to that fragment's
                // onActivityResult instead of only the host activity.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        public IntentBuilder_ phoneNum(String phoneNum) {
            // Stores the number under the key that injectExtras_ reads, so for example
            // phoneNum("123") makes the opened screen's phoneNum "123".
            return super.extra("phone", phoneNum);
        }

    }

}
