/*
 * Lets the signed-in user change their nickname and returns the new name to the caller. onCreate
 * builds a row of an EditText and a clear icon, swaps it into the BaseActivity content area and
 * turns title_right2 into a "保存" (save) button. Pressing it rejects empty input, otherwise
 * updateNickName posts the name with the caller's access token. A progress dialog is shown and
 * hidden around the request. Only a successful response sets RESULT_OK with the "returnvalue"
 * extra and closes the screen; a failure shows the server message and leaves it open.
 * gotoEditNameActivity starts the screen under REQUESTCODE with the token attached.
 */
package com.quanorio.tougu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonRequest;
import unnamed.NetworkUtils;
import unnamed.UserManager;

/**
 * 编辑昵称
 */
public class EditNameActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult by gotoEditNameActivity; callers match it in
     * onActivityResult to receive "returnvalue".
     */
    public static final int REQUESTCODE = 10002;

    private EditText nameText;
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent dataIntent = getIntent();
        name = dataIntent.getStringExtra("name");

        nameText = new EditText(this);
        nameText.setHint("请输入昵称");
        nameText.setTextColor(getResources().getColor(R.color.font_595959));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.px2sp(this, 46.0F));
        nameText.setBackgroundColor(Color.WHITE);

        // Replaces whatever BaseActivity placed in content with the input row built by getView.
        content.removeAllViews();
        content.addView(getView());

        setTitle("修改昵称");
        titleRight2.setText("保存");
        titleRight2.setGravity(Gravity.CENTER);
        // The activity itself is the click listener for the save button, so the press arrives in
        // onClick under R.id.title_right2.
        titleRight2.setOnClickListener(this);
    }

    private View getView() {
        LinearLayout headindly = new LinearLayout(this);

        headindly.setOrientation(LinearLayout.HORIZONTAL);

        // The input takes all width left after the fixed 120-unit icon (weight 1); both views use
        // the same height and top margin from NetworkUtils.getFitPx so they line up.
        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                NetworkUtils.getFitPx(this, 120.0F), 1.0f);
        nameTextParams.setMargins(0, NetworkUtils.getFitPx(this, 40.0F), 0, 0);
        headindly.addView(nameText,nameTextParams);

        ImageView delIV = new ImageView(this);
        delIV.setBackgroundColor(Color.WHITE);

        // The clear icon only empties the field locally; nothing is sent until save is pressed.
        delIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameText.setText("");
            }
        });
        delIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        delIV.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
        LinearLayout.LayoutParams briefTextParams = new LinearLayout.LayoutParams(NetworkUtils.getFitPx(this, 120.0F),
                NetworkUtils.getFitPx(this, 120.0F));
        briefTextParams.setMargins(0,NetworkUtils.getFitPx(this, 40.0F),0, 0);
        headindly.addView(delIV, briefTextParams);

        return headindly;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_right2:
                String name = nameText.getText().toString();

                // TextUtils.isEmpty rejects null and zero length only, so a whitespace-only
                // nickname passes and is sent as typed.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(this,"请输入昵称",Toast.LENGTH_SHORT).show();
                    return;
                }
                updateNickName(name);
                break;
            default:
                break;
        }
    }

    private void updateNickName(String name) {
        // Request fields: fixed bizSource, spToken from the "accessToken" extra set by
        // gotoEditNameActivity, and passportName holding the new nickname.
        Map<String,String> params = new HashMap<>();
        params.put("bizSource","TG_android");
        params.put("spToken",getIntent().getStringExtra("accessToken"));
        params.put("passportName",name);
        // method 1: POST
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(1,"https://sso.passport.example/sso/passport/updatePassportMobile.jsp",params,
                new RequestHandlerListener<BaseResult>(this) {
                    @Override
                    public void onSuccess(String url, BaseResult jsonData) {

                        Log.e("====","result--->"+jsonData.getResultMsg());
                        Toast.makeText(getApplicationContext(),"修改成功！",Toast.LENGTH_SHORT).show();
                        // The returned value is read from nameText again at success time, not from
                        // the name argument.
                        Intent intent = new Intent();
                        intent.putExtra("returnvalue", nameText.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();

                    }

                    // super.onFailure runs first, then the server message is shown; the activity
                    // stays open with the text kept so the user can retry.
                    @Override
                    public void onFailure(String url, int errorCode, String msg, Object data) {
                        super.onFailure(url, errorCode, msg, data);
                        Toast.makeText(EditNameActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // showDialog and hideDialog take the same request object, pairing the
                        // progress dialog opened at start with the one closed at the end.
                        showDialog(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        hideDialog(request);
                    }
                },BaseResult.class,true);
        Log.e("====","------------>"+request.getTargetRequest().toString());
        // send hands the request to BaseActivity; the results come back only through the listener
        // callbacks above.
        send(request);
    }

    /**
     * Starts the editor for a result under REQUESTCODE, with the signed-in user's access token
     * as the "accessToken" extra that the save request sends.
     */
    public static void gotoEditNameActivity(Activity activity){
        // The token comes from UserManager at launch time, so it is the one current when the
        // screen opens, not when save is pressed.
        Intent intent = new Intent();
        intent.putExtra("accessToken", UserManager.getInstance().getAccessToken());
        intent.setClass(activity, EditNameActivity.class );
        activity.startActivityForResult(intent, REQUESTCODE);
    }
}
