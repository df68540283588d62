/*
 * Shows a simulated stock order screen: an order entry widget, a five-level bid and ask board, and
 * a list of current positions. A stock becomes selected through fragment arguments, a tap on a
 * position row, or a search result, and each path ends in chengeItem. chengeItem requests a quote
 * snapshot, whose handler records the previous close and then requests the order book, and
 * fillFiveOrder draws that book and may seed the order price. Price edits and confirmed orders go
 * to PersonalTradePresenter, which returns the maximum tradable amount in tradeLimit and reports
 * submitted orders. A background loop re-polls the order book and positions every five seconds
 * until the fragment detaches.
 */
package com.quanorio.tougu.fragments.simulatetrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.views.TradeWidget;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import unnamed.PositionResult.PositionData;
import unnamed.PositionResult.PositionItem;
import com.quanorio.tougu.net.result.trade.TradeLimitResult.TradeLimitData;
import com.quanorio.tougu.net.result.trade.TradeResult;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.trade.PersonalTradeAccountPresenter;
import com.quanorio.tougu.presenter.trade.PersonalTradePresenter;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.trade.base.StockPriceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.PointLogger;
import unnamed.MainThreadPoster;
import unnamed.StockInfo;
import unnamed.StockUtils;
import unnamed.UiTaskExecutor;
import unnamed.DialogUtils;

/**
 * The selected stock lives in stockCode, stockName, stockType and marketType, and every request in
 * this class reads them. Subclasses choose the order side by overriding setTradeType.
 */
public class PersonalTradeFragment extends BaseFragment {
    /**
     * Loads the position list; positions are requested on first load, on every poll tick and after
     * each submitted order.
     */
    PersonalTradeAccountPresenter accountPresenter;
    PersonalTradePresenter tradePresenter;
    private ListView lvPosition;
    /**
     * Backs InnerAdapter and the list's click handlers; onGetPosition replaces its whole content.
     */
    List<PositionItem> positions;
    InnerAdapter adapter;

    protected TradeWidget tradeWidget;
    TextView tvPositionLb;
    TextView tvHighest;
    TextView tvLowest;

    protected String stockName;
    protected String stockCode;
    protected String stockType;
    protected String marketType;

    /**
     * Maximum amount from the last trade-limit response. Order validation and the position-scale
     * buttons both read it, and it stays 0 until a response arrives, so any positive amount is
     * rejected until then.
     */
    float tradeLimit;

    /**
     * Debounced task that asks for the trade limit at the current price. It is assigned near the
     * end of onCreateView, after the price listener that posts it has been registered.
     */
    Runnable priceChange;

    protected View empty;
    protected ImageView emptyIv;
    protected TextView emptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment builds the root view, and setContent below puts the trade layout into
        // it, so the lookups that follow search this root.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        positions = new ArrayList<>();

        hideTitle();

        setContent(R.layout.personal_trade_fragment);
        tradeWidget = (TradeWidget) view.findViewById(R.id.trade_widget);

