/*
 * Drives the first registration screen: onCreate installs this activity's notifier, registers the
 * activity as its listener, runs the superclass onCreate, restores the previous notifier, then
 * sets the layout. Every setContentView overload fires the notifier, so onViewChanged binds the
 * checkbox, phone field, submit view and agreement text, wires submit to submitClicked, then calls
 * init. The static intent factories return a builder that opens this screen from a context, a
 * platform fragment or a support fragment.
 */
package com.quanorio.tougu.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.SdkVersionHelper;
import unnamed.AbstractIntentBuilder;
import unnamed.HasViews;
import unnamed.ViewChangedListener;
import unnamed.ViewChangedNotifier;

public final class Regist1Activity_
    extends Regist1Activity
    implements HasViews, ViewChangedListener
{

    /**
     * Owned by this activity, this notifier is the current one only inside onCreate, and each
     * setContentView overload fires it.
     */
    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replace hands back the displaced notifier, which is put back after super.onCreate, so
        // only registrations made in between land on this activity's notifier.
        ViewChangedNotifier previousNotifier = ViewChangedNotifier.replace(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewChangedNotifier.replace(previousNotifier);
        // The layout is set after the notifier is restored, and the overridden setContentView then
        // triggers onViewChanged.
        setContentView(R.layout.regist_1);
    }

    private void init_(Bundle savedInstanceState) {
        ViewChangedNotifier.registerListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the view tree exists lets findViewById in onViewChanged resolve the
        // widgets.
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

    public static Regist1Activity_.IntentBuilder_ intent(Context context) {
        return new Regist1Activity_.IntentBuilder_(context);
    }

    public static Regist1Activity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new Regist1Activity_.IntentBuilder_(fragment);
    }

    public static Regist1Activity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new Regist1Activity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the platform does not route Back to onBackPressed, so the first press
        // (repeat count 0) calls it here, while held-key repeats do not; super still handles the
        // key.
        if ((SdkVersionHelper.getSdkInt()<5&&keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCheckAgreement = ((CheckBox) hasViews.findViewById(R.id.agreement_check));
        mEdit = ((EditText) hasViews.findViewById(R.id.phone_no));
        mSubmit = ((View) hasViews.findViewById(R.id.submit));
        mTvAgreement = ((TextView) hasViews.findViewById(R.id.agreement_text));
        // findViewById returns null when the layout lacks the id, so the click handler is attached
        // only if the view exists.
        if (mSubmit!= null) {
            mSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Regist1Activity_.this.submitClicked();
                }

            }
            );
        }
        // init runs last, so all four fields are already assigned.
        init();
    }

    public static class IntentBuilder_
        extends AbstractIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, Regist1Activity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is the fragment's host activity, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), Regist1Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), Regist1Activity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, so the result goes to
            // that fragment's onActivityResult; otherwise the context-based start is used.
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

    }

}
