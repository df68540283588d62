/*
 * Portrait quotation screen for a market index, built by overriding QuotationsBaseActivity's
 * protected hooks. A caller opens it through launch, which packs the name, code, market and type
 * into intent extras. The overrides supply the head and popup layouts and bind their views in
 * initHead and initStockPopup. updateSnapUi then writes each StockSnapshot's open, previous close,
 * high, low and advance/decline counts into those views. Tabs list constituent rankings, each
 * backed by an IndexRankFragment picked by a type key, and getLandClass names
 * QuotationsIndexLandActivity as the landscape counterpart.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.IndexRankFragment;
import unnamed.StockSnapshot;

public class QuotationsIndexActivity  extends QuotationsBaseActivity {
    /**
     * The first four are bound in initHead and the rest in initStockPopup. updateSnapUi writes to
     * all of them, so both binders must have run before the first snapshot arrives, or it throws
     * NullPointerException.
     */
    private TextView tvOpen,tvPreClose,tvAmount,tvHuanShou,tvHight,tvLow,tvValue,tvUpCount,tvEqualCount,tvDownCount;

    /**
     * Null arguments are left out of the extras rather than stored, so the started activity finds
     * the key missing instead of holding a null value.
     */
    public static void launch(Context context ,String   stockName, String  stockCode,String stockMarket,String stockType)
    {
        Intent intent = new Intent();
        Bundle  bundle = new Bundle();

        if(stockName!=null){
            bundle.putString("stockName",stockName);
        }
        if(stockCode!=null){
            bundle.putString("stockCode",stockCode);
        }
        if(stockMarket!=null){
            bundle.putString("stockMarket",stockMarket);
        }
        if(stockType!=null){
            bundle.putString("stockType",stockType);
        }
        intent.putExtras(bundle);
        intent.setClass(context, QuotationsIndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * Index shortcut: the market is omitted and the type is fixed to "i", the same price type the
     * landscape index screen reports.
     */
    public static void launch(Context context ,String   stockName, String  stockCode)
    {
        launch(context,stockName,stockCode,null, "i");
    }

    @Override
    protected Class<?> getLandClass() {
        return QuotationsIndexLandActivity.class;
    }

    @Override
    protected boolean showTradeView() {
        return false;
    }

    @Override
    protected View generatePopStockView() {
        // The popup is inflated without a parent; initStockPopup then binds six text views from
        // it.
        return getLayoutInflater().inflate(R.layout.popup_index, null);
    }

    @Override
    protected int getStockHeadViewResId() {
        return R.layout.head_stock_index;
    }

    @Override
    protected String getStockType() {
        return "index";
    }

    @Override
    protected String getAlarmStockType() {
        return "zs";
    }

    @Override
    protected void initStockPopup(View  popView){

        tvHight = (TextView) popView.findViewById(R.id.tv_high);
        tvLow = (TextView) popView.findViewById(R.id.tv_low);
        tvValue = (TextView) popView.findViewById(R.id.tv_value);
        tvUpCount = (TextView) popView.findViewById(R.id.tv_up_count);
        tvEqualCount = (TextView) popView.findViewById(R.id.tv_equal_count);
        tvDownCount = (TextView) popView.findViewById(R.id.tv_down_count);
    }

    @Override
    protected void updateSnapUi(StockSnapshot stockSnapshot)
    {
        super.updateSnapUi(stockSnapshot);
        //header
        tvOpen.setText(stockSnapshot.m_fOpenPrice);
        tvOpen.setTextColor(stockSnapshot.colorOP);
        tvPreClose.setText(stockSnapshot.m_StrPreClosePrice);
        tvAmount.setText(stockSnapshot.m_fVol);
        tvHuanShou.setText(stockSnapshot.m_fZhenFu);
        //popup
        tvValue.setText(stockSnapshot.m_fAmount);
        tvHight.setText(stockSnapshot.m_fHighPrice);
        tvHight.setTextColor(stockSnapshot.colorHP);
        tvLow.setText(stockSnapshot.m_fLowPrice);
        tvLow.setTextColor(stockSnapshot.colorLP);
        // Advance, unchanged and decline counts show "--" when the count is zero or below, and
        // also for codes 399006 and 000300 whatever their counts. For example, m_incNum 12 on code
        // 000001 shows "12", but on 000300 it shows "--".
        if(stockSnapshot.m_incNum >0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300") ){
            tvUpCount.setText(String.valueOf(stockSnapshot.m_incNum));
        }else{
            tvUpCount.setText("--");
        }
        if(stockSnapshot.m_HorNum > 0  && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")){
            tvEqualCount.setText(String.valueOf(stockSnapshot.m_HorNum));
        }else{
            tvEqualCount.setText("--");
        }
        if(stockSnapshot.m_decNum> 0  && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")){
            tvDownCount.setText(String.valueOf(stockSnapshot.m_decNum));
        }else{
            tvDownCount.setText("--");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the share entry with its divider in the more menu, and the buy button, in line
        // with showTradeView returning false for this screen.
        moreView.findViewById(R.id.minchart_tv_share).setVisibility(View.GONE);
        moreView.findViewById(R.id.divider).setVisibility(View.GONE);
        bottomBtnBuy.setVisibility(View.GONE);
    }


    @Override
    protected String[] getTitles() {
        // Tab order must match getFragItem: position 0 is constituent gainers, 1 losers and 2
        // turnover rate.
        return new String[]{"成份股涨幅","成份股跌幅","成份股换手率"};
    }
    @Override
    protected void initHead(View view) {
        tvOpen = (TextView)view.findViewById(R.id.tv_open);
        tvPreClose = (TextView)view.findViewById(R.id.tv_preclose);
        tvAmount = (TextView)view.findViewById(R.id.tv_amount);
        tvHuanShou  = (TextView)view.findViewById(R.id.tv_huanshou);
    }

    @Override
    protected Fragment getFragItem(int position, Bundle bundle) {
        // Every position gets a new IndexRankFragment and only the "type" key differs. The key is
        // written into the caller's bundle, not attached to the fragment here, so the caller must
        // pass that bundle on as arguments. A position outside 0–2 leaves "type" unset.
        Fragment fragment= null;
        switch (position) {
            case 0:
                bundle.putString("type", "inc");
                break;
            case 1:
                bundle.putString("type", "slide");
                break;
            case 2:
                bundle.putString("type", "turnover");
                break;
        }
        fragment=new IndexRankFragment();
        return fragment;
    }

    /**
     * The index screen answers false to all three has* queries below, while the stock screen
     * leaves them to the base class.
     */
    @Override
    protected boolean hasHuanshou() {
        return false;
    }

    @Override
    protected boolean hasPrice() {
        return false;
    }

    @Override
    protected boolean hasHorNum() {
        return false;
    }

}
