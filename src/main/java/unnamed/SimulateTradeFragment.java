/*
 * Drives a simulated stock trading screen: the user picks a stock from search, from the position
 * list or through fragment arguments, and the fragment then loads a quote snapshot, the five-level
 * order book and the maximum tradable amount, and submits orders after a confirmation dialog.
 * Every stock selection goes through chengeItem, which resets the widget and starts the snapshot
 * request; a successful snapshot then requests the order book, and the first order-book response
 * after a selection seeds the entry price. A background loop re-requests the order book and
 * positions every five seconds on the main thread until onDetach sets threadExit. Presenter
 * callbacks set up in initPresenter write results back into shared fields such as positions and
 * tradeLimit, and the nested adapter renders rows from that same positions list.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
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
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.module.simulatetrade.presenter.PersonalTradeAccountPresenter;
import com.quanorio.tougu.module.simulatetrade.presenter.PersonalTradePresenter;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.trade.base.StockPriceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimulateTradeFragment extends BaseFragment {

    public TradeWidget tradeWidget;
    /**
     * Created in onCreateView and refilled in place by onGetPosition; list row clicks and tv_stock
     * clicks both index into it by row position.
     */
    private List<PositionResult.PositionItem> positions;
    private PositionAdapter adapter;
    private ListView lvPosition;
    /**
     * Empty or null means no stock is selected; the trade button, the position-fraction shortcuts
     * and the polling loop all check this before acting.
     */
    public String stockCode;
    protected String stockName;
    /**
     * Raw exchange id; only cn.sh and cn.sz are recognised by getMarketType, which maps them to
     * the short codes used in request paths and presenter calls.
     */
    protected String marketType;
    /**
     * Raw type string; getStockType reduces it to index, fund or stock by its first letter.
     */
    protected String stockType;
    private PersonalTradePresenter tradePresenter;
    private PersonalTradeAccountPresenter accountPresenter;
    /**
     * Debounced trade-limit query, built after initPresenter because it calls tradePresenter; the
     * price listener reschedules it on every price change.
     */
    private Runnable priceChange;
    /**
     * Maximum tradable amount from the last onGetTradeLimit; it starts at 0, so the trade button
     * rejects every positive amount until a limit has arrived.
     */
    private float tradeLimit;
    /**
     * Volatile so the polling thread sees the write made by onDetach on the main thread and leaves
     * its loop.
     */
    private volatile boolean threadExit = false;

    /**
     * True until the first order book after a selection has been shown; while true, fillFiveOrder
     * also sets the entry price.
     */
    private boolean firstGetOrder = true;

    protected View empty;
    protected ImageView emptyIv;
    protected TextView emptyTv;

    private TextView tvPositionLb, tvHighest, tvLowest;

    /**
     * 五档
     */
    private TextView
            tvBuyAmount1, tvBuyAmount2, tvBuyAmount3, tvBuyAmount4, tvBuyAmount5,
            tvBuyPrice1, tvBuyPrice2, tvBuyPrice3, tvBuyPrice4, tvBuyPrice5,
            tvSellAmount1, tvSellAmount2, tvSellAmount3, tvSellAmount4, tvSellAmount5,
            tvSellPrice1, tvSellPrice2, tvSellPrice3, tvSellPrice4, tvSellPrice5;

    /**
     * Holds the last order book shown; it is kept across fills, so a side that arrives with no
     * entries keeps its earlier values.
     */
    private StockPriceInfo fiveOrder;
    /**
     * Previous close from the snapshot, used as the reference for colouring order-book prices; it
     * is reset to 0 on each selection until the snapshot arrives.
     */
    private float prePrice = 0f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        positions = new ArrayList<>();

        hideTitle();
        setContent(R.layout.personal_trade_fragment);
        tradeWidget = (TradeWidget) view.findViewById(R.id.trade_widget);
        // Most widget ids only log an event; the trade, limit and position-fraction ids also
        // change state or start a request.
        tradeWidget.setItemClickListener(new TradeWidget.ItemClickListener() {
            @Override
            public void onItemClick(int vid) {
                switch (vid) {
                    case R.id.tv_stock_input:
                        addPoint("click_moni_buy_%s");
                        StockSearchActivity.goToStockSelectActivity(SimulateTradeFragment.this);
                        break;
                    case R.id.tv_price_sub:
                        addPoint("click_moni_jiage_d_%s");
                        break;
                    case R.id.tv_price_add:
                        addPoint("click_moni_jiage_a_%s");
                        break;
                    case R.id.tv_amount_sub:
                        addPoint("click_moni_shuliang_d_%s");
                        break;
                    case R.id.tv_amount_add:
                        addPoint("click_moni_shuliang_a_%s");
                        break;
                    case R.id.tv_trade:
                        // Checks run in order: stock chosen, positive price, positive amount,
                        // amount within tradeLimit. The first check that fails shows its toast,
                        // and no dialog opens.
                        if (TextUtils.isEmpty(stockCode)) {
                            showToast("请选择股票");
                            break;
                        }

                        if (tradeWidget.getPrice() <= 0) {
                            showToast("请输入股票价格");
                            break;
                        }

                        if (tradeWidget.getAmount() <= 0) {
                            showToast("请输入委托数量");
                            break;
                        }

                        // With tradeLimit still 0, an amount of 100 gives 100 > 0, so it is
                        // rejected here.
                        if (tradeWidget.getAmount() > tradeLimit) {
                            showToast("委托数量超出最大可交易数量");
                            break;
                        }

                        // 埋点
                        addPoint("click_moni_gupiao_%s");

                        // The message shows the price with two decimals and the amount with none,
                        // for example 10.50 and 300; the order is sent only from the confirm
                        // button.
                        DialogUtils.showTwoButtonDialog(
                                getContext(),
                                getTradeTitle(),
                                String.format(
                                        "账户类型：模拟账户\n证券代码：%s\n证券名称：%s\n委托价格：%.02f\n委托数量：%.00f",
                                        stockCode, stockName, tradeWidget.getPrice(), tradeWidget.getAmount()),
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 埋点
                                        addPoint("click_moni_quxiao_%s");

                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 埋点
                                        addPoint("click_moni_queding_%s");

                                        // The market code is upper-cased for the presenter, while
                                        // the request paths use the lower-case form from
                                        // getMarketType.
                                        tradePresenter.trade(0,
                                                tradeWidget.getPrice(),
                                                tradeWidget.getAmount(),
                                                getMarketType().toUpperCase(),
                                                tradeWidget.getTradeType(), stockCode, true);
                                        dialog.dismiss();
                                    }
                                });
                        break;
                    case R.id.tv_limit:
                        // The limit message comes from the last onGetTradeLimit; while it is
                        // empty, the tap does nothing.
                        if (!TextUtils.isEmpty(tradeWidget.getLimitMsg()))
                            DialogUtils.showSingleButtonDialog(getContext(), tradeWidget.getLimitMsg(), "知道了");
                        break;
                    case R.id.layout_posiiton_all:
                    case R.id.layout_posiiton_onetwo:
                    case R.id.layout_posiiton_onethree:
                    case R.id.layout_posiiton_onefour:
                        // 埋点
                        if (vid == R.id.layout_posiiton_all) {
                            addPoint("click_moni_all_%s");
                        } else if (vid == R.id.layout_posiiton_onetwo) {
                            addPoint("click_moni_half_%s");
                        } else if (vid == R.id.layout_posiiton_onethree) {
                            addPoint("click_moni_third_%s");
                        } else if (vid == R.id.layout_posiiton_onefour) {
                            addPoint("click_moni_quarter_%s");
                        }

                        if (!TextUtils.isEmpty(stockCode)) {
                            // The amount is tradeLimit times the widget's position scale,
                            // truncated to an int. For fractions it is then rounded down to a
                            // whole hundred: a limit of 1250 with a scale of 0.5 gives 625 and
                            // then 600, while the all button keeps the unrounded product.
                            int amount = (int) (tradeLimit * tradeWidget.getPositionScale());
                            if (vid != R.id.layout_posiiton_all) {
                                amount = (amount / 100) * 100;
                            }
                            tradeWidget.setAmount(amount);
                        }
                        break;
                }
            }
        });

        tradeWidget.setEditFocusChangedListener(new TradeWidget.EditFocusChangedListener() {

            @Override
            public void onEditFocusChanged(View v, boolean hasFocus) {
                // Logging happens only when an input gains focus; losing focus logs nothing.
                if (v.getId() == R.id.ed_price_input && hasFocus) {
                    addPoint("click_moni_jiage_%s");
                } else if (v.getId() == R.id.ed_amount_input && hasFocus) {
                    addPoint("click_moni_shuliang_%s");
                }
            }
        });

        tradeWidget.setPriceChangedListener(new TradeWidget.PriceChangedListener() {
            @Override
            public void onPriceChanged(float price) {
                // 查询最大可交易数量
                getView().removeCallbacks(priceChange);
                getView().postDelayed(priceChange, 500);
            }
        });

        setTradeType();

        // Background loop that wakes every five seconds and, while a stock is selected, posts an
        // order-book refresh and a position refresh to the main thread so that views are touched
        // only there.
        UiTaskExecutor.getInstance().executeUiTask(new Runnable() {
            @Override
            public void run() {
                // The loop ends only once threadExit is true, which onDetach sets; the sleep comes
                // first, so the first refresh happens five seconds after creation.
                while (!threadExit) {
                    try {
                        Thread.sleep(5000);

                        if (!TextUtils.isEmpty(stockCode))
                            MainThreadPoster.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestFiveOrder_Http();
                                    SimulateTradeFragment.this.accountPresenter.getPosition(false);
                                }
                            });
                    } catch (InterruptedException e) {
                        // An interrupt only skips the current round; the loop continues until
                        // threadExit is set.
                        e.printStackTrace();
                    }
                }
            }
        }, this);

        adapter = new PositionAdapter();
        lvPosition = (ListView) view.findViewById(R.id.list_position);
        lvPosition.setDividerHeight(0);
        lvPosition.setAdapter(adapter);
        // Tapping a position selects that stock for trading and fills the amount with the
        // position's usable amount.
        lvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 埋点
                addPoint("click_moni_chicang_%s");

                // The item id equals the row position because getItemId returns the position, so
                // it can index positions directly.
                PositionResult.PositionItem positionItem = positions.get((int) id);
                stockCode = positionItem.getStockCode();
                stockName = positionItem.getStockName();
                marketType = positionItem.getExchangeType();
                stockType = positionItem.getStockType();
                chengeItem();
                // This runs after chengeItem because chengeItem zeroes the amount; done in the
                // other order, the usable amount would be wiped.
                tradeWidget.setAmount(positionItem.getCancellAmount());
            }
        });

        tvPositionLb = (TextView) view.findViewById(R.id.tv_position_lb);
        tvHighest = (TextView) view.findViewById(R.id.tv_highest);
        tvLowest = (TextView) view.findViewById(R.id.tv_lowest);

        View fiveOrderView = view.findViewById(R.id.fiveorder_view);

        tvBuyAmount1 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_amount_1);
        tvBuyAmount2 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_amount_2);
        tvBuyAmount3 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_amount_3);
        tvBuyAmount4 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_amount_4);
        tvBuyAmount5 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_amount_5);

        tvBuyPrice1 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_price_1);
        tvBuyPrice2 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_price_2);
        tvBuyPrice3 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_price_3);
        tvBuyPrice4 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_price_4);
        tvBuyPrice5 = (TextView) fiveOrderView.findViewById(R.id.tv_buy_price_5);

        tvSellAmount1 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_amount_1);
        tvSellAmount2 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_amount_2);
        tvSellAmount3 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_amount_3);
        tvSellAmount4 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_amount_4);
        tvSellAmount5 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_amount_5);

        tvSellPrice1 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_price_1);
        tvSellPrice2 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_price_2);
        tvSellPrice3 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_price_3);
        tvSellPrice4 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_price_4);
        tvSellPrice5 = (TextView) fiveOrderView.findViewById(R.id.tv_sell_price_5);

        // Each child row of the order-book view becomes clickable; tapping a row copies its
        // displayed price into the price input.
        if (fiveOrderView instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) fiveOrderView).getChildCount(); i++) {
                ((LinearLayout) fiveOrderView).getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof LinearLayout) {
                            // 埋点
                            addPoint("click_moni_wudang_%s");

                            // Child index 1 of a row is treated as its price text; rows that are
                            // not LinearLayouts are ignored.
                            TextView tvPrice = (TextView) ((LinearLayout) v).getChildAt(1);
                            if (tvPrice != null) {
                                float price = 0f;
                                try {
                                    // Text that fails to parse, such as the placeholder shown for
                                    // a zero price, leaves price at 0, which is then written to
                                    // the widget.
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

        // The presenters must exist before priceChange or any callback can call them, so this runs
        // before the stock in the arguments is loaded.
        initPresenter();
        priceChange = new Runnable() {
            @Override
            public void run() {
                SimulateTradeFragment.this.tradePresenter.getTradeLimit(
                        tradeWidget.getPrice(), stockCode,
                        getMarketType().toUpperCase(),
                        tradeWidget.getTradeType(),
                        false);
            }
        };

        // A stock passed in the arguments is loaded at once through chengeItem; name, market and
        // type are read only when a code is present.
        if (getArguments() != null) {
            stockCode = getArguments().getString("stockcode");
            if (!TextUtils.isEmpty(stockCode)) {
                stockName = getArguments().getString("stockname");
                marketType = getArguments().getString("markettype");
                stockType = getArguments().getString("stocktype");
                chengeItem();
            }
        }

        // 空提示布局
        empty = view.findViewById(R.id.empty);
        emptyIv = (ImageView) view.findViewById(R.id.empty_img);
        emptyTv = (TextView) view.findViewById(R.id.empty_txt);

        // The empty view replaces the list whenever positions is empty, including before the first
        // position response.
        emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.m_trade_empty));
        emptyTv.setText("暂无持仓...");
        lvPosition.setEmptyView(empty);

        return view;
    }

    private String getAddPointSuffix() {
        // Trade type 1 gives the suffix b, and any other value gives s.
        return tradeWidget.getTradeType() == 1 ? "b" : "s";
    }

    // 埋点
    private void addPoint(String pointValue) {
        // The event name contains a %s that is filled with the b/s suffix, so the same tap logs
        // different names for buy and sell modes.
        PointLogger.getInstance()
                .addPointLog(String.format(pointValue, getAddPointSuffix()), "0");
    }

    private String getTradeTitle() {
        // Trade type 1 gets the buy title, and any other value gets the sell title; the dialog
        // shows this as its heading.
        return tradeWidget.getTradeType() == 1 ? "委托买入" : "委托卖出";
    }

    /**
     * Empty here; it is protected and is called once in onCreateView, after the widget listeners
     * are set and before the polling loop starts.
     */
    protected void setTradeType() {
    }

    // 初始化Presenter
    private void initPresenter() {
        // 账户信息
        accountPresenter = new PersonalTradeAccountPresenter(this) {
            // On a non-null result, the header shows the total count and the list contents are
            // replaced with the new items; a null result leaves both unchanged.
            @Override
            public void onGetPosition(PositionResult.PositionData data) {
                super.onGetPosition(data);

                if (data != null) {
                    // The header count is the total reported by the server, which can differ from
                    // the number of items shown.
                    SimulateTradeFragment.this.tvPositionLb.setText(String.format("当前持仓 (%d)", data.getTotal()));
                    SimulateTradeFragment.this.positions.clear();
                    SimulateTradeFragment.this.positions.addAll(data.getItems());
                    adapter.notifyDataSetChanged();
                }
            }
        };

        // 委托
        tradePresenter = new PersonalTradePresenter(this) {
            @Override
            public void onGetTradeLimit(MaxAmountResult.MaxAmountData data) {
                super.onGetTradeLimit(data);

                if (data != null) {
                    tradeLimit = data.getMaxAmount();
                    SimulateTradeFragment.this.tradeWidget.setLimitCount((int) tradeLimit);
                    // The limit notice is shown only when the mark equals 1; the message is stored
                    // either way for the tv_limit dialog.
                    SimulateTradeFragment.this.tradeWidget.setLimitVisible((data.getSingleThreeMark() == 1));
                    SimulateTradeFragment.this.tradeWidget.setLimitMsg(data.getSingleThreeMsg());
                }
            }

            // After a successful order, the limit and positions are queried again, the amount is
            // cleared, and a broadcast tells other receivers that an order was placed.
            @Override
            public void onTraded(EntrustResult.EntrustData data) {
                super.onTraded(data);
                if (data != null) {
                    showToast("您的委托已经提交");
                    // 重新查询数据
                    tradePresenter.getTradeLimit(
                            tradeWidget.getPrice(), stockCode,
                            getMarketType().toUpperCase(), tradeWidget.getTradeType(), false);
                    accountPresenter.getPosition(false);
                    tradeWidget.setAmount(0);

                    // Broadcast with a plain action string and no extras; a receiver must register
                    // for exactly this action to get it.
                    getActivity().sendBroadcast(new Intent("ACTION_TRADE_DELEGATE_SUCCESS"));
                }
            }
        };
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // First position load for the screen; later refreshes come from the polling loop and from
        // onTraded.
        accountPresenter.getPosition(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_stock:
                // The tag holds the row position set in getView, so parsing it back gives the
                // index into positions.
                PositionResult.PositionItem item = positions.get(Integer.parseInt(v.getTag().toString()));
                QuotationActivity.launch(getContext(), item.getStockName(), item.getStockCode(),
                        item.getExchangeType(), item.getStockType());
                break;
        }
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();
        // Stops the polling loop at its next wake-up; a refresh already posted to the main thread
        // can still run.
        threadExit = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled; the search screen is expected
        // to return the chosen stock in the stock extra.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 10003) {

            StockInfo stockInfo = (StockInfo) data.getSerializableExtra("stock");
            if (stockInfo != null) {
                stockCode = stockInfo.getStockCode();
                stockName = stockInfo.getStockName();
                marketType = stockInfo.getMarketID();
                stockType = stockInfo.getType();

                // Price and amount are cleared before chengeItem, so the new stock starts from
                // zero until its order book sets a price.
                tradeWidget.setPrice(0);
                tradeWidget.setAmount(0);
                chengeItem();
            }
        }

    }

    private void chengeItem() {
        // Resets per-stock state: amount, limit display, stock label and previous close, then
        // starts the snapshot request whose success loads the order book.
        tradeWidget.setAmount(0);
        tradeWidget.setLimitCount(-1);
        tradeWidget.setStock(stockCode, stockName);
        prePrice = 0f;

        requestSnapShot_Http();
        // Re-arms price seeding, so the next order book to arrive sets the entry price for the new
        // stock.
        firstGetOrder = true;
    }

    // 获取快照
    private void requestSnapShot_Http() {
        // The path segments come from getMarketType, getStockType and stockCode; an unrecognised
        // market gives an empty market segment.
        String url = String.format("http://%s/hq/snapshot/%s/%s/%s", "quote.example", this.getMarketType(), this.getStockType(), this.stockCode);
        Request request = new StreamRequest(
                0,
                url,
                new RequestHandlerListener<byte[]>(getContext()) {
                    @Override
                    public void onSuccess(String id, byte[] data) {
                        if (data != null) {
                            try {
                                // The bytes are parsed as an HqPackage; an IOException is printed
                                // and leaves the labels and prePrice unchanged.
                                HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
                                if (hqPackage != null && hqPackage.getSnapshot() != null) {
                                    tvHighest.setText(String.format("涨停：%.02f", hqPackage.getSnapshot().getHardenPrice()));
                                    tvLowest.setText(String.format("跌停：%.02f", hqPackage.getSnapshot().getDropstopPrice()));
                                    // The previous close is stored before the order-book request
                                    // below, so the first fill after a selection colours prices
                                    // against it.
                                    prePrice = hqPackage.getSnapshot().getPreClosePx();

                                    // The order book is requested only after a successful
                                    // snapshot; if the snapshot fails, nothing loads until the
                                    // polling loop runs.
                                    requestFiveOrder_Http();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String id, int what, String errorMsg, Object tag) {
                        super.onFailure(id, what, errorMsg, tag);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }
                }
        );

        this.send(request);
    }

    // 五档数据
    private void requestFiveOrder_Http() {
        // Same path layout as the snapshot request, under the quotations path; the polling loop
        // and a successful snapshot both call this.
        String url = String.format("http://%s/hq/quotations/%s/%s/%s", "quote.example", this.getMarketType(), this.getStockType(), this.stockCode);
        Request request = new StreamRequest(
                0,
                url,
                new RequestHandlerListener<byte[]>(getContext()) {
                    @Override
                    public void onSuccess(String id, byte[] data) {
                        if (data != null) {
                            try {
                                // Only the buying-and-selling part of the package is used here;
                                // parse errors are printed and the previous order book stays on
                                // screen.
                                HqInterface$BuyingAndSelling buyingAndSelling = HqInterface$HqPackage.parseFrom(data).getBuyingAndSelling();
                                if (buyingAndSelling != null) {
                                    fillFiveOrder(buyingAndSelling);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String id, int what, String errorMsg, Object tag) {
                        super.onFailure(id, what, errorMsg, tag);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }
                }
        );

        this.send(request);
    }

    // 显示五档数据
    private synchronized void fillFiveOrder(HqInterface$BuyingAndSelling value) {
        // Created once on first use and then reused; fills only overwrite fields, so values
        // survive between responses.
        if (fiveOrder == null) {
            fiveOrder = new StockPriceInfo();
        }

        // getStockType never returns null, so this comparison is safe; for index types the prices
        // are zeroed but volumes keep their earlier values.
        if (!getStockType().equals("index")) {
            // Reads levels 0 to 4 whenever a side has any entries; levels beyond its count are set
            // to 0. A side with no entries leaves that side's earlier values in fiveOrder.
            if (value.getBuy().getTradeDetailCount() > 0) {
                fiveOrder.m_fBuyPrice1 = value.getBuy().getTradeDetail(0).getTradePx();
                fiveOrder.m_fBuyPrice2 = value.getBuy().getTradeDetailCount() > 1 ? value.getBuy().getTradeDetail(1).getTradePx() : 0;
                fiveOrder.m_fBuyPrice3 = value.getBuy().getTradeDetailCount() > 2 ? value.getBuy().getTradeDetail(2).getTradePx() : 0;
                fiveOrder.m_fBuyPrice4 = value.getBuy().getTradeDetailCount() > 3 ? value.getBuy().getTradeDetail(3).getTradePx() : 0;
                fiveOrder.m_fBuyPrice5 = value.getBuy().getTradeDetailCount() > 4 ? value.getBuy().getTradeDetail(4).getTradePx() : 0;

                fiveOrder.m_fBuyVol1 = value.getBuy().getTradeDetail(0).getTradeNum();
                fiveOrder.m_fBuyVol2 = value.getBuy().getTradeDetailCount() > 1 ? value.getBuy().getTradeDetail(1).getTradeNum() : 0;
                fiveOrder.m_fBuyVol3 = value.getBuy().getTradeDetailCount() > 2 ? value.getBuy().getTradeDetail(2).getTradeNum() : 0;
                fiveOrder.m_fBuyVol4 = value.getBuy().getTradeDetailCount() > 3 ? value.getBuy().getTradeDetail(3).getTradeNum() : 0;
                fiveOrder.m_fBuyVol5 = value.getBuy().getTradeDetailCount() > 4 ? value.getBuy().getTradeDetail(4).getTradeNum() : 0;
            }

            if (value.getSell().getTradeDetailCount() > 0) {
                fiveOrder.m_fSellPrice1 = value.getSell().getTradeDetail(0).getTradePx();
                fiveOrder.m_fSellPrice2 = value.getSell().getTradeDetailCount() > 1 ? value.getSell().getTradeDetail(1).getTradePx() : 0;
                fiveOrder.m_fSellPrice3 = value.getSell().getTradeDetailCount() > 2 ? value.getSell().getTradeDetail(2).getTradePx() : 0;
                fiveOrder.m_fSellPrice4 = value.getSell().getTradeDetailCount() > 3 ? value.getSell().getTradeDetail(3).getTradePx() : 0;
                fiveOrder.m_fSellPrice5 = value.getSell().getTradeDetailCount() > 4 ? value.getSell().getTradeDetail(4).getTradePx() : 0;

                fiveOrder.m_fSellVol1 = value.getSell().getTradeDetail(0).getTradeNum();
                fiveOrder.m_fSellVol2 = value.getSell().getTradeDetailCount() > 1 ? value.getSell().getTradeDetail(1).getTradeNum() : 0;
                fiveOrder.m_fSellVol3 = value.getSell().getTradeDetailCount() > 2 ? value.getSell().getTradeDetail(2).getTradeNum() : 0;
                fiveOrder.m_fSellVol4 = value.getSell().getTradeDetailCount() > 3 ? value.getSell().getTradeDetail(3).getTradeNum() : 0;
                fiveOrder.m_fSellVol5 = value.getSell().getTradeDetailCount() > 4 ? value.getSell().getTradeDetail(4).getTradeNum() : 0;
            }

        } else {
            // For an index, every price is set to 0, so each price cell shows the placeholder text
            // and the neutral colour.
            fiveOrder.m_fBuyPrice1 = 0;
            fiveOrder.m_fBuyPrice2 = 0;
            fiveOrder.m_fBuyPrice3 = 0;
            fiveOrder.m_fBuyPrice4 = 0;
            fiveOrder.m_fBuyPrice5 = 0;

            fiveOrder.m_fSellPrice1 = 0;
            fiveOrder.m_fSellPrice2 = 0;
            fiveOrder.m_fSellPrice3 = 0;
            fiveOrder.m_fSellPrice4 = 0;
            fiveOrder.m_fSellPrice5 = 0;
        }

        // A zero price is coloured neutral instead of being compared with prePrice. For example,
        // with prePrice 10.00, a price of 9.98 gives -0.02 and the down colour; before the
        // snapshot arrives, prePrice is 0 and every nonzero price gets the up colour.
        tvBuyPrice1.setText(getPriceJudegeNull((float) fiveOrder.m_fBuyPrice1));
        setTextColor(
                tvBuyPrice1,
                fiveOrder.m_fBuyPrice1 == 0.0d ? 0.0d : fiveOrder.m_fBuyPrice1 - prePrice);

        tvBuyPrice2.setText(getPriceJudegeNull((float) fiveOrder.m_fBuyPrice2));
        setTextColor(
                tvBuyPrice2,
                fiveOrder.m_fBuyPrice2 == 0.0d ? 0.0d : fiveOrder.m_fBuyPrice2 - prePrice);

        tvBuyPrice3.setText(getPriceJudegeNull((float) fiveOrder.m_fBuyPrice3));
        setTextColor(
                tvBuyPrice3,
                fiveOrder.m_fBuyPrice3 == 0.0d ? 0.0d : fiveOrder.m_fBuyPrice3 - prePrice);

        tvBuyPrice4.setText(getPriceJudegeNull((float) fiveOrder.m_fBuyPrice4));
        setTextColor(
                tvBuyPrice4,
                fiveOrder.m_fBuyPrice4 == 0.0d ? 0.0d : fiveOrder.m_fBuyPrice4 - prePrice);

        tvBuyPrice5.setText(getPriceJudegeNull((float) fiveOrder.m_fBuyPrice5));
        setTextColor(
                tvBuyPrice5,
                fiveOrder.m_fBuyPrice5 == 0.0d ? 0.0d : fiveOrder.m_fBuyPrice5 - prePrice);

        // Volumes are shown through string concatenation, without the formatting or zero
        // placeholder used for prices.
        tvBuyAmount1.setText(fiveOrder.m_fBuyVol1 + "");
        tvBuyAmount2.setText(fiveOrder.m_fBuyVol2 + "");
        tvBuyAmount3.setText(fiveOrder.m_fBuyVol3 + "");
        tvBuyAmount4.setText(fiveOrder.m_fBuyVol4 + "");
        tvBuyAmount5.setText(fiveOrder.m_fBuyVol5 + "");

        tvSellPrice1.setText(getPriceJudegeNull((float) fiveOrder.m_fSellPrice1));
        setTextColor(
                tvSellPrice1,
                fiveOrder.m_fSellPrice1 == 0.0d ? 0.0d : fiveOrder.m_fSellPrice1 - prePrice);

        tvSellPrice2.setText(getPriceJudegeNull((float) fiveOrder.m_fSellPrice2));
        setTextColor(
                tvSellPrice2,
                fiveOrder.m_fSellPrice2 == 0.0d ? 0.0d : fiveOrder.m_fSellPrice2 - prePrice);

        tvSellPrice3.setText(getPriceJudegeNull((float) fiveOrder.m_fSellPrice3));
        setTextColor(
                tvSellPrice3,
                fiveOrder.m_fSellPrice3 == 0.0d ? 0.0d : fiveOrder.m_fSellPrice3 - prePrice);

        tvSellPrice4.setText(getPriceJudegeNull((float) fiveOrder.m_fSellPrice4));
        setTextColor(
                tvSellPrice4,
                fiveOrder.m_fSellPrice4 == 0.0d ? 0.0d : fiveOrder.m_fSellPrice4 - prePrice);

        tvSellPrice5.setText(getPriceJudegeNull((float) fiveOrder.m_fSellPrice5));
        setTextColor(
                tvSellPrice5,
                fiveOrder.m_fSellPrice5 == 0.0d ? 0.0d : fiveOrder.m_fSellPrice5 - prePrice);

        tvSellAmount1.setText(fiveOrder.m_fSellVol1 + "");
        tvSellAmount2.setText(fiveOrder.m_fSellVol2 + "");
        tvSellAmount3.setText(fiveOrder.m_fSellVol3 + "");
        tvSellAmount4.setText(fiveOrder.m_fSellVol4 + "");
        tvSellAmount5.setText(fiveOrder.m_fSellVol5 + "");

        // Seeds the price input once per selection from the first order book received. The price
        // is taken from the raw response rather than from fiveOrder, so an index also gets a
        // price.
        if (firstGetOrder) {
            // This branch applies when the buy side is empty or its top price is 0 while the sell
            // side has entries; it uses the top sell price. For example, with no bids and an ask
            // of 10.05, the price becomes 10.05.
            if (!(value.getBuy().getTradeDetailCount() != 0 && value.getBuy().getTradeDetail(0).getTradePx() != 0 || value.getSell().getTradeDetailCount() <= 0)) {
                tradeWidget.setPrice(value.getSell().getTradeDetail(0).getTradePx());
            } else if (value.getSell().getTradeDetailCount() != 0 && value.getSell().getTradeDetail(0).getTradePx() != 0 || value.getBuy().getTradeDetailCount() <= 0) {
                if (tradeWidget.getTradeType() == 1 && value.getBuy().getTradeDetailCount() > 0)
                    tradeWidget.setPrice(value.getSell().getTradeDetail(0).getTradePx());
                else if (tradeWidget.getTradeType() == 2 && value.getSell().getTradeDetailCount() > 0)
                    tradeWidget.setPrice(value.getBuy().getTradeDetail(0).getTradePx());
            } else {
                // Reached when buys exist but the sell side is empty or its top price is 0, so the
                // top buy price is used.
                tradeWidget.setPrice(value.getBuy().getTradeDetail(0).getTradePx());
            }
        }

        // Cleared on every fill, even when no price was set, so later polls never overwrite a
        // price the user has typed.
        firstGetOrder = false;
    }

    private String getPriceJudegeNull(float value) {
        // Zero is shown as the placeholder string resource, and any other value with two decimals;
        // the five-order click handler then fails to parse the placeholder and falls back to 0.
        return (value == 0f) ? getString(R.string.txt_null_num) : CommonUtils.FormatFloat(value, 2);
    }

    private String getMarketType() {
        // Any market other than the two recognised ones, or null, yields an empty string, which
        // then appears as an empty path segment and an empty presenter argument.
        String ret = "";

        if (marketType != null) {
            if (marketType.equals("cn.sh")) {
                ret = "sh";
            } else if (marketType.equals("cn.sz")) {
                ret = "sz";
            }
        }
        return ret;
    }

    private String getStockType() {
        String ret;
        ret = this.stockType;
        if (this.stockType == null) {
            ret = "";
        } else {
            // Only the first letter counts: a value starting with i becomes index, one starting
            // with f becomes fund, and anything else becomes stock.
            ret = (this.stockType.startsWith("i")) ? "index" : (this.stockType.startsWith("f")) ? "fund" : "stock";
        }
        return ret;
    }

    private void setTextColor(TextView view, double value) {
        // Skipped when the fragment is not attached to an activity, because the resource lookups
        // need one; the view then keeps its old colour.
        if (this.getActivity() != null) {
            if (value < 0) {
                view.setTextColor(getResources().getColor(R.color.down));
            } else if (value > 0) {
                view.setTextColor(getResources().getColor(R.color.up));
            } else {
                view.setTextColor(getResources().getColor(R.color.lable_txt));
            }
        }
    }

    /**
     * Renders positions with one row layout per item; it reads the outer positions list on every
     * call, so notifyDataSetChanged is enough after onGetPosition refills it.
     */
    class PositionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public PositionResult.PositionItem getItem(int position) {
            return positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position; the list item click handler depends on this to index
            // positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PositionViewHolder holder;
            // Views are reused: a new row is inflated and its holder is stored in the tag only
            // when no recycled view is given.
            if (convertView == null) {
                holder = new PositionViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_position_personalaccount_home, null);
                holder.tvitem = ((TextView) convertView.findViewById(R.id.tv_stock));
                holder.tvitem.setTextColor(0xFF5A98FF);
                // Stock-name taps go to the fragment's onClick, which reads the row position back
                // from the tag set below.
                holder.tvitem.setOnClickListener(SimulateTradeFragment.this);
                holder.tvvalue = ((TextView) convertView.findViewById(R.id.tv_stockvalue));
                holder.tvfdyk = ((TextView) convertView.findViewById(R.id.tv_fdyk));
                holder.tvykrate = ((TextView) convertView.findViewById(R.id.tv_ykrate));
                holder.tvpositioncount = ((TextView) convertView.findViewById(R.id.tv_positioncount));
                holder.tvcurprice = ((TextView) convertView.findViewById(R.id.tv_curprice));
                holder.tvcostprice = ((TextView) convertView.findViewById(R.id.tv_costprice));
                holder.tvusablecount = ((TextView) convertView.findViewById(R.id.tv_usablecount));
                holder.layoutItemHead = convertView.findViewById(R.id.layout_item_head);
                convertView.setTag(holder);
            } else {
                holder = (PositionViewHolder) convertView.getTag();
            }

            // The tag is set on every bind, not only on inflation, because a recycled view may
            // have shown a different row.
            holder.tvitem.setTag(position);
            PositionResult.PositionItem bean = getItem(position);
            holder.tvitem.setText(bean.getStockName());
            holder.tvvalue.setText(StockUtils.doubleToStringAmo_Ex(bean.getCurrentBalance(), 2));
            holder.tvfdyk.setText(StockUtils.doubleToStringAmo_Ex(bean.getIncomeBalance(), 2));
            setTextColor(holder.tvfdyk, bean.getIncomeBalance());
            holder.tvykrate.setText(String.format("%s%%", CommonUtils.FormatFloat(bean.getIncomeRate(), 2)));
            setTextColor(holder.tvykrate, bean.getIncomeRate());
            // Amounts are truncated to whole numbers for display, so 150.7 shows as 150.
            holder.tvpositioncount.setText((int) bean.getCurrentAmount() + "");
            holder.tvcurprice.setText(CommonUtils.FormatFloat(bean.getCurrentPrice(), 2));
            holder.tvcostprice.setText(CommonUtils.FormatFloat(bean.getCostPrice(), 2));
            holder.tvusablecount.setText((int) bean.getCancellAmount() + "");

            // Only the first row shows the column header; both branches are needed because a
            // recycled view may have had it visible.
            if (position == 0) {
                holder.layoutItemHead.setVisibility(View.VISIBLE);
            } else {
                holder.layoutItemHead.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's child views so that binding avoids repeated lookups.
         */
        class PositionViewHolder {
            TextView tvitem, tvcostprice, tvcurprice, tvpositioncount, tvusablecount, tvfdyk, tvykrate, tvvalue;
            View layoutItemHead;

            private PositionViewHolder() {
            }
        }
    }
}
