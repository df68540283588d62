/*
 * Drives the second registration screen, which receives the phone number entered earlier under the
 * "phone" extra. onCreate installs this activity's notifier, registers the activity and injects
 * extras before the superclass onCreate, so phoneNum is set before that code runs; it then
 * restores the previous notifier and sets the layout. Each setContentView overload fires the
 * notifier, and onViewChanged binds four widgets, wires three click handlers and calls init.
 * setIntent re-reads the extra, and the builder's phoneNum writes it under the same key.
 */
package com.quanorio.tougu.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.SdkVersionHelper;
import unnamed.AbstractIntentBuilder;
import unnamed.HasViews;
import unnamed.ViewChangedListener;
import unnamed.ViewChangedNotifier;

public final class Regist2Activity_
    extends Regist2Activity
    implements HasViews, ViewChangedListener
{

    /**
     * This notifier is the current one only during onCreate, and each setContentView overload
     * fires it.
     */
    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();
    /**
     * The extra key shared by the builder's phoneNum and injectExtras_.
     */
    public final static String PHONE_NUM_EXTRA = "phone";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is restored after super.onCreate, so only registrations made in
        // between land on this activity's notifier.
        ViewChangedNotifier previousNotifier = ViewChangedNotifier.replace(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewChangedNotifier.replace(previousNotifier);
        setContentView(R.layout.regist_2);
    }

    private void init_(Bundle savedInstanceState) {
        ViewChangedNotifier.registerListener(this);
        // Reading extras here, ahead of super.onCreate, makes phoneNum available to the superclass
        // onCreate and later to init.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the layout is in place lets onViewChanged find its widgets.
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

    public static Regist2Activity_.IntentBuilder_ intent(Context context) {
        return new Regist2Activity_.IntentBuilder_(context);
    }

    public static Regist2Activity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new Regist2Activity_.IntentBuilder_(fragment);
    }

    public static Regist2Activity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new Regist2Activity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is not routed to onBackPressed, so the first press (repeat count
        // 0) is forwarded here; super still sees the key.
        if ((SdkVersionHelper.getSdkInt()<5&&keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mVoiceText = ((TextView) hasViews.findViewById(R.id.voicecode));
        mGetVCodeBtn = ((TextView) hasViews.findViewById(R.id.get_vcode));
        mEditText = ((EditText) hasViews.findViewById(R.id.check_num));
        mTvPhoneNum  = ((TextView) hasViews .findViewById(R.id.regist2_text_tel_num));
        // A missing id yields null, so each handler is attached only when its view exists.
        if (mVoiceText!= null) {
            mVoiceText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Regist2Activity_.this.getVoiceCodeClicked();
                }

            }
            );
        }
        {
            // The submit view is looked up only to attach its click handler and is not kept in a
            // field.
            View view = hasViews.findViewById(R.id.submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        Regist2Activity_.this.submitClicked();
                    }

                }
                );
            }
        }
        if (mGetVCodeBtn!= null) {
            mGetVCodeBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Regist2Activity_.this.getVCodeClicked();
                }

            }
            );
        }
        // init runs after the fields and handlers are set up.
        init();

    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "phone" key, phoneNum keeps its previous value, for example the
        // one read at creation.
        if (extras_!= null) {
            if (extras_.containsKey(Regist2Activity_.PHONE_NUM_EXTRA)) {
                // The literal "phone" equals PHONE_NUM_EXTRA, so this reads the key just checked.
                phoneNum = extras_.getString("phone");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting keeps phoneNum in step with the newly set intent; the widgets are not
        // refreshed here.
        injectExtras_();
    }
    public static class IntentBuilder_
        extends AbstractIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, Regist2Activity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached, since its host activity serves as the context.
            super(fragment.getActivity(), Regist2Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), Regist2Activity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starting through the fragment delivers the result to that fragment's
            // onActivityResult; the support fragment is checked first.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        public Regist2Activity_.IntentBuilder_ phoneNum(String phoneNum) {
            // Puts the number under PHONE_NUM_EXTRA and returns the builder for chaining, so a
            // call such as intent(ctx).phoneNum(n) gives the new screen its phoneNum.
            return super.extra(Regist2Activity_.PHONE_NUM_EXTRA, phoneNum);
        }

    }

}
