/*
 * Shows a tutorial screen. The navigation title comes from the BUNDLE_TYPE_TITLE extra, the
 * picture comes from the resource id in BUNDLE_TYPE_IMG_ID, and the left navigation button closes
 * the screen.
 */
package com.quanorio.stock.trade.openactivitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.tougu.R;

import unnamed.AppResourceIds;

/**
 * 券商介绍
 * 
 */
public class ZqtBrokerIntroduction extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ZqtBrokerIntroduction.class.getName();

    private TextView navTitle;
    private TextView navLeft;
    private TextView navRight;
    private ImageView tutorialsIV;

    public static final String BUNDLE_TYPE_TITLE = "title";// 导航头
    public static final String BUNDLE_TYPE_IMG_ID = "pic_id";// 所需要展示的教程图片资源ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResourceIds.LayoutId.trade_broker_introduction);

        navTitle = (TextView) this.findViewById(R.id.nav_title);
        navLeft = (TextView) this.findViewById(R.id.nav_left);
        // The left button is shown without text and acts only as a close control. The right button
        // is hidden below.
        navLeft.setText(null);
        navRight = (TextView) this.findViewById(R.id.nav_right);

        // 不需要右键
        navRight.setVisibility(View.GONE);

        // 绑定按钮事件
        navLeft.setOnClickListener(this);

        // 获取传值
        navTitle.setText(getIntent().getStringExtra(BUNDLE_TYPE_TITLE));

        // -1 is the default when the extra is missing, and the image view then keeps whatever the
        // layout gives it. Any other value is passed to setImageResource as a resource id.
        int imgId = getIntent().getIntExtra(BUNDLE_TYPE_IMG_ID, -1);
        tutorialsIV=(ImageView)this.findViewById(R.id.tutorialsIV);
        if(-1!=imgId){
            tutorialsIV.setImageResource(imgId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left) {
            finish();
        }
    }

}
