/*
 * Turns each edit of a search box into a view state for a subclass. onTextChanged stores the text
 * and clears the shared result vector. When the text has no Chinese characters it refills that
 * vector from StockManager's local stock lookup, then calls updateView with state 0, 1 or 2.
 * onAttach must run first so that mContext is set for that lookup. onCreateView calls initView
 * before setListener because the listener goes on the mEditText that initView assigns.
 */
package com.quanorio.tougu.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.fragments.base.BaseFragment;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StockInfo;
import unnamed.StockManager;

public abstract class BaseSearchFragment extends BaseFragment implements TextWatcher {
    // 当前输入框中输入的文字
    protected String userInput = "";
    protected EditText mEditText;
    protected TextView mClearView;
    protected Context mContext;
    protected View mLayoutView;
    /**
     * Static, so all instances share one vector; onCreateView refreshes StockManager's list and
     * then replaces this reference with it.
     */
    protected static Vector<StockInfo> myStockVec = new Vector<StockInfo>();
    // 有关键字的查询结果，显示查询结果
    protected Vector<StockInfo> stockRecoder = new Vector<StockInfo>();
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An exception from the lookup or from a subclass's updateView is printed and not
        // rethrown, so the edit itself still goes through.
        try {
            userInput = s.toString();
            /*
             * 输入框内容处理过程： 有输入时更新界面，若不含汉字则查询本地股票数据；
             * 输入为空时清空记录并更新界面
             */
            if (userInput.length() > 0) {
                // 更新界面
                updateView(0);
                mClearView.setVisibility(View.VISIBLE);
                // 删除所有记录
                stockRecoder.removeAllElements();
                // 判断是否还有汉字
                String regExp = "[\u4e00-\u9fa5]";
                Pattern pStr = Pattern.compile(regExp);
                Matcher isOnlyChinese = pStr.matcher(userInput);
                // find() succeeds if any single character falls in the range, so mixed input such
                // as "ab中" skips the local lookup and state 1 is drawn with an empty result
                // vector.
                if (!isOnlyChinese.find()) {
                    // 更新数据
                    Vector<StockInfo> tempHQRecoder = StockManager.getInstance()
                            .getLocalStocks(userInput, mContext);
                    stockRecoder.addAll(tempHQRecoder);
                }

                // 更新界面
                updateView(1);

            } else {
                // Empty text, for example after the clear button sets "", drops the old results
                // before state 2 so no stale stocks remain for the subclass to draw.
                stockRecoder.removeAllElements();
                updateView(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * input状态：0-表示输入框中有文字；1-联想状态；2－输入为空
     */
    public abstract void updateView(int input);

    public abstract void initView(LayoutInflater inflater, ViewGroup container);
    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(inflater, container);
        setListener();
        StockManager.getInstance().updateMyStocks();
        myStockVec = StockManager.getInstance().getMyStocks();
        initData();
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    private void setListener(){
        mEditText.addTextChangedListener(this);
        mEditText.requestFocus();
    }
}
