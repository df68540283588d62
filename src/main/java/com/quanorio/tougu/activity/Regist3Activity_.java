/*
 * Subclass of Regist3Activity that fills its view fields, click handlers and phone extra before
 * the superclass code uses them. onCreate puts a private notifier in place while init_ and the
 * superclass onCreate run, then sets the regist_3 layout. Each setContentView variant tells the
 * notifier, which calls onViewChanged to look views up by id, attach four click listeners and
 * finally call init. The static intent methods return a builder that launches this class.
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
import android.widget.ImageView;

import com.quanorio.tougu.R;

import unnamed.HasViews;
import unnamed.OnViewChangedListener;
import unnamed.OnViewChangedNotifier;
import unnamed.SdkVersionHelper;

public final class Regist3Activity_
  extends Regist3Activity
  implements HasViews, OnViewChangedListener
{
  public static final String PHONE_EXTRA = "phone";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  










  @Override
	public void onCreate(Bundle savedInstanceState)
  {
    // The private notifier is swapped in only around init_ and super.onCreate, so the static
    // registerListener call in init_ goes to this activity's notifier; the previous notifier is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replace(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replace(previousNotifier);
    // The layout is set after super.onCreate, so the view fields are still null while the
    // superclass onCreate runs; this call triggers onViewChanged, which fills them.
    setContentView(R.layout.regist_3);
  }
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerListener(this);
    // Extras are read before super.onCreate, so phone is already set when the superclass onCreate
    // runs.
    injectExtras_();
  }
  
  @Override
	public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
	public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static Regist3Activity_$IntentBuilder_ intent(Context context)
  {
    return new Regist3Activity_$IntentBuilder_(context);
  }
  
  public static Regist3Activity_$IntentBuilder_ intent(Fragment supportFragment)
  {
    return new Regist3Activity_$IntentBuilder_(supportFragment);
  }
  









  @Override
public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK level 5, a back key press (code 4) with no repeat calls onBackPressed directly; in
    // every case the key is then passed to the superclass.
    if (SdkVersionHelper.getSdkInt() < 5) {
      if (keyCode == 4) {
        if (event.getRepeatCount() == 0) {
          onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
      }
      return super.onKeyDown(keyCode, event);
    }
    
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * A view missing from the layout leaves its field null and its click listener unattached; init
   * runs last so it sees the bound views, and it runs again on every content-view change.
   */
  public void onViewChanged(HasViews hasViews)
  {
    mHead = ((ImageView)hasViews.findViewById(R.id.head));
    mEditTextPw = ((EditText)hasViews.findViewById(R.id.passwd));
    mEditTextInvite = ((EditText)hasViews.findViewById(R.id.inviteCode));
    help = ((ImageView)hasViews.findViewById(R.id.help));
    mEditTextName = ((EditText)hasViews.findViewById(R.id.name));
    passwdCheck = ((CheckBox)hasViews.findViewById(R.id.passwd_check));
    
    View view_submit = hasViews.findViewById(R.id.submit);
    if (view_submit != null) {
      view_submit.setOnClickListener(new Regist3Activity_$1(this));
    }
    
    View view_auth_text = hasViews.findViewById(R.id.auth_text);
    if (view_auth_text != null) {
      view_auth_text.setOnClickListener(new Regist3Activity_$2(this));
    }
    if (mHead != null) {
      mHead.setOnClickListener(new Regist3Activity_$3(this));
    }
    if (help != null) {
      help.setOnClickListener(new Regist3Activity_$4(this));
    }
	init();
  }
  
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras or no phone key, phone keeps whatever value it already had.
    if (extras_ != null) {
      if (extras_.containsKey("phone")) {
        phone = extras_.getString("phone");
      }
    }
  }
  
  @Override
public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent's phone value replaces the old one; if the new intent lacks the key, the old
    // value stays.
    injectExtras_();
  }
}
