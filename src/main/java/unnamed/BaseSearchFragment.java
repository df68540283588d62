/*
 * Base fragment for stock search screens, driven by an input box that reports text after a delay.
 * onCreateView runs the subclass's initView, then setListener, then refreshes the shared cache of
 * the user's own stocks, then runs initData. initView must assign mEditText and mClearView because
 * setListener uses them right away. Each input event refills stockRecoder from the local stock
 * cache and asks the subclass to redraw with updateView: 1 for non-empty input and 0 for empty
 * input. When auto-confirm is enabled, a single exact match is confirmed instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.views.InputDelayRespondEditText;
import com.quanorio.tougu.fragments.base.BaseFragment;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSearchFragment extends BaseFragment {

    private static final String TAG = "BaseSearchFragment";

    public InputDelayRespondEditText mEditText;
    public TextView mClearView;
    /**
     * Refilled on each input event and read by subclasses in updateView; it stays empty for input
     * containing any Chinese character.
     */
    public Vector<StockInfo> stockRecoder = new Vector<>();

    /**
     * Static, so every instance shares it; each onCreateView replaces it with the cache's current
     * list.
     */
    public static Vector<StockInfo> myStockVec = new Vector<>();

    public Context mContext;

    /**
     * Off by default; subclasses switch it on with setSupportStockAutoCompleteConfirm.
     */
    private boolean supportStockAutoCompleteConfirm = false;

    /**
     * Holds the latest input text, "" when the callback gives null.
     */
    protected String userInput = "";//用户输入的内容

    public enum SearchType{
        self_select_stock,//自选股
        simulator_trade,//模拟交易
        trade,//交易
        trade_fund_redemption,//基金赎回
        stock_from_live,//从直播间跳转
    }
    protected SearchType currentSearchType = SearchType.self_select_stock;

    public SearchType getCurrentSearchType() {
        return currentSearchType;
    }

    public void setCurrentSearchType(SearchType currentSearchType) {
        this.currentSearchType = currentSearchType;
    }

    public View mLayoutView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(inflater, container);
        setListener();
        LocalStockCache.getInstance().updateMyStocks();
        myStockVec = LocalStockCache.getInstance().getMyStocks();
        initData();
        return view;
    }

    public abstract void initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    public abstract void updateView(int type);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for getLocalStocks, which passes it to the stock cache lookup.
        mContext = activity;
    }

    private void setListener() {
        mEditText
                .setRespondListener(new InputDelayRespondEditText.RespondListener() {
                    @Override
                    public void onRespond(CharSequence searchWord) {
                        // Any exception in this callback is printed and swallowed, including one
                        // thrown by a subclass's updateView, so later input is still handled.
                        try {
                            String StockStr = searchWord == null ? ""
                                    : searchWord
                                    .toString();
                            userInput = StockStr;
                            if (StockStr.length() > 0) {
                                mClearView
                                        .setVisibility(View.VISIBLE);
                                stockRecoder.removeAllElements();

                                // 输入不含汉字时才查本地股票
                                String regEx = "[\u4e00-\u9fa5]";
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(StockStr);
                                if (!m.find()) {
                                    Vector<StockInfo> stockInfos = getLocalStocks(StockStr);
                                    stockRecoder.addAll(stockInfos);
                                }

                                // A 6-character input such as "600000" with exactly one match
                                // calls onStockAutoCompleteConfirm and skips updateView; two
                                // matches, or auto-confirm off, still redraws with updateView(1).
                                if (isSupportStockAutoCompleteConfirm() && StockStr.length() == 6 && stockRecoder.size() == 1) {
                                    StockInfo oneStock = stockRecoder.get(0);
                                    onStockAutoCompleteConfirm(oneStock);
                                } else {
                                    updateView(1);
                                }
                            } else {
                                // The clear view is not hidden on this path; only the results and
                                // the view are reset.
                                stockRecoder.removeAllElements();
                                updateView(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        mEditText.requestFocus();
    }

    public Vector<StockInfo> getLocalStocks(String stockStr) {
        return LocalStockCache.getInstance().getLocalStocks(stockStr, mContext);
    }

    public boolean isSupportStockAutoCompleteConfirm() {
        return supportStockAutoCompleteConfirm;
    }

    public void setSupportStockAutoCompleteConfirm(boolean supportStockAutoCompleteConfirm) {
        this.supportStockAutoCompleteConfirm = supportStockAutoCompleteConfirm;
    }

    /**
     * The default only logs the stock; subclasses that enable auto-confirm override it to act on
     * the match.
     */
    public void onStockAutoCompleteConfirm(StockInfo stockInfo) {
        AppLogger.error(TAG, "support auto Complete Comfirm Stock->" + stockInfo);
    }
}
