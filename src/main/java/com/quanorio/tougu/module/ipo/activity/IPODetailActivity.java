/*
 * Shows the details of one new share issue. gotoNewStockDetailActivity packs the stock code, name,
 * type and market into intent extras, and onCreate reads them back into fields. onCreate also
 * builds a presenter whose onGetData override passes the result to fillUI. onLoad sends the detail
 * request with those fields, so onCreate must have run first or the presenter is still null.
 * fillUI copies each value into its TextView and stores the prospectus URL as the link view's tag,
 * which onClick opens in a web view.
 */
package com.quanorio.tougu.module.ipo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.module.ipo.presenter.IPODetailPresenter;

import java.text.DecimalFormat;

import unnamed.IpoDetailResult;

/**
 * 新股详情
 */
public class IPODetailActivity extends BaseActivity {

    /**
     * The three request parameters are read from extras in onCreate and passed unchanged to the
     * presenter; marketType comes from the extra named "stockMarket".
     */
    private String stockCode;
    private String stockType;
    private String marketType;

    /**
     * Created in initPresenter as an anonymous subclass; onLoad uses it to send the request.
     */
    private IPODetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes only from the "stockName" extra; it is not taken from the loaded result.
        setTitle(getIntent().getStringExtra("stockName"));
        setContentView(R.layout.newstock_detail);
        stockCode = getIntent().getStringExtra("stockCode");
        stockType = getIntent().getStringExtra("stockType");
        marketType = getIntent().getStringExtra("stockMarket");
        // Runs after the fields are set, so the presenter exists before onLoad calls getData.
        initPresenter();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Passing false means the presenter shows no loading indicator for this request.
        presenter.getData(false, stockCode, stockType, marketType);
    }

    private void initPresenter() {
        // Overrides the base class's empty onGetData hook; super is kept so any base behaviour
        // still runs before the views are filled.
        presenter = new IPODetailPresenter(this) {
            @Override
            public void onGetData(IpoDetailResult result) {
                super.onGetData(result);
                fillUI(result);
            }
        };

    }

    /**
     * The "0.00" pattern always prints two decimals and at least one integer digit, e.g. 12.5
     * gives "12.50" and 0.5 gives "0.50"; it is used for the issue price and the P/E ratio.
     */
    private DecimalFormat df2 = new DecimalFormat("0.00");
    private void fillUI(IpoDetailResult result){
        // A null result leaves every view as laid out, and the prospectus link gets no click
        // listener.
        if(result != null){
            ((TextView)findViewById(R.id.tv_stockname)).setText(result.getStockName());
            ((TextView)findViewById(R.id.tv_stockcode)).setText(result.getStockCode());
            ((TextView)findViewById(R.id.tv_applycode)).setText(result.getBuyCode());
            ((TextView)findViewById(R.id.tv_applydate)).setText(result.getApplyDate());
            ((TextView)findViewById(R.id.tv_pubdate)).setText(result.getLotPublicationDate());
            ((TextView)findViewById(R.id.tv_lotrate)).setText(result.getLotRate());
            ((TextView)findViewById(R.id.tv_lotcode)).setText(result.getLotResult());
            ((TextView)findViewById(R.id.tv_paydate)).setText(result.getPayDate());
            ((TextView)findViewById(R.id.tv_listdate)).setText(result.getListDate());
            ((TextView)findViewById(R.id.tv_issprice)).setText(df2.format(result.getIssPrice()));
            ((TextView)findViewById(R.id.tv_syl)).setText(df2.format(result.getPeRate()));
            ((TextView)findViewById(R.id.tv_pubamount)).setText(result.getIssTotalNum());
            ((TextView)findViewById(R.id.tv_onlineamount)).setText(result.getOnlineIssNum());
            ((TextView)findViewById(R.id.tv_applylimit)).setText(result.getApplyNumLimit());
            ((TextView)findViewById(R.id.tv_applymoneylimit)).setText(result.getApplyCapLimit());
            ((TextView)findViewById(R.id.tv_companyinfo)).setText(result.getCompany());
            ((TextView)findViewById(R.id.tv_companyscope)).setText(result.getScope());
            // The URL is kept as the view's tag so onClick can read it from the clicked view
            // without a separate field; the activity itself is the listener.
            TextView textView = (TextView)findViewById(R.id.tv_prosurl);
            textView.setTag(result.getProspUrl());
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click; a view without a tag, including the link when
        // getProspUrl returned null, is ignored.
        if(v.getTag() == null){
            return;
        }
        switch (v.getId()){
            case R.id.tv_prosurl:
                // Opens the prospectus with an empty title, using the tag's string form as the
                // address.
                WebViewActivity.
                        gotoWebViewActivity(getContext(), "",
                                v.getTag().toString());
                break;
        }
    }

    /**
     * Launcher whose extra keys must match the ones onCreate reads; the name only sets the title.
     */
    public static void gotoNewStockDetailActivity(Context context, String stockCode, String stockName, String stockType, String stockMarket) {
    	Intent intent = new Intent();
    	intent.setClass(context, IPODetailActivity.class);
    	intent.putExtra("stockCode", stockCode);
    	intent.putExtra("stockName", stockName);
    	intent.putExtra("stockType", stockType);
		// The market goes under "stockMarket", which onCreate reads into marketType.
		intent.putExtra("stockMarket", stockMarket);
    	
    	context.startActivity(intent);
    }

}
