/*
 * Builds a combined search screen where typing drives the base class's onTextChanged, which calls
 * updateView here. updateView redraws a header of up to three matching stocks and three list rows
 * that open keyword searches for viewpoints, advisers and questions. initView inflates the layout
 * and header and wires the clear, back and keyboard actions. initData, which needs those views and
 * so runs after initView, fills the three rows and sets the click handlers. Each stock row can
 * open a quotation screen or, through addToMystock, add the stock to the user's own list: by a
 * server request when logged in, locally otherwise.
 */
package com.quanorio.tougu.fragments.search;

import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import android.app.Activity;
import unnamed.UserManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SearchCongenialResultActivity;
import com.quanorio.tougu.activity.SearchContentResultActivity;
import com.quanorio.tougu.activity.SearchQuesstionAnswerResultActivity;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginManager;
import unnamed.SearchAdapter;
import unnamed.StockInfo;
import unnamed.StockManager;

public class GeneralSearchFragment extends BaseSearchFragment {

    // 输入框下的查单
    private TextView tv_no_stocks;
    /**
     * Holds the inflated stock rows for the current input; updateView(1) empties and rebuilds it
     * on every change.
     */
    private LinearLayout ll_stocks_item;
    /**
     * The "check more" row in the header, shown only when more than three stocks match; its click
     * opens StockSearchActivity.
     */
    private RelativeLayout rl_check_more_stocks;

    // 观点，投顾，问答ListView
    ListView lv_search_result;
    // 初始布局
    RelativeLayout rl_default_view;
    /**
     * Adapter over dataList; dataList is rewritten in place and then notifyDataSetChanged is
     * called, so the list object itself must not be replaced.
     */
    private SearchAdapter myAdapter;
    /**
     * Holds three labels in the order viewpoint, adviser, question, which line up with list
     * positions 1 to 3 because the header occupies position 0.
     */
    private List<String> dataList = new ArrayList<String>();

    // 本地保存添加自选的状态，true->处于添加中 false->处于添加结束
    boolean isAddbusy = false;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        mLayoutView = inflater.inflate(R.layout.search_history_record_listview_layout, container, false);
        mClearView = (TextView) mLayoutView.findViewById(R.id.clearEditTextTv);
        mEditText = (EditText) mLayoutView.findViewById(R.id.StockInput);
        mEditText.setHint("搜索股票/观点/投顾/问答");
        mEditText.requestFocus();
        // Caps the input at 15 characters.
        InputFilter[] filters = { new InputFilter.LengthFilter(15) };
        mEditText.setFilters(filters);

        hideTitle();
        setContent(mLayoutView);
        lv_search_result = (ListView) mLayoutView
                .findViewById(R.id.lv_search_result);
        // 初始状态
        rl_default_view = (RelativeLayout) mLayoutView
                .findViewById(R.id.rl_default_view);
        // Starts with the default view shown and the result list hidden; updateView(1) swaps them
        // when text is typed, and the clear button swaps them back.
        lv_search_result.setVisibility(View.GONE);
        rl_default_view.setVisibility(View.VISIBLE);
        // list header view
        final View headView = inflater.inflate(
                R.layout.general_search_head_view, null);
        // The stock rows, the "check more" row and the "no stocks" text all live in this header,
        // which is added to the list below, so they scroll with it and take position 0.
        rl_check_more_stocks = (RelativeLayout) headView
                .findViewById(R.id.rl_check_more_stocks);
        ll_stocks_item = (LinearLayout) headView
                .findViewById(R.id.ll_stocks_item);
        tv_no_stocks = (TextView) headView.findViewById(R.id.tv_no_stocks);

        mLayoutView.findViewById(R.id.tv_search_icon).setVisibility(View.GONE);
        // 修改输入框背景
        mEditText.setBackgroundResource(0);
        mLayoutView.findViewById(R.id.MyinputText).setBackgroundResource(
                R.drawable.shape_rounded_rectangle);
        mLayoutView.findViewById(R.id.rl_search).setBackgroundColor(
                Color.parseColor("#ffffff"));

        // Adding the header here, before initData calls setAdapter, keeps the order that older
        // Android releases require for addHeaderView.
        lv_search_result.addHeaderView(headView);

