/*
 * Landscape counterpart of the quotation screen. It hosts a single fragment chosen by the
 * security's type and hands it the stock fields plus the chosen diagram style as an enum ordinal.
 * It is opened with startActivityForResult, and on back it reports the fragment's current diagram
 * style, again as an ordinal, as the result code. Stock fields are read and normalized the same
 * way as in the portrait screen.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.stock.Stock;
import unnamed.ChartEnums;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.quotation.AbstractQuotationFragment;
import com.quanorio.tougu.fragments.quotation.QuotationsFundLandFragment;
import com.quanorio.tougu.fragments.quotation.QuotationsIndexLandFragment;
import com.quanorio.tougu.fragments.quotation.QuotationsStockLandFragment;
import com.quanorio.tougu.presenter.IMinChartPresenter;


public class QuotationLandActivity extends BasePaperActivity {
    //股票属性   //股票名称//股票代码//股票所在市场//交易类型
    public static final String STOCK_NAME = "stockName";
    public static final String STOCK_CODE = "stockCode";
    public static final String STOCK_MARKET = "stockMarket";
    public static final String STOCK_TYPE = "stockType";
    public static final String DIAGRAM_STYLE = "diagramStyle";

    /**
     * Set from the DIAGRAM_STYLE extra in getParamsFromIntent and then handed to the fragment.
     * onBackPressed returns the fragment's own style, not this field.
     */
    protected Stock.DiagramStyle curDiagramStyle;

    protected String stockName = "";
    protected String stockCode = "";
    protected String market = "";
    protected String stockType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParamsFromIntent(getIntent());

        // There is only one page, and null fields are left out of its bundle.
        tableBtnStrs = new String[1];
        Bundle bun = new Bundle();
        if (stockName != null) {
            bun.putString(STOCK_NAME, stockName);
        }
        if (stockCode != null) {
            bun.putString(STOCK_CODE, stockCode);
        }
        if (market != null) {
            bun.putString(STOCK_MARKET, market);
        }
        if (stockType != null) {
            bun.putString(STOCK_TYPE, stockType);
        }
        // curDiagramStyle is passed on as its ordinal, so the fragment must decode it with
        // Stock.DiagramStyle.values().
        bun.putInt(DIAGRAM_STYLE, curDiagramStyle.ordinal());

        // The type prefix picks the fragment: "s" gives a stock page, "i" an index page, and
        // anything else, including "", a fund page.
        if (stockType.startsWith("s")) {
            this.addChildFragment(QuotationsStockLandFragment.class.getName());
        } else if (stockType.startsWith("i")) {
            addChildFragment(QuotationsIndexLandFragment.class.getName());
        } else {
            addChildFragment(QuotationsFundLandFragment.class.getName());
        }
        addParams(0, bun);

        // init() runs after the fragment and params are set up; the indicator and title are hidden
        // afterwards.
        init();
        indicator.setVisibility(View.GONE);

        hideTitle();
    }
    @Override
    public void onBackPressed() {
        // The first fragment in the manager is taken as the quotation page and cast to
        // AbstractQuotationFragment. Its current style's ordinal becomes the result code, set
        // before super.onBackPressed() so it is in place when the activity finishes.
        AbstractQuotationFragment fragment = (AbstractQuotationFragment) this.getSupportFragmentManager().getFragments().get(0);
        setResult(fragment.getCurDiagramStyle().ordinal());
        super.onBackPressed();
    }
    protected void getParamsFromIntent(Intent intent) {
        if (intent != null) {
            Bundle bun = intent.getExtras();
            if (bun != null) {
                // A missing style falls back to MLine. An ordinal outside Stock.DiagramStyle.values()
                // throws.
                curDiagramStyle = Stock.DiagramStyle.values()[bun.getInt(DIAGRAM_STYLE, Stock.DiagramStyle.MLine.ordinal())];
                if (bun.containsKey(STOCK_NAME)) {
                    // 股票名称
                    stockName = bun.getString(STOCK_NAME);

                    // 股票名称(半角)
                    stockName = IMinChartPresenter.toDBC(stockName);

                    // Names over eight characters keep their first eight.
                    if (stockName != null && stockName.length() > 8) {
                        stockName = stockName.substring(0, 8);
                    }
                }

                if (bun.containsKey(STOCK_CODE)) {
                    // 股票代码
                    stockCode = bun.getString(STOCK_CODE);
                    if (bun.containsKey(STOCK_MARKET)) {
                        // 股票所在市场
                        market = bun.getString(STOCK_MARKET);
                        // The market is read only when a code is present. A null value or one
                        // containing "sh" gives "cn.sh"; otherwise a value containing "sz" gives
                        // "cn.sz", and anything else is kept as given.
                        if (market != null && !market.contains("sh")) {
                            if (market.contains("sz")) {
                                market = "cn.sz";
                            }
                        } else {
                            market = "cn.sh";
                        }
                    }
                    if (bun.containsKey(STOCK_TYPE)) {
                        // 股票交易类型
                        stockType = bun.getString(STOCK_TYPE);
                    }
                } else {
                    // Without STOCK_CODE the activity finishes.
                    finish();
                    return;
                }
            }
        }
    }

    public static void launch(Context context, String stockName, String stockCode,
                              String stockMarket, String stockType, Stock.DiagramStyle diagramStyle,
                              Class<?> activity) {
        // Nothing happens when no target class is given. The keys come from QuotationActivity but
        // have the same strings as this class's keys. A null style is left out, so the receiver
        // falls back to MLine.
        if (activity != null) {
            Intent intent = new Intent();
            Bundle bun = new Bundle();
            if (stockName != null) {
                bun.putString(QuotationActivity.STOCK_NAME, stockName);
            }
            if (stockCode != null) {
                bun.putString(QuotationActivity.STOCK_CODE, stockCode);
            }
            if (stockMarket != null) {
                bun.putString(QuotationActivity.STOCK_MARKET, stockMarket);
            }
            if (stockType != null) {
                bun.putString(QuotationActivity.STOCK_TYPE, stockType);
            }
            if (diagramStyle != null) {
                bun.putInt(DIAGRAM_STYLE, diagramStyle.ordinal());
            }
            intent.putExtras(bun);
            // The target is started for a result with request code 10004, which requires context
            // to be an Activity because of the cast.
            intent.setClass(context, activity);
            ((Activity) context).startActivityForResult(intent,10004);
        }
    }

    /**
     * Opens the landscape page as the seven-argument form does; the page starts from its own
     * indicators and price adjustment whatever the caller names.
     */
    public static void launch(Context context, String stockName, String stockCode,
                              String stockMarket, String stockType, Stock.DiagramStyle diagramStyle,
                              ChartEnums.SubIndicator mainGuide, Stock.GuideStyle guide,
                              Stock.RightStyle rightStyle, Class<?> activity) {
        launch(context, stockName, stockCode, stockMarket, stockType, diagramStyle, activity);
    }
}
