/*
 * Concrete activity that binds the parent's views, wires clicks and reads the phone extra before
 * handing control to init. onCreate installs its own notifier around init_ and super.onCreate,
 * then restores the previous one, and every setContentView overload passes the activity to that
 * notifier after the layout is set. onViewChanged looks up each view from the given bje, wires the
 * submit and agreement clicks and calls init last. IntentBuilder_ starts the screen with the phone
 * extra that injectExtras_ reads back.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.myviews.NewButton;
import com.quanorio.tougu.R;

import unnamed.biv;
import unnamed.bje;
import unnamed.bjf;
import unnamed.bjg;
import unnamed.bja;

public final class NewRegistNextActivity_ extends NewRegistNextActivity
    implements bje, bjf
{

    /**
     * Key shared by IntentBuilder_.phone and injectExtras_; changing one side alone would leave
     * phone null.
     */
    public final static String PHONE_EXTRA = "phone";
    private final bjg onViewChangedNotifier_ = new bjg();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this activity's own during init_ and super.onCreate,
        // then the previous one is put back.
        bjg previousNotifier = bjg.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bjg.a(previousNotifier);
        // The layout is set only after the previous notifier has been restored.
        setContentView(R.layout.activity_new_regist_next);
    }

    private void init_(Bundle savedInstanceState) {
        bjg.a((bjf) this);
        // Extras are read before super.onCreate, so phone is already set when the base class
        // starts.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a((bje) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((bje) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((bje) this);
    }

    public static NewRegistNextActivity_.IntentBuilder_ intent(Context context) {
        return new NewRegistNextActivity_.IntentBuilder_(context);
    }

    public static NewRegistNextActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewRegistNextActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls onBackPressed only when biv.a() returns less than 5 and the back key is not a
        // repeat; the event is then still passed on to super.
        if ((biv.a() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(bje hasViews) {
        // Binds every field the parent uses; a missing id leaves that field null.
        tv_agree = ((TextView) hasViews.findViewById(R.id.new_regist_agreement));
        mEditTextPw = ((EditText) hasViews.findViewById(R.id.new_regist_next_passwd));
        layoutUser = ((RelativeLayout) hasViews.findViewById(R.id.act_new_regist_layout1));
        btn_regist = ((NewButton) hasViews.findViewById(R.id.new_regist_next_login));
        mEditTextName = ((EditText) hasViews.findViewById(R.id.new_regist_next_login_name));
        passwdCheck = ((CheckBox) hasViews.findViewById(R.id.new_regist_next_ckb));
        layoutPsw = ((RelativeLayout) hasViews.findViewById(R.id.act_new_regist_layout2));
        {
            // The submit view is optional: if the layout lacks it, no submit click is wired.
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
        // The whole agreement text also opens the agreement page through agreeClicked, besides the
        // span set in initAgreement.
        if (tv_agree!= null) {
            tv_agree.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NewRegistNextActivity_.this.agreeClicked();
                }

            }
            );
        }
        // init runs last because it uses passwdCheck, mEditTextPw, tv_agree and btn_regist, which
        // are null until they are bound above.
        init();
    }

    /**
     * phone is overwritten only when the extras contain the key, so a missing key keeps any
     * earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PHONE_EXTRA)) {
                phone = ((String) extras_.getString(PHONE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-reads the extras, so phone follows the newest intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends bja<NewRegistNextActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewRegistNextActivity_.class);
        }

        /**
         * Keeps the fragment so startForResult can deliver the result to it instead of to its
         * activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewRegistNextActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        /**
         * Stores the number under PHONE_EXTRA for injectExtras_ to pick up.
         */
        public NewRegistNextActivity_.IntentBuilder_ phone(String phone) {
            return super.extra(PHONE_EXTRA, phone);
        }

    }

}