        // One listener receives taps on every control inside the trade widget, and each case is
        // told apart by view id.
        tradeWidget.setItemClickListener(new TradeWidget.ItemClickListener() {
            @Override
            public void onItemClick(int id) {
                switch (id) {
                    case R.id.tv_trade:
                        // The four checks run in order and stop at the first failure with a toast.
                        // The order is: no stock selected, a price of zero or less, an amount of
                        // zero or less, and an amount above tradeLimit.
                        if (TextUtils.isEmpty(stockCode)) {
                            showToast("请选择股票");
                            return;
                        }

                        if (tradeWidget.getPrice() <= 0) {
                            showToast("请输入股票价格");
                            return;
                        }

                        if (tradeWidget.getAmount() <= 0) {
                            showToast("请输入委托数量");
                            return;
                        }

                        if (tradeWidget.getAmount() > tradeLimit) {
                            showToast("委托数量超出最大可交易数量");
                            return;
                        }

                        // The %s in each event name becomes "b" or "s" from the trade type,
                        // through addPoint.
                        addPoint("click_moni_gupiao_%s");

                        // The confirmation dialog shows code, name, price with two decimals and
                        // amount with no decimals. Only the confirm button submits the order.
                        DialogUtils.showTwoButtonDialog(getContext(), getTradeTitle(),
                                String.format("账户类型：模拟账户\n证券代码：%s\n证券名称：%s\n委托价格：%.02f\n委托数量：%.00f", stockCode, stockName, tradeWidget.getPrice(), tradeWidget.getAmount()),
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addPoint("click_moni_quxiao_%s");
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addPoint("click_moni_queding_%s");
                                        // The market code is upper-cased, so "sh" is sent as "SH".
                                        // An unrecognised market gives an empty string.
                                        tradePresenter.trade(0, tradeWidget.getPrice(), tradeWidget.getAmount(), getMarketType().toUpperCase(), tradeWidget.getTradeType(), stockCode, true);
                                        dialog.dismiss();
                                    }
                                });
                        break;
                    case R.id.tv_amount_sub:
                        addPoint("click_moni_shuliang_d_%s");
                        break;
                    case R.id.tv_amount_add:
                        addPoint("click_moni_shuliang_a_%s");
                        break;
                    // The four scale buttons share one path, and only the logged event differs.
                    case R.id.layout_posiiton_all:
                    case R.id.layout_posiiton_onethree:
                    case R.id.layout_posiiton_onetwo:
                    case R.id.layout_posiiton_onefour:
                        if (id == R.id.layout_posiiton_all) {
                            addPoint("click_moni_all_%s");
                        } else if (id == R.id.layout_posiiton_onetwo) {
                            addPoint("click_moni_half_%s");
                        } else if (id == R.id.layout_posiiton_onethree) {
                            addPoint("click_moni_third_%s");
                        } else if (id == R.id.layout_posiiton_onefour) {
                            addPoint("click_moni_quarter_%s");
                        }

                        // Without a selected stock the amount is left unchanged.
                        if (!TextUtils.isEmpty(stockCode)) {
                            // tradeLimit is multiplied by the widget's scale and truncated to an
                            // int. With a limit of 1250 and a scale of 0.5 this gives 625. The
                            // three fractional buttons then round down to a multiple of 100,
                            // giving 600, while "all" keeps 625 unrounded.
                            int maxAmount = (int) (tradeLimit * tradeWidget.getPositionScale());
                            int amount = maxAmount;
                            if (id != R.id.layout_posiiton_all) {
                                amount = maxAmount / 100 * 100;
                            }

                            tradeWidget.setAmount(amount);
                        }
                        break;
                    case R.id.tv_limit:
                        // The limit dialog opens only when the last trade-limit response supplied
                        // a message.
                        if (!TextUtils.isEmpty(tradeWidget.getLimitMsg())) {
                            DialogUtils.showSingleButtonDialog(getContext(), tradeWidget.getLimitMsg(), "知道了");
                        }
                        break;
                    case R.id.tv_price_add:
                        addPoint("click_moni_jiage_a_%s");
                        break;
                    case R.id.tv_price_sub:
                        addPoint("click_moni_jiage_d_%s");
                        break;
                    case R.id.tv_stock_input:
                        addPoint("click_moni_buy_%s");
                        // The search screen returns its pick through onActivityResult.
                        StockSearchActivity.goToStockSelectActivity(PersonalTradeFragment.this);
                        break;
                }
            }
        });

        tradeWidget.setEditFocusChangedListener(new TradeWidget.EditFocusChangedListener() {
            @Override
            public void onEditFocusChanged(View view, boolean focused) {
                if (view.getId() == R.id.ed_price_input && focused) {
                    addPoint("click_moni_jiage_%s");
                } else if (view.getId() == R.id.ed_amount_input && focused) {
                    addPoint("click_moni_shuliang_%s");
                }
            }
        });

        // Each price change cancels the pending limit request and schedules a new one 500 ms
        // later. A run of keystrokes therefore sends one request, for the final price.
        tradeWidget.setPriceChangedListener(new TradeWidget.PriceChangedListener() {
            @Override
            public void onPriceChanged(float price) {
                getView().removeCallbacks(priceChange);
                getView().postDelayed(priceChange, 500);
            }
        });

        // Hook for subclasses; it runs before any request, so the trade type is already set when
        // the first requests read it.
        setTradeType();

        // Polling loop run by UiTaskExecutor with this fragment passed in. It sleeps five seconds,
        // then checks for a selected stock before posting any work.
        UiTaskExecutor.getInstance().executeUiTask(new Runnable() {
            @Override
            public void run() {
                // threadExit is set in onDetach, so the loop ends within one sleep period after
                // detachment.
                while (!threadExit) {
                    try {
                        Thread.sleep(5000);

                        if (!TextUtils.isEmpty(stockCode)) {
                            // The requests and the presenter call are posted to the main thread
                            // because they lead to view updates.
                            MainThreadPoster.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestFiveOrder_Http();
                                    accountPresenter.getPosition(false);
                                }
                            });
                        }

                    } catch (InterruptedException e) {
                        // An interrupt only ends the current sleep early; the loop continues until
                        // threadExit is true.
                        e.printStackTrace();
                    }
                }
            }
        }, this);

        adapter = new InnerAdapter();
        lvPosition = (ListView) view.findViewById(R.id.list_position);
        lvPosition.setDividerHeight(0);
        lvPosition.setAdapter(adapter);
        // getItemId returns the row position, so id can be used directly as an index into
        // positions.
        lvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addPoint("click_moni_chicang_%s");

                // Picking a held stock copies its identity into the selection fields before
                // chengeItem reloads the quote.
                PositionItem item = positions.get((int) id);
                stockCode = item.getStockCode();
                stockName = item.getStockName();
                marketType = item.getExchangeType();
                stockType = item.getStockType();
                chengeItem();

                // Set after chengeItem, because chengeItem resets the amount to 0. The available
                // amount of the position is entered last.
                tradeWidget.setAmount(item.getCancellAmount());
            }
        });

        tvPositionLb = (TextView) view.findViewById(R.id.tv_position_lb);
        tvHighest = (TextView) view.findViewById(R.id.tv_highest);
        tvLowest = (TextView) view.findViewById(R.id.tv_lowest);

        // Each row of the order board has its own amount and price views, looked up inside
        // fiveView.
        View fiveView = view.findViewById(R.id.fiveorder_view);
        tvBuyAmount1 = (TextView) fiveView.findViewById(R.id.tv_buy_amount_1);
        tvBuyAmount2 = (TextView) fiveView.findViewById(R.id.tv_buy_amount_2);
        tvBuyAmount3 = (TextView) fiveView.findViewById(R.id.tv_buy_amount_3);
        tvBuyAmount4 = (TextView) fiveView.findViewById(R.id.tv_buy_amount_4);
        tvBuyAmount5 = (TextView) fiveView.findViewById(R.id.tv_buy_amount_5);

        tvBuyPrice1 = (TextView) fiveView.findViewById(R.id.tv_buy_price_1);
        tvBuyPrice2 = (TextView) fiveView.findViewById(R.id.tv_buy_price_2);
        tvBuyPrice3 = (TextView) fiveView.findViewById(R.id.tv_buy_price_3);
        tvBuyPrice4 = (TextView) fiveView.findViewById(R.id.tv_buy_price_4);
        tvBuyPrice5 = (TextView) fiveView.findViewById(R.id.tv_buy_price_5);

        tvSellAmount1 = (TextView) fiveView.findViewById(R.id.tv_sell_amount_1);
        tvSellAmount2 = (TextView) fiveView.findViewById(R.id.tv_sell_amount_2);
        tvSellAmount3 = (TextView) fiveView.findViewById(R.id.tv_sell_amount_3);
        tvSellAmount4 = (TextView) fiveView.findViewById(R.id.tv_sell_amount_4);
        tvSellAmount5 = (TextView) fiveView.findViewById(R.id.tv_sell_amount_5);

        tvSellPrice1 = (TextView) fiveView.findViewById(R.id.tv_sell_price_1);
        tvSellPrice2 = (TextView) fiveView.findViewById(R.id.tv_sell_price_2);
        tvSellPrice3 = (TextView) fiveView.findViewById(R.id.tv_sell_price_3);
        tvSellPrice4 = (TextView) fiveView.findViewById(R.id.tv_sell_price_4);
        tvSellPrice5 = (TextView) fiveView.findViewById(R.id.tv_sell_price_5);

        // Row clicks are attached only when the board's root is a LinearLayout. Each direct child
        // that is itself a LinearLayout counts as one level.
        if (fiveView instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) fiveView).getChildCount(); i++) {
                ((LinearLayout) fiveView).getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view instanceof LinearLayout) {
                            addPoint("click_moni_wudang_%s");

                            // The price is read from the row's second child, which must be a
                            // TextView for this cast to succeed.
                            TextView tvPrice = (TextView) ((LinearLayout) view).getChildAt(1);
                            if (tvPrice != null) {
                                float price = 0;
                                try {
                                    // Text that will not parse, such as the placeholder shown for
                                    // empty levels, leaves the price at 0.
                                    price = Float.parseFloat(tvPrice.getText().toString());
                                } catch (Exception e) {
                                }

                                tradeWidget.setPrice(price);
                            }
                        }
                    }
                });
            }
        }

        // The presenters must exist before the debounced task, the poll or a trade confirmation
        // uses them.
        initPresenter();

        priceChange = new Runnable() {
            @Override
            public void run() {
                tradePresenter.getTradeLimit(tradeWidget.getPrice(), stockCode, getMarketType().toUpperCase(), tradeWidget.getTradeType(), false);
            }
        };

        // A stock code passed in the arguments preselects that stock. Name, market and type are
        // read only when the code is non-empty.
        if (getArguments() != null) {
            stockCode = getArguments().getString("stockcode");

            //股票代码不为空
            if (!TextUtils.isEmpty(stockCode)) {
                stockName = getArguments().getString("stockname");
                marketType = getArguments().getString("markettype");
                stockType = getArguments().getString("stocktype");
                chengeItem();
            }
        }

        // The empty view appears in place of the list while positions has no entries.
        empty = view.findViewById(R.id.empty);
        emptyIv = (ImageView) view.findViewById(R.id.empty_img);
        emptyTv = (TextView) view.findViewById(R.id.empty_txt);
        emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.m_trade_empty));
        emptyTv.setText("暂无持仓...");
        lvPosition.setEmptyView(empty);

        return view;
    }

    /**
     * Trade type 1 maps to "b"; every other value maps to "s".
     */
    private String getAddPointSuffix() {
        return tradeWidget.getTradeType() == 1 ? "b" : "s";
    }

    /**
     * The event pattern gets the side suffix, so "click_moni_all_%s" with trade type 1 is logged
     * as "click_moni_all_b".
     */
    final void addPoint(String event) {
        PointLogger.getInstance().addPointLog(String.format(event, getAddPointSuffix()), "0");
    }

    /**
     * Trade type 1 selects the first dialog title; every other value selects the second.
     */
    final String getTradeTitle() {
        return tradeWidget.getTradeType() == 1 ? "委托买入" : "委托卖出";
    }

    //由子类设置买卖类型
    protected void setTradeType() {
    }

    private void initPresenter() {
        // Subclasses each presenter anonymously so that its callbacks can update this fragment's
        // views after the base handling runs.
        accountPresenter = new PersonalTradeAccountPresenter(this) {
            @Override
            public void onGetPosition(PositionData data) {
                super.onGetPosition(data);
                if (data != null) {
                    // The header count comes from data.getTotal(), not from the number of items
                    // received.
                    tvPositionLb.setText(String.format("当前持仓 (%d)", data.getTotal()));
                    // The list is cleared and refilled in place because the adapter reads this
                    // same list object.
                    positions.clear();
                    positions.addAll(data.getItems());
                    adapter.notifyDataSetChanged();
                }
            }
        };

        tradePresenter = new PersonalTradePresenter(this) {
            @Override
            public void onGetTradeLimit(TradeLimitData data) {
                super.onGetTradeLimit(data);

                if (data != null) {
                    // maxAmount is kept as a float for comparisons, while the widget receives it
                    // truncated to an int.
                    tradeLimit = data.getMaxAmount();
                    tradeWidget.setLimitCount((int) tradeLimit);
                    // The limit indicator is shown only when the mark equals 1, and its message is
                    // saved for the tv_limit dialog.
                    tradeWidget.setLimitVisible(data.getSingleThreeMark() == 1);
                    tradeWidget.setLimitMsg(data.getSingleThreeMsg());
                }
            }

            @Override
            public void onTraded(TradeResult.TradeData data) {
                super.onTraded(data);

                if (data != null) {
                    showToast("您的委托已经提交");
                    // After a submitted order, the limit and the positions are requested again and
                    // the amount field is cleared to 0.
                    tradePresenter.getTradeLimit(tradeWidget.getPrice(), stockCode, getMarketType().toUpperCase(), tradeWidget.getTradeType(), false);
                    accountPresenter.getPosition(false);
                    tradeWidget.setAmount(0);

                    // Broadcasts the plain action string so that other receivers can react to a
                    // submitted order.
                    getActivity().sendBroadcast(new Intent("ACTION_TRADE_DELEGATE_SUCCESS"));
                }
            }
        };
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The first position load passes true, while the poll and the refresh after a trade pass
        // false.
        accountPresenter.getPosition(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_stock:
                // The row's stock view carries its list position as a tag, set in
                // InnerAdapter.getView. The tag is parsed back into an index into positions.
                PositionItem item = positions.get(Integer.parseInt(v.getTag().toString()));
                QuotationActivity.launch(getContext(), item.getStockName(), item.getStockCode(), item.getExchangeType(), item.getStockType());
                break;
        }
    }

    /**
     * The field is volatile because the main thread writes it in onDetach while the polling thread
     * reads it.
     */
    volatile boolean threadExit = false;
    @Override
    public synchronized void onDetach() {
        super.onDetach();
        threadExit = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10003 is handled; any other result is ignored.
        if ((resultCode == Activity.RESULT_OK) && requestCode == 10003) {
            StockInfo stock = (StockInfo) data.getSerializableExtra("stock");
            if (stock != null) {
                stockCode = stock.getStockCode();
                stockName = stock.getStockName();
                marketType = stock.getMarketID();
                stockType = stock.getType();
                // Price and amount are cleared for a newly picked stock, so the first order-book
                // response can seed a fresh price.
                tradeWidget.setPrice(0);
                tradeWidget.setAmount(0);
                chengeItem();
            }
        }
    }

    /**
     * Resets the order entry for the current selection and starts the quote chain. The limit count
     * of -1 stands until the next trade-limit response replaces it.
     */
    final void chengeItem() {
        tradeWidget.setAmount(0);
        tradeWidget.setLimitCount(-1);
        tradeWidget.setStock(stockCode, stockName);
        // prePrice is cleared so that colours are not computed against another stock's close
        // before the snapshot arrives.
        prePrice = 0;

        requestSnapShot_Http();

        // The flag is set after the request is sent. The response arrives later through the
        // request callback, so it sees the flag already set.
        firstGetOrder = true;
    }

    /**
     * Fetches the snapshot for the selected stock as raw bytes in the HqPackage format. The market
     * and type path segments come from getMarketType and getStockType.
     */
    private void requestSnapShot_Http() {
        String urlhttp = String.format("http://%s/hq/snapshot/%s/%s/%s", "quote.example", getMarketType(), getStockType(), stockCode);

        send(new StreamRequest(com.quanorio.tougu.net.Request.Method.GET, urlhttp, new RequestHandlerListener<byte[]>(getContext()) {

            @Override
            public void onSuccess(String requestUrl, byte[] result) {
                if (result != null) {
                    try {
                        // A parse failure is caught and printed, and then neither the limit labels
                        // nor the order book are updated.
                        HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(result);
                        if (hqPackage != null && hqPackage.getSnapshot() != null) {
                            tvHighest.setText(String.format("涨停：%.02f", hqPackage.getSnapshot().getHardenPrice()));
                            tvLowest.setText(String.format("跌停：%.02f", hqPackage.getSnapshot().getDropstopPrice()));

                            // The previous close is stored before the order book is requested, so
                            // fillFiveOrder colours each level against this stock's close.
                            prePrice = hqPackage.getSnapshot().getPreClosePx();

                            // The first order-book request for a newly selected stock is made
                            // here, not directly by chengeItem.
                            requestFiveOrder_Http();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String requestUrl, int errorCode, String msg, Object result) {
                super.onFailure(requestUrl, errorCode, msg, result);
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        }));
    }

    /**
     * Also called by the five-second poll. Each response is passed to fillFiveOrder only when it
     * parses and contains order-book data.
     */
    final void requestFiveOrder_Http() {
        String urlhttp = String.format("http://%s/hq/quotations/%s/%s/%s", "quote.example", getMarketType(), getStockType(), stockCode);

        send(new StreamRequest(com.quanorio.tougu.net.Request.Method.GET, urlhttp, new RequestHandlerListener<byte[]>(getContext()) {
            @Override
            public void onSuccess(String requestUrl, byte[] result) {
                if (result != null) {
                    try {
                        HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(result);
                        HqInterface$BuyingAndSelling data = hqPackage.getBuyingAndSelling();
                        if (data != null) {
                            fillFiveOrder(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String requestUrl, int errorCode, String msg, Object result) {
                super.onFailure(requestUrl, errorCode, msg, result);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        }));
    }

    /**
     * Created on first use and then kept across calls and across stock changes. It holds the last
     * values drawn on the board.
     */
    private StockPriceInfo fiveOrderData;
    private TextView tvBuyAmount1;
    private TextView tvBuyAmount2;
    private TextView tvBuyAmount3;
    private TextView tvBuyAmount4;
    private TextView tvBuyAmount5;

    private TextView tvBuyPrice1;
    private TextView tvBuyPrice2;
    private TextView tvBuyPrice3;
    private TextView tvBuyPrice4;
    private TextView tvBuyPrice5;

    private TextView tvSellAmount1;
    private TextView tvSellAmount2;
    private TextView tvSellAmount3;
    private TextView tvSellAmount4;
    private TextView tvSellAmount5;

    private TextView tvSellPrice1;
    private TextView tvSellPrice2;
    private TextView tvSellPrice3;
    private TextView tvSellPrice4;
    private TextView tvSellPrice5;

    /**
     * When true, the next order-book response may set the order price. chengeItem sets it and
     * fillFiveOrder clears it.
     */
    private boolean firstGetOrder = true;
    /**
     * Previous close of the selected stock, used as the reference for level colours. It is 0 until
     * a snapshot arrives.
     */
    float prePrice = 0;
    /**
     * Reuses one StockPriceInfo across calls. A side with no levels keeps its previous values. When
     * a side has levels, indices 0 to 4 are read, and levels beyond its count are set to 0.
     */
    final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling data) {
        if (fiveOrderData == null) {
            fiveOrderData = new StockPriceInfo();
        }

        // Only non-index types copy levels from the response. For an index only the prices are
        // zeroed, so the volume fields keep whatever they held before.
        if (!getStockType().equals("index")) {
            if (data.getBuy().getTradeDetailCount() > 0) {
                fiveOrderData.m_fBuyPrice1 = data.getBuy().getTradeDetail(0).getTradePx();
                // A missing level becomes 0. With three buy levels, prices 4 and 5 and volumes 4
                // and 5 are set to 0.
                fiveOrderData.m_fBuyPrice2 = data.getBuy().getTradeDetailCount() > 1 ? data.getBuy().getTradeDetail(1).getTradePx() : 0;
                fiveOrderData.m_fBuyPrice3 = data.getBuy().getTradeDetailCount() > 2 ? data.getBuy().getTradeDetail(2).getTradePx() : 0;
                fiveOrderData.m_fBuyPrice4 = data.getBuy().getTradeDetailCount() > 3 ? data.getBuy().getTradeDetail(3).getTradePx() : 0;
                fiveOrderData.m_fBuyPrice5 = data.getBuy().getTradeDetailCount() > 4 ? data.getBuy().getTradeDetail(4).getTradePx() : 0;

                fiveOrderData.m_fBuyVol1 = data.getBuy().getTradeDetail(0).getTradeNum();
                fiveOrderData.m_fBuyVol2 = data.getBuy().getTradeDetailCount() > 1 ? data.getBuy().getTradeDetail(1).getTradeNum() : 0;
                fiveOrderData.m_fBuyVol3 = data.getBuy().getTradeDetailCount() > 2 ? data.getBuy().getTradeDetail(2).getTradeNum() : 0;
                fiveOrderData.m_fBuyVol4 = data.getBuy().getTradeDetailCount() > 3 ? data.getBuy().getTradeDetail(3).getTradeNum() : 0;
                fiveOrderData.m_fBuyVol5 = data.getBuy().getTradeDetailCount() > 4 ? data.getBuy().getTradeDetail(4).getTradeNum() : 0;
            }

            // The sell side follows the same pattern, independent of the buy side.
            if (data.getSell().getTradeDetailCount() > 0) {
                fiveOrderData.m_fSellPrice1 = data.getSell().getTradeDetail(0).getTradePx();
                fiveOrderData.m_fSellPrice2 = data.getSell().getTradeDetailCount() > 1 ? data.getSell().getTradeDetail(1).getTradePx() : 0;
                fiveOrderData.m_fSellPrice3 = data.getSell().getTradeDetailCount() > 2 ? data.getSell().getTradeDetail(2).getTradePx() : 0;
                fiveOrderData.m_fSellPrice4 = data.getSell().getTradeDetailCount() > 3 ? data.getSell().getTradeDetail(3).getTradePx() : 0;
                fiveOrderData.m_fSellPrice5 = data.getSell().getTradeDetailCount() > 4 ? data.getSell().getTradeDetail(4).getTradePx() : 0;

                fiveOrderData.m_fSellVol1 = data.getSell().getTradeDetail(0).getTradeNum();
                fiveOrderData.m_fSellVol2 = data.getSell().getTradeDetailCount() > 1 ? data.getSell().getTradeDetail(1).getTradeNum() : 0;
                fiveOrderData.m_fSellVol3 = data.getSell().getTradeDetailCount() > 2 ? data.getSell().getTradeDetail(2).getTradeNum() : 0;
                fiveOrderData.m_fSellVol4 = data.getSell().getTradeDetailCount() > 3 ? data.getSell().getTradeDetail(3).getTradeNum() : 0;
                fiveOrderData.m_fSellVol5 = data.getSell().getTradeDetailCount() > 4 ? data.getSell().getTradeDetail(4).getTradeNum() : 0;
            }
        } else {
            // Zeroed prices make getPriceJudegeNull show the placeholder and make setTextColor use
            // the neutral colour.
            fiveOrderData.m_fBuyPrice1 = 0;
            fiveOrderData.m_fBuyPrice2 = 0;
            fiveOrderData.m_fBuyPrice3 = 0;
            fiveOrderData.m_fBuyPrice4 = 0;
            fiveOrderData.m_fBuyPrice5 = 0;

            fiveOrderData.m_fSellPrice1 = 0;
            fiveOrderData.m_fSellPrice2 = 0;
            fiveOrderData.m_fSellPrice3 = 0;
            fiveOrderData.m_fSellPrice4 = 0;
            fiveOrderData.m_fSellPrice5 = 0;
        }

        // Each price is drawn as text and then coloured by its distance from the previous close.
        // With a close of 10.00, a level at 10.05 gives +0.05 and the up colour, and a level at
        // 9.98 gives the down colour.
        tvBuyPrice1.setText(getPriceJudegeNull((float) fiveOrderData.m_fBuyPrice1));
        setTextColor(tvBuyPrice1, fiveOrderData.m_fBuyPrice1 == 0 ? 0 : fiveOrderData.m_fBuyPrice1 - prePrice);

        tvBuyPrice2.setText(getPriceJudegeNull((float) fiveOrderData.m_fBuyPrice2));
        setTextColor(tvBuyPrice2, fiveOrderData.m_fBuyPrice2 == 0 ? 0 : fiveOrderData.m_fBuyPrice2 - prePrice);

        tvBuyPrice3.setText(getPriceJudegeNull((float) fiveOrderData.m_fBuyPrice3));
        setTextColor(tvBuyPrice3, fiveOrderData.m_fBuyPrice3 == 0 ? 0 : fiveOrderData.m_fBuyPrice3 - prePrice);

        tvBuyPrice4.setText(getPriceJudegeNull((float) fiveOrderData.m_fBuyPrice4));
        setTextColor(tvBuyPrice4, fiveOrderData.m_fBuyPrice4 == 0 ? 0 : fiveOrderData.m_fBuyPrice4 - prePrice);

        tvBuyPrice5.setText(getPriceJudegeNull((float) fiveOrderData.m_fBuyPrice5));
        setTextColor(tvBuyPrice5, fiveOrderData.m_fBuyPrice5 == 0 ? 0 : fiveOrderData.m_fBuyPrice5 - prePrice);

        // Volumes are written with plain string concatenation, so their format is whatever the
        // field type produces.
        tvBuyAmount1.setText(fiveOrderData.m_fBuyVol1 + "");
        tvBuyAmount2.setText(fiveOrderData.m_fBuyVol2 + "");
        tvBuyAmount3.setText(fiveOrderData.m_fBuyVol3 + "");
        tvBuyAmount4.setText(fiveOrderData.m_fBuyVol4 + "");
        tvBuyAmount5.setText(fiveOrderData.m_fBuyVol5 + "");

        tvSellPrice1.setText(getPriceJudegeNull((float) fiveOrderData.m_fSellPrice1));
        setTextColor(tvSellPrice1, fiveOrderData.m_fSellPrice1 == 0 ? 0 : fiveOrderData.m_fSellPrice1 - prePrice);

        tvSellPrice2.setText(getPriceJudegeNull((float) fiveOrderData.m_fSellPrice2));
        setTextColor(tvSellPrice2, fiveOrderData.m_fSellPrice2 == 0 ? 0 : fiveOrderData.m_fSellPrice2 - prePrice);

        tvSellPrice3.setText(getPriceJudegeNull((float) fiveOrderData.m_fSellPrice3));
        setTextColor(tvSellPrice3, fiveOrderData.m_fSellPrice3 == 0 ? 0 : fiveOrderData.m_fSellPrice3 - prePrice);

        tvSellPrice4.setText(getPriceJudegeNull((float) fiveOrderData.m_fSellPrice4));
        setTextColor(tvSellPrice4, fiveOrderData.m_fSellPrice4 == 0 ? 0 : fiveOrderData.m_fSellPrice4 - prePrice);

        tvSellPrice5.setText(getPriceJudegeNull((float) fiveOrderData.m_fSellPrice5));
        setTextColor(tvSellPrice5, fiveOrderData.m_fSellPrice5 == 0 ? 0 : fiveOrderData.m_fSellPrice5 - prePrice);

        tvSellAmount1.setText(fiveOrderData.m_fSellVol1 + "");
        tvSellAmount2.setText(fiveOrderData.m_fSellVol2 + "");
        tvSellAmount3.setText(fiveOrderData.m_fSellVol3 + "");
        tvSellAmount4.setText(fiveOrderData.m_fSellVol4 + "");
        tvSellAmount5.setText(fiveOrderData.m_fSellVol5 + "");

        // The price is seeded only once per selection. With one side empty, the best price of the
        // other side is used. With both sides present, a type 1 order takes the best sell price
        // and a type 2 order takes the best buy price.
        if (firstGetOrder) {
            if (data.getBuy().getTradeDetailCount() == 0 && data.getSell().getTradeDetailCount() > 0) {
                tradeWidget.setPrice(data.getSell().getTradeDetail(0).getTradePx());
            } else if (data.getSell().getTradeDetailCount() == 0 && data.getBuy().getTradeDetailCount() > 0) {
                tradeWidget.setPrice(data.getBuy().getTradeDetail(0).getTradePx());
            } else if (tradeWidget.getTradeType() == 1 && data.getBuy().getTradeDetailCount() > 0) {
                tradeWidget.setPrice(data.getSell().getTradeDetail(0).getTradePx());
            } else if (tradeWidget.getTradeType() == 2 && data.getSell().getTradeDetailCount() > 0) {
                tradeWidget.setPrice(data.getBuy().getTradeDetail(0).getTradePx());
            }
        }

        // Cleared after any response, even one where both sides are empty and no price was set.
        firstGetOrder = false;
    }

    /**
     * A price of exactly 0 shows the placeholder string resource; any other price is formatted
     * with two decimals.
     */
    private String getPriceJudegeNull(float price) {
        return price == 0 ? getString(R.string.txt_null_num) : CommonUtils.FormatFloat(price, 2);
    }

    /**
     * "cn.sh" maps to "sh" and "cn.sz" maps to "sz". Null or any other value gives an empty
     * string, which leaves an empty segment in the request paths.
     */
    final String getMarketType() {
        String szType = "";
        if (marketType != null) {
            if (marketType.equals("cn.sh")) {
                szType = "sh";
            } else if (marketType.equals("cn.sz")) {
                szType = "sz";
            }
        }
        return szType;
    }

    private String getStockType() {
        if (stockType == null)
            return "";

        // The first letter decides the type: "i" gives "index", "f" gives "fund", and anything
        // else gives "stock". Null gives an empty string.
        return stockType.startsWith("i") ? "index" : stockType.startsWith("f") ? "fund" : "stock";
    }

    /**
     * Negative values use the down colour, positive values the up colour, and exactly 0 the label
     * colour.
     */
    final void setTextColor(TextView tv, double val) {
        if (val < 0) {
            tv.setTextColor(getResources().getColor(R.color.down));
        } else if (val > 0) {
            tv.setTextColor(getResources().getColor(R.color.up));
        } else {
            tv.setTextColor(getResources().getColor(R.color.lable_txt));
        }
    }

    /**
     * Draws positions, which it reads on every call, so changes made through notifyDataSetChanged
     * appear on the next layout.
     */
    class InnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public PositionItem getItem(int position) {
            return positions.get(position);
        }

        /**
         * The row position doubles as the item id, and the list click handler relies on this.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reused rows keep their holder in the view tag, so the lookups and the click binding
            // run once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_position, null);
                holder.tvitem = (TextView) convertView.findViewById(R.id.tv_stock);
                holder.tvitem.setOnClickListener(PersonalTradeFragment.this);
                holder.tvvalue = (TextView) convertView.findViewById(R.id.tv_stockvalue);
                holder.tvfdyk = (TextView) convertView.findViewById(R.id.tv_fdyk);
                holder.tvykrate = (TextView) convertView.findViewById(R.id.tv_ykrate);
                holder.tvpositioncount = (TextView) convertView.findViewById(R.id.tv_positioncount);
                holder.tvcurprice = (TextView) convertView.findViewById(R.id.tv_curprice);
                holder.tvcostprice = (TextView) convertView.findViewById(R.id.tv_costprice);
                holder.tvusablecount = (TextView) convertView.findViewById(R.id.tv_usablecount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset on every bind, so a recycled row reports its current position to onClick.
            holder.tvitem.setTag(position);
            PositionItem item = getItem(position);
            holder.tvitem.setText(String.format("%s (%s)", item.getStockName(), item.getStockCode()));
            holder.tvvalue.setText(String.format("市值：%s", StockUtils.doubleToStringAmo_Ex(item.getCurrentBalance(), 2)));
            holder.tvfdyk.setText(StockUtils.doubleToStringAmo_Ex(item.getIncomeBalance(), 2));
            setTextColor(holder.tvfdyk, item.getIncomeBalance());
            holder.tvykrate.setText(String.format("%s%%", CommonUtils.FormatFloat(item.getIncomeRate(), 2)));
            setTextColor(holder.tvykrate, item.getIncomeRate());
            // Held and available amounts are truncated to int before display.
            holder.tvpositioncount.setText((int) item.getCurrentAmount() + "");
            holder.tvcurprice.setText(CommonUtils.FormatFloat(item.getCurrentPrice(), 2));
            holder.tvcostprice.setText(CommonUtils.FormatFloat(item.getCostPrice(), 2));
            holder.tvusablecount.setText((int) item.getCancellAmount() + "");
            return convertView;
        }

        /**
         * Caches one row's views after the first inflate, so rebinding needs no further lookups.
         */
        class ViewHolder {
            TextView tvitem;
            TextView tvvalue;
            TextView tvfdyk;
            TextView tvykrate;
            TextView tvpositioncount;
            TextView tvcurprice;
            TextView tvcostprice;
            TextView tvusablecount;
        }
    }
}
