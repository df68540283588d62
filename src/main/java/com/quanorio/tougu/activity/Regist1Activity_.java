/*
 * Binds the views of a phone-number and agreement screen and supplies a builder for intents that
 * open it. onCreate installs this instance's notifier, registers the activity as a listener, runs
 * the parent onCreate, restores the previous notifier and then sets the regist_1 layout. Each
 * setContentView variant notifies that notifier, and onViewChanged looks up the views, wires the
 * submit click and calls init.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.DeviceInfo;
import unnamed.IntentBuilder;
import unnamed.ViewChangedListener;
import unnamed.ViewChangedNotifier;
import unnamed.ViewContainer;

public final class Regist1Activity_
    extends Regist1Activity
    implements ViewContainer, ViewChangedListener
{

    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, which is put back after
        // super.onCreate so the swap only covers this activity's setup.
        ViewChangedNotifier previousNotifier_ = ViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set after the previous notifier is restored, but the setContentView
        // override still notifies this instance's own notifier.
        setContentView(R.layout.regist_1);
    }

    private void init_(Bundle savedInstanceState) {
        ViewChangedNotifier.registerListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the parent has installed the layout lets findViewById in
        // onViewChanged see the new views.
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
                    // Only the first press counts; repeat events from a held key have a repeat
                    // count above 0 and are ignored.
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
        // A lookup yields null if the layout lacks that id; the casts pass null through, and only
        // the submit button is null-checked.
        mSubmit = view.findViewById(R.id.submit);
        mCheckAgreement = ((CheckBox) view.findViewById(R.id.agreement_check));
        mEdit = ((EditText) view.findViewById(R.id.phone_no));
        mTvAgreement = ((TextView) view.findViewById(R.id.agreement_text));
        if (mSubmit!= null) {
            mSubmit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Regist1Activity_.this.submitClicked();
                }

            }
            );
        }
        // init runs after the fields are assigned, and again on every later setContentView call.
        init();
    }

    public static class IntentBuilder_
        extends IntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Regist1Activity_ .class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Regist1Activity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starting through the fragment routes the result to that fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
