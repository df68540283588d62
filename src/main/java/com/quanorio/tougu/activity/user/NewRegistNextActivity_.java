/*
 * AndroidAnnotations subclass that wires NewRegistNextActivity to its layout. onCreate makes its
 * own notifier current, registers itself as a view-change listener, reads the phone extra and then
 * runs super.onCreate. Each setContentView call then notifies that listener, so onViewChanged
 * binds the views, attaches the submit and agreement click handlers, and finally calls init, which
 * needs those fields set. IntentBuilder_ builds the intent that starts this activity, including
 * the phone extra, from a Context, a platform Fragment or a support Fragment.
 */
package com.quanorio.tougu.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.myviews.NewButton;
import com.quanorio.tougu.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewRegistNextActivity_ extends NewRegistNextActivity implements HasViews, OnViewChangedListener {
    /**
     * Extra key read by injectExtras_ and written by IntentBuilder_.phone.
     */
    public static final String PHONE_EXTRA = "phone";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces. That notifier is restored right after
        // super.onCreate, so listener registration only goes to onViewChangedNotifier_ while this
        // activity is being created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; this setContentView override then calls
        // onViewChanged, which binds the views and runs init.
        setContentView(R.layout.activity_new_regist_next);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate, so that notifier's
        // notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listener, so views are bound again whenever
        // the content changes.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, back (KEYCODE_BACK) on first press calls onBackPressed. The
        // event still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {onBackPressed();}
        return super .onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field by id. Any id missing from the current layout leaves its field null.
        tv_agree = (TextView) hasViews.findViewById(R.id.new_regist_agreement);
        passwdCheck = (CheckBox) hasViews.findViewById(R.id.new_regist_next_ckb);
        mEditTextPw = (EditText) hasViews.findViewById(R.id.new_regist_next_passwd);
        btn_regist = (NewButton) hasViews.findViewById(R.id.new_regist_next_login);
        layoutUser = (RelativeLayout) hasViews.findViewById(R.id.act_new_regist_layout1);
        layoutPsw = (RelativeLayout) hasViews.findViewById(R.id.act_new_regist_layout2);
        mEditTextName = (EditText) hasViews.findViewById(R.id.new_regist_next_login_name);
        {
            // The submit handler is attached to the view_new_layout view, not to btn_regist; it is
            // skipped when that view is missing.
            View view = hasViews.findViewById(R.id.view_new_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NewRegistNextActivity_.this.submitClicked();
                    }
                }
                );
            }
        }
        {
            if (tv_agree!= null) {
                tv_agree.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NewRegistNextActivity_.this.agreeClicked();
                    }
                }
                );
            }
        }
        // init runs last because it uses the fields bound above.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // phone is only overwritten when the extra is present, so an intent without it keeps
            // the earlier value.
            if (extras_.containsKey(PHONE_EXTRA)) {
                this.phone = extras_.getString(PHONE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again when a new intent replaces the current one.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewRegistNextActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewRegistNextActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewRegistNextActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment, platform fragment, Activity
            // context. A context that is not an Activity cannot return a result, so it just starts
            // the activity and requestCode is unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else if (context instanceof android.app.Activity) {
                    ((android.app.Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        public IntentBuilder_ phone(String phone) {
            // Stores the phone number under the same key that injectExtras_ reads.
            return super.extra("phone", phone);
        }

    }

}