        // 清除输入框文字
        mClearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除输入框中的所有文字,同时更新界面
                mEditText.setText("");
                lv_search_result.setVisibility(View.GONE);
                rl_default_view.setVisibility(View.VISIBLE);
            }
        });

        // 隐藏键盘
        mEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only editor action id 6 hides the keyboard; returning false leaves the
                        // event to the default handling.
                        if (actionId == 6) {
                            //隐藏软键盘
                            hideSoftInput();
                        }
                        return false;
                    }

                });

        // 点击返回按钮，关闭搜索界面
        mLayoutView.findViewById(R.id.iv_back).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //隐藏键盘
                        hideSoftInput();
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        // 初始数据
        dataList.add(getString(R.string.text_search_head)
                + getString(R.string.text_search_viewpoint));
        dataList.add(getString(R.string.text_search_head)
                + getString(R.string.text_search_adviser));
        dataList.add(getString(R.string.text_search_head)
                + getString(R.string.text_search_question));

        // These first labels carry no keyword; updateView(1) later rewrites them with the typed
        // text.
        myAdapter = new SearchAdapter(mActivity, dataList);
        myAdapter.setUserinput(userInput);
        // 初始化adapter
        lv_search_result.setAdapter(myAdapter);
        lv_search_result.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With an empty box every click, the header included, shows a toast instead of
                // opening a search.
                if (TextUtils.isEmpty(userInput)) {
                    showToast(getString(R.string.tip_input_empty));
                    return;
                }
                /*
                 * 三项listitem（0为header） 观点：1，投顾：2，问答：3
                 */
                if (position == 1) {
                    Intent v = new Intent(mActivity,
                            SearchContentResultActivity.class);
                    v.putExtra("KEYWORD", userInput);
                    startActivity(v);
                } else if (position == 2) {
                    Intent adviser = new Intent(
                            mActivity,
                            SearchCongenialResultActivity.class);
                    // The adviser screen receives a type and the keyword under BINDLE_PARAM_ keys,
                    // while the other two screens receive only KEYWORD.
                    adviser.putExtra("BINDLE_PARAM_TYPE", "adviser");
                    adviser.putExtra("BINDLE_PARAM_KEYWORD", userInput);
                    startActivity(adviser);
                } else if (position == 3) {

                    Intent question = new Intent(
                            mActivity,
                            SearchQuesstionAnswerResultActivity.class);
                    question.putExtra("KEYWORD", userInput);
                    startActivity(question);
                }
            }
        });

        rl_check_more_stocks.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,
                        StockSearchActivity.class);
                intent.putExtra("type", 0);
                // The typed text is forwarded only when non-empty; type 0 is passed in every case.
                if (!TextUtils.isEmpty(userInput))
                    intent.putExtra("", userInput);

                startActivity(intent);

            }
        });
    }
    /*
     * input状态：0-表示输入框中有文字；1-联想状态；2－输入为空
     */
    @Override
    public void updateView(int input) {
        switch (input) {
            case 0:
                // 显示X
                mClearView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 联想状态

                lv_search_result.setVisibility(View.VISIBLE);
                rl_default_view.setVisibility(View.GONE);
                dataList.clear();
                /*
                 * 本地查询数据的处理（股票数据）
                 */
                String tmp = this.userInput;
                // Shortens long input for the labels only: "abcdefghi" (9 characters) becomes
                // "abcdef...", a 6-character input is shown whole, and the searches opened from
                // the rows still use the full userInput.
                if (tmp.length() > 6) {
                    try {
                        tmp = tmp.substring(0, 6) + "...";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dataList.add(getString(R.string.text_search_head) + tmp
                        + getString(R.string.text_search_viewpoint));
                dataList.add(getString(R.string.text_search_head) + tmp
                        + getString(R.string.text_search_adviser));
                dataList.add(getString(R.string.text_search_head) + tmp
                        + getString(R.string.text_search_question));

                // dataList was cleared and refilled in place, so this call is what makes the list
                // show the three new labels.
                myAdapter.notifyDataSetChanged();

				/* 更新view下的查单--最多三项 */
                int stockNums = stockRecoder.size();
                // Old rows are dropped first; without this, each keystroke would append more rows
                // under the previous ones.
                ll_stocks_item.removeAllViews();
                // 当前无记录时，显示“无”
                if (stockNums == 0) {
                    ll_stocks_item.setVisibility(View.GONE);
                    rl_check_more_stocks.setVisibility(View.GONE);
                    tv_no_stocks.setVisibility(View.VISIBLE);
                }
                // 当前有记录时，显示记录
                else {
                    ll_stocks_item.setVisibility(View.VISIBLE);
                    tv_no_stocks.setVisibility(View.GONE);
                    // For example, 2 matches show 2 rows and no "check more"; 3 matches show 3
                    // rows and still no link; 5 matches show the first 3 rows plus the link.
                    if (stockNums <= 3) {
                        rl_check_more_stocks.setVisibility(View.GONE);
                    } else {
                        rl_check_more_stocks.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < ((stockNums >= 3) ? 3 : stockNums); i++) {
                        final int position = i;
                        // mContext is the Activity stored in onAttach, so this cast holds while
                        // the fragment is attached.
                        View itemQuerystock = ((Activity) mContext)
                                .getLayoutInflater().inflate(
                                        R.layout.item_list_querystock, null);
                        TextView tv_stock_name = (TextView) itemQuerystock
                                .findViewById(R.id.item_text);
                        TextView tv_stock_code = (TextView) itemQuerystock
                                .findViewById(R.id.item_text_code);
                        tv_stock_name.setText(stockRecoder.get(i)
                                .getStockName());
                        tv_stock_code.setText(stockRecoder.get(i)
                                .getStockCode());

                        // 添加标签对应的加号
                        final ImageView plusButton = (ImageView) itemQuerystock
                                .findViewById(R.id.item_imageplus);
                        plusButton.setVisibility(View.VISIBLE);
                        final StockInfo stockInfo = stockRecoder
                                .elementAt(position);
                        // A stock already in the user's list gets the "added" image and no click
                        // handler, so it cannot be added again from this row.
                        if (StockManager.getInstance().checkisMyStock(
                                stockInfo.getStid())) { // 当前显示的标签页内容包含本地自选股
                            plusButton
                                    .setImageResource(R.drawable.self_stock_added);
                            plusButton.setOnClickListener(null);
                        } else {
                            plusButton
                                    .setImageResource(R.drawable.self_stock_normal);
                            plusButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    if (stockRecoder == null)
                                        return;

                                    StockInfo sinfo = stockRecoder
                                            .elementAt(position);
                                    // 添加自选股
                                    addToMystock(sinfo, plusButton);
                                }
                            });
                        }
                        // 股票点击监听，跳转行情界面
                        itemQuerystock.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QuotationActivity.launch(
                                        mContext, stockInfo.getStockName(), stockInfo
                                                .getStockCode(), stockInfo
                                                .getMarketID(), stockInfo.getType());
                            }
                        });
                        // Stocks whose type starts with "f" get no plus button at all, even though
                        // a handler may have been set on it above.
                        if (stockInfo.getType().startsWith("f"))
                            plusButton.setVisibility(View.GONE);

                        ll_stocks_item.addView(itemQuerystock);
                    }
                }
                break;
            case 2:
                // Resets the header to its empty state and the three labels to the keyword-free
                // form that initData builds.
                ll_stocks_item.removeAllViews();
                ll_stocks_item.setVisibility(View.GONE);
                rl_check_more_stocks.setVisibility(View.GONE);
                tv_no_stocks.setVisibility(View.VISIBLE);
                // 隐藏X
                mClearView.setVisibility(View.GONE);
                dataList.clear();
                dataList.add(getString(R.string.text_search_head)
                        + getString(R.string.text_search_viewpoint));
                dataList.add(getString(R.string.text_search_head)
                        + getString(R.string.text_search_adviser));
                dataList.add(getString(R.string.text_search_head)
                        + getString(R.string.text_search_question));

                myAdapter.notifyDataSetChanged();
                break;
        }

    }
    /*
     * 添加到自选，登录时同步添加到服务器
     */
    final void addToMystock(final StockInfo stock, final ImageView plusButton) {
        // isAddbusy makes a tap do nothing while an add is running, even on another row; the
        // server path clears it in onEnd and the local path at its own end.
        if (!isAddbusy) { // 本地认为未在添加中
            isAddbusy = true;
            // When logged in, the stock is sent to the server first, and the local list is updated
            // only after a NoError or StockAlreadyExist reply. Otherwise it is added to the local
            // list only.
            if (UserManager.getInstance().isLogin()) {
                send(StockManager.getInstance().postMyStock(stock, new RequestHandlerListener<byte[]>(mContext) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onEnd, where isAddbusy is also
                        // cleared.
                        showDialog(request);
                    }

                    @Override
                    public void onSuccess(String url, byte[] response) {
                        try {
                            // A reply that cannot be parsed lands in the catch below and leaves
                            // the button unchanged; isAddbusy is reset in onEnd, not here.
                            HqInterface$HqPackage pkg = HqInterface$HqPackage.parseFrom(response);
                            if (pkg.getRetCode() != HqInterface$RetCode.NoError) {
                                // Over the limit only a toast is shown, and the button keeps its
                                // plus image and handler so the user can try again.
                                if (pkg.getRetCode() == HqInterface$RetCode.StockOverLimit) {
                                    showToast(getString(R.string.tip_check_self_stock_limit));
                                } else if (pkg.getRetCode() == HqInterface$RetCode.StockAlreadyExist) { // 自选股在服务器有记录却没有在本地显示
                                    // The stock is added to the local list here, then the button
                                    // state and the broadcast change.
                                    if (!StockManager.getInstance().checkisMyStock(stock.getStid())) {
                                        StockManager.getInstance().addToMyStock(
                                                stock.getStockCode(),
                                                stock.getMarketID(),
                                                stock.getStockName(), stock.getStid(),
                                                stock.getType());
                                        plusButton
                                                .setImageResource(R.drawable.self_stock_added);
                                        plusButton
                                                .setOnClickListener(null);
                                        showToast(getString(R.string.tip_check_self_stock_success));

                                        // Receivers registered for "stock_add_changed" learn that
                                        // the user's stock list grew; the null check skips the
                                        // broadcast when the fragment has no context.
                                        if (null != mContext)
                                            mContext.sendBroadcast(new Intent(
                                                    "stock_add_changed"));
                                    } else { // 自选股在服务器有记录且在本地有记录
                                        showToast("添加自选股失败");
                                    }
                                }
                            } else { // 服务器返回成功
                                if (!StockManager.getInstance().checkisMyStock(stock.getStid())) {
                                    // If addToMyStock returns false, the button change, toast and
                                    // broadcast are all skipped, even though the server accepted
                                    // the stock.
                                    if (StockManager.getInstance().addToMyStock(
                                            stock.getStockCode(),
                                            stock.getMarketID(),
                                            stock.getStockName(), stock.getStid(),
                                            stock.getType())) {
                                        // 本地尝试添加一下
                                        // 本地添加成功后，修改界面
                                        plusButton.setOnClickListener(null);
                                        plusButton
                                                .setImageResource(R.drawable.self_stock_added);
                                        showToast(getString(R.string.tip_check_self_stock_success));

                                        if (null != mContext)
                                            mContext.sendBroadcast(new Intent(
                                                    "stock_add_changed"));
                                    }
                                } else {
                                    // 服务器自选股和本地自选股一致
                                    plusButton.setOnClickListener(null);
                                    plusButton
                                            .setImageResource(R.drawable.self_stock_added);
                                    showToast(getString(R.string.tip_check_self_stock_success));

                                    if (null != mContext) {
                                        mContext.sendBroadcast(new Intent(
                                                "stock_add_changed"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String url, int statusCode, String content, Object valueSet) {
                        // A failed request gets only the base listener's handling; the button
                        // keeps its plus image, and isAddbusy is left for onEnd to clear.
                        super.onFailure(url, statusCode, content, valueSet);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        hideDialog(request);
                        // Clearing the flag here, after the reply has been handled, is what allows
                        // the next add to start.
                        isAddbusy = false;
                    }
                }));

            } else { // 未登录
                // Without a login the stock goes only to the local list; a stock already there, or
                // a failed add, leaves the button untouched.
                if (!StockManager.getInstance().checkisMyStock(stock.getStid())) {
                    if (StockManager.getInstance().addToMyStock(
                            stock.getStockCode(), stock.getMarketID(),
                            stock.getStockName(), stock.getStid(), stock.getType())) {
                        plusButton.setOnClickListener(null);
                        plusButton
                                .setImageResource(R.drawable.self_stock_added);
                        // 本地添加成功
                        showToast(getString(R.string.tip_check_self_stock_success));
                        if (mContext != null)
                            mContext.sendBroadcast(new Intent(
                                    "stock_add_changed"));
                    }
                }

                // No request is involved, so the flag is cleared as soon as the local add has
                // returned.
                isAddbusy = false;
            }
        }
    }
}
