/*
 * Hosts quotation pages in a paged container. Each page gets a fragment class chosen from the
 * security type, plus a Bundle at the same position holding its name, code, market and type. In
 * list mode it builds one page per entry of StockUtils.myStockVec and can open at a given index;
 * otherwise it builds a single page from the Intent extras. init() runs after all fragments and
 * params are added, the indicator and title are hidden, and activity results are passed on to the
 * fragment on the visible page. The static launch methods build the Intents that this class reads.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.quotation.QuotationsBaseFragment;
import com.quanorio.tougu.fragments.quotation.QuotationsFundFragment;
import com.quanorio.tougu.fragments.quotation.QuotationsIndexFragment;
import com.quanorio.tougu.fragments.quotation.QuotationsStockFragment;
import com.quanorio.tougu.presenter.IMinChartPresenter;

import unnamed.ChartEnums;
import unnamed.StockInfo;
import unnamed.StockUtils;

public class QuotationActivity extends BasePaperActivity {
    //股票属性   //股票名称//股票代码//股票所在市场//交易类型
    public static final String STOCK_NAME = "stockName";
    public static final String STOCK_CODE = "stockCode";
    public static final String STOCK_MARKET = "stockMarket";
    public static final String STOCK_TYPE = "stockType";
    public static final String DIAGRAM_STYLE = "diagramStyle";

    /**
     * List-mode extras: ISLIST asks for one page per saved stock, and INDEX names the page to show
     * first.
     */
    public static final String ISLIST = "ISLIST";
    public static final String INDEX = "INDEX";

    protected String stockName = "";
    protected String stockCode = "";
    protected String market = "";
    protected String stockType = "";

    protected boolean isList = false;
    /**
     * -1 means no starting page was given, in which case setCurrentItem is skipped.
     */
    protected int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParamsFromIntent(getIntent());

        // List mode takes every field from StockUtils.myStockVec rather than the Intent. The
        // params index i matches the order in which the fragments are added.
        if (isList) {
            tableBtnStrs = new String[StockUtils.myStockVec.size()];
            for (int i = 0, len = StockUtils.myStockVec.size(); i < len; i++) {
                StockInfo stockInfo = StockUtils.myStockVec.get(i);
                Bundle bun = new Bundle();
                bun.putString(STOCK_NAME, stockInfo.getStockName());
                bun.putString(STOCK_CODE, stockInfo.getStockCode());
                bun.putString(STOCK_MARKET, stockInfo.getMarketID());
                bun.putString(STOCK_TYPE, stockInfo.getType());
                // The type prefix picks the fragment: "s" gives a stock page, "i" an index page,
                // and anything else a fund page.
                if (stockInfo.getType().startsWith("s")) {
                    this.addChildFragment(QuotationsStockFragment.class.getName());
                } else if (stockInfo.getType().startsWith("i")) {
                    addChildFragment(QuotationsIndexFragment.class.getName());
                } else {
                    addChildFragment(QuotationsFundFragment.class.getName());
                }
                addParams(i, bun);
            }
        } else {
            tableBtnStrs = new String[1];
            Bundle bun = new Bundle();
            // Null fields are left out of the bundle. After getParamsFromIntent they hold either a
            // string from the extras or the empty default.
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

            // An empty type, as when STOCK_TYPE was not passed, matches neither prefix and gets
            // the fund page.
            if (stockType.startsWith("s")) {
                this.addChildFragment(QuotationsStockFragment.class.getName());
            } else if (stockType.startsWith("i")) {
                addChildFragment(QuotationsIndexFragment.class.getName());
            } else {
                addChildFragment(QuotationsFundFragment.class.getName());
            }
            addParams(0, bun);
        }
        // init() runs only after all fragments and params are in place. The indicator is then
        // hidden, and setCurrentItem is called on it only for a non-negative index.
        init();
        indicator.setVisibility(View.GONE);

        if (index >= 0)
            indicator.setCurrentItem(index);

        hideTitle();
    }

    protected void getParamsFromIntent(Intent intent) {
        if (intent != null) {
            Bundle bun = intent.getExtras();
            if (bun != null) {
                // isList and index are read first. In list mode the stock fields are skipped and
                // no code is required.
                isList = bun.getBoolean(ISLIST, false);
                index = bun.getInt(INDEX, -1);
                if (!isList) {
                    if (bun.containsKey(STOCK_NAME)) {
                        // 股票名称
                        stockName = bun.getString(STOCK_NAME);

                        // 股票名称(半角)
                        stockName = IMinChartPresenter.toDBC(stockName);

                        // Names over eight characters are cut to their first eight.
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
                            // A null value or one containing "sh" becomes "cn.sh". Otherwise a
                            // value containing "sz" becomes "cn.sz", and anything else stays as
                            // given.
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
                        // A single-stock launch without STOCK_CODE ends the activity.
                        finish();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the result goes to the fragment on the visible page. The cast
        // requires that page to be a QuotationsBaseFragment.
        QuotationsBaseFragment f = (QuotationsBaseFragment) getFragmentAt(mViewPager.getCurrentItem());
        f.onActivityResult(requestCode, resultCode, data);
    }

    public static void launch(Context context, String stockName, String stockCode,
                              String stockMarket, String stockType) {
        // Only non-null arguments become extras. The receiver keeps "" for the rest, and a null
        // stockCode makes it finish.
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
        intent.putExtras(bun);
        intent.setClass(context, QuotationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the stock's quote page as the five-argument form does; the page shows its own first
     * chart whatever main indicator the caller names.
     */
    public static void launch(Context context, String stockName, String stockCode,
                              String stockMarket, String stockType, ChartEnums.SubIndicator indicator) {
        launch(context, stockName, stockCode, stockMarket, stockType);
    }

    public static void launch(Context context, boolean isList, int index) {
        Intent intent = new Intent();
        Bundle bun = new Bundle();
        // With isList false no extras are written, so the receiver finds no stock code and
        // finishes. With true, the index is passed as the first page to show.
        if (isList) {
            bun.putBoolean(QuotationActivity.ISLIST, isList);
            bun.putInt(QuotationActivity.INDEX, index);
        }
        intent.putExtras(bun);
        intent.setClass(context, QuotationActivity.class);
        context.startActivity(intent);
    }
}
