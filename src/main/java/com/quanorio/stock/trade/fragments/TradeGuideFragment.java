/*
 * Drives a trade guide screen built from "sticky" broker info that a TradePresenter loads as soon
 * as the view is created. The presenter callback stores that info in currentBrokerInfo and fills
 * in the logo, background, texts and button labels. The open-account and trade buttons act on the
 * stored broker. If trade is pressed before the info has arrived, the requestStickAndGotoTrade
 * flag makes the next sticky-info callback carry on into trading. The trade request's callback
 * either opens the already bound account or starts the binding flow.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.stock.trade.presenter.TradePresenter;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.trade.response.BindOrTradeData;
import com.quanorio.stock.trade.service.trade.response.StickyBrokeInfo;
import com.quanorio.stock.trade.tradeInterface.ITGTradeInterface;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.BindAccountManager;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.List;

public class TradeGuideFragment extends BaseFragment implements View.OnClickListener {

    private static final String Item_Kaihu_Id = "Kaihu";
    private static final String Item_Kaihu_Name = "请选择平安、长城、恒泰、中山开户交易";

    private ImageView backgroudImg;
    private ImageView trade_enter_logo;
    private TextView trade_enter_des;
    private TextView trade_enter_title;
    private TextView trade_enter_openaccount_tv;
    private TextView trade_enter_trade_tv;

    private LinearLayout trade_enter_ly;

    private View tradeButton;
    private View tradeMoreButton;
    private View openAccountButton;

    /**
     * Stays null until the first onRequestStickyBrokeInfo callback; while it is null, the
     * open-account button does nothing and the trade button triggers a reload.
     */
    private StickyBrokeInfo.BrokerInfo currentBrokerInfo;

    private StickyBrokeInfo stickyBrokeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_enter, container, false);
        // initView has to run before getData, because the presenter callback writes into the views
        // it binds.
        initView(view);
        getData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    private void initView(View view) {
        backgroudImg = (ImageView) view.findViewById(R.id.backgroudImg);
        trade_enter_logo = (ImageView) view.findViewById(R.id.trade_enter_logo);
        trade_enter_des = (TextView) view.findViewById(R.id.trade_enter_des);
        trade_enter_title = (TextView) view.findViewById(R.id.trade_enter_title);
        trade_enter_ly = (LinearLayout) view.findViewById(R.id.trade_enter_ly);
        openAccountButton = view.findViewById(R.id.trade_enter_openaccount);
        trade_enter_trade_tv = (TextView) view.findViewById(R.id.trade_enter_trade_tv);
        trade_enter_openaccount_tv = (TextView) view.findViewById(R.id.trade_enter_openaccount_tv);
        tradeButton = view.findViewById(R.id.trade_enter_trade);
        tradeMoreButton = view.findViewById(R.id.trade_enter_trade_more_select);

        openAccountButton.setOnClickListener(this);
        tradeButton.setOnClickListener(this);
        tradeMoreButton.setOnClickListener(this);
    }

    private void updateViewData(StickyBrokeInfo stickyBrokeInfo) {
        // Both the wrapper and its data are checked, so a response without data leaves the texts
        // unchanged.
        if (stickyBrokeInfo != null && stickyBrokeInfo.getData() != null) {
            trade_enter_des.setText(stickyBrokeInfo.getData().getDetail());

            trade_enter_title.setText(stickyBrokeInfo.getData().getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        // The login redirect applies only when an ITGTradeInterface has been set. In that case a
        // logged-out user is sent to login and the click is dropped; with no interface set, the
        // click is handled without this check.
        if (getiTGTradeInterface() != null && !JRJAppApplication.getInstance().appCheckLogin()) {
            JRJAppApplication.getInstance().loginApp();
        } else {
            int id = view.getId();
            if (id == R.id.trade_enter_openaccount) {
                addPoint("click_khydy_jskh");
                // The broker passed to actionOpenStep1 carries only the broker id taken from the
                // sticky info.
                if (currentBrokerInfo != null) {
                    BrokerlistResponse.Broker broker = new BrokerlistResponse.Broker();
                    broker.setBrokerId(currentBrokerInfo.getBrokerId());
                    actionOpenStep1(broker, 1);
                }
            } else if (id == R.id.trade_enter_trade) {
                addPoint("click_khydy_msjy");
                if (getiTGTradeInterface() != null) {
                    //立即交易 是否绑定完成
                    if (currentBrokerInfo != null) {
                        tradeRightNow();
                    } else {
                        // The flag is set before the request is sent, so the callback sees it and
                        // continues straight into tradeRightNow.
                        requestStickAndGotoTrade = true;
                        tradePresenter.requestStickyBrokeInfo(true);
                    }
                }

            } else if (id == R.id.trade_enter_trade_more_select) {
                addPoint("click_khydy_gdjyqs");
                if (getiTGTradeInterface() != null) {
                    if (JRJAppApplication.getInstance().appCheckLogin()) {
                        TradeEnterActivity.gotoOpenMoreAccount();
                    } else {
                        JRJAppApplication.getInstance().loginApp();
                    }
                }
            }

        }
    }

    private void tradeRightNow() {
        if (currentBrokerInfo != null) {
            //请求绑定或交易
            requestRightNowTradeInfo(currentBrokerInfo.getBrokerId());
        }
    }

    /**
     * This flag is true only while a trade click is waiting for sticky broker info; the presenter
     * callback clears it.
     */
    private boolean requestStickAndGotoTrade = false;

    private void getData() {
        tradePresenter.requestStickyBrokeInfo(true);
    }

    /**
     * @difference 填充粘性券商数据
     */
    private void fillStickyBrokerInfo(StickyBrokeInfo.BrokerInfo mBrokerInfo) {
        if (mBrokerInfo != null) {
            // Both images are downloaded only when the logo URL is non-empty, and the background
            // URL is not checked on its own. The texts below are set either way.
            if (!StringUtils.isEmpty(mBrokerInfo.getBrokerLogo())) {
                mImageDownloader.download(mBrokerInfo.getBrokerLogo(), trade_enter_logo);
                mImageDownloader.download(mBrokerInfo.getBgPic(), backgroudImg);
            }
            trade_enter_des.setText(mBrokerInfo.getDetail());
            trade_enter_title.setText(mBrokerInfo.getTitle());
            trade_enter_openaccount_tv.setText(mBrokerInfo.getButtonUp());
            trade_enter_trade_tv.setText(mBrokerInfo.getButtonDown());

        }
    }

    /**
     * @difference 请求即将交易的账号信息
     */
    private void requestRightNowTradeInfo(String brokerId) {
        // The answer comes back in onRequestBindOrTradeBean on the presenter defined below.
        tradePresenter.requestCanBindOrTrade(true, brokerId);
    }

    public ITGTradeInterface getiTGTradeInterface() {
        return iTGTradeInterface;
    }

    public void setiTGTradeInterface(ITGTradeInterface iTGTradeInterface) {
        this.iTGTradeInterface = iTGTradeInterface;
    }

    ITGTradeInterface iTGTradeInterface;

    /**
     * Presenter callbacks are overridden here so that results update this fragment's fields and
     * views.
     */
    TradePresenter tradePresenter = new TradePresenter(this) {
        @Override
        public void onRequestStickyBrokeInfo(StickyBrokeInfo.BrokerInfo mBrokerInfo) {
            super.onRequestStickyBrokeInfo(mBrokerInfo);
            // A null result is stored as well, and fillStickyBrokerInfo then skips it.
            currentBrokerInfo = mBrokerInfo;
            fillStickyBrokerInfo(mBrokerInfo);
            // The pending flag is cleared even if the broker info came back null, in which case
            // tradeRightNow does nothing.
            if (requestStickAndGotoTrade) {
                tradeRightNow();
                requestStickAndGotoTrade = false;
            }
        }

        @Override
        public void onRequestBindOrTradeBean(List<BindOrTradeData.BrokerData> mBrokerDatas, String type) {
            super.onRequestBindOrTradeBean(mBrokerDatas, type);
            // Acts only when type is non-empty and exactly one broker is returned; for example, a
            // list of two brokers, or an empty one, causes nothing here.
            if (!StringUtils.isEmpty(type) && mBrokerDatas != null && mBrokerDatas.size() == 1) {

                BindOrTradeData.BrokerData mData = mBrokerDatas.get(0);
                if (mData != null) {
                    BrokerlistResponse.Broker mBroker = new BrokerlistResponse.Broker();
                    mBroker.setTradeWay(mData.getTradeWay());
                    mBroker.setBrokerId(mData.getBrokerId());

                    // An isbind of 1 means the account is already bound and goes to its account
                    // page; any other value starts binding with a broker carrying the trade way
                    // and id.
                    if (mData.getIsbind() == 1) {
                        TradeEnterActivity.gotoCurrentBrokerAccount(TradeGuideFragment.this.getContext(), mData);
                    } else {
                        BindAccountManager.getInstance(TradeGuideFragment.this.getContext()).actionBindAccount(mBroker);
                    }
                }
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to StickyBrokeInfo, so senders must post that type; only the
            // description and title are updated from it.
            if (msg != null && msg.obj != null) {
                StickyBrokeInfo tempInfo = (StickyBrokeInfo) msg.obj;
                updateViewData(tempInfo);
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The user-visible hint follows the hidden state: hidden sets it to false, shown sets it
        // to true.
        if (hidden) {
            setUserVisibleHint(false);
        } else {
            setUserVisibleHint(true);
        }
    }
}
