/*
 * Shows a full-width, centered dialog where the user picks one discount package from a
 * three-column grid and sees its discounted price, struck-through original price and validity
 * dates. The constructor stores the package list and title and sets up the window, then onCreate
 * binds the views and calls fillData, which preselects the last package and attaches the adapter.
 * Each grid tap updates selectPosition, the price labels and the adapter highlight together. The
 * pay button hands the currently selected package to the listener registered through
 * setSelectMonth.
 */
package com.quanorio.tougu.module.neican.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quanorio.tougu.R;

import java.util.List;

import unnamed.DiscountResult;
import unnamed.SelectMonthsAdapter;

public class NeicanSelectDialog extends Dialog {
    private TextView tv_top;
    private TextView tv_cancel;
    private RecyclerView rv_select_month;
    private TextView tv_pay_price;
    private TextView tv_origin_price;
    private TextView tv_topay;
    private TextView tv_date;
    /**
     * Package options shown in the grid, indexed by selectPosition, so the list must not be empty
     * while the dialog is shown.
     */
    private List<DiscountResult.PackageItem> mNeicanDiscount;
    private int selectPosition = 0;
    private SelectMonthsAdapter mIvRecycleViewAdapter;
    private String title;
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Receives the chosen package when the pay button is tapped; while it is null, the pay button
     * does nothing.
     */
    OnMonthSelectListener mSelectMonth;

    public NeicanSelectDialog(Context context, View.OnClickListener clickListener, List<DiscountResult.PackageItem> discount, String title) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.title = title;
        this.mNeicanDiscount = discount;
        // Window gravity and animation are set here in the constructor, before onCreate inflates
        // the content view.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_months);
        // Applied after setContentView so the dialog spans the screen width and is only as tall as
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_top = findViewById(R.id.tv_top);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tv_origin_price = findViewById(R.id.tv_origin_price);
        tv_topay = findViewById(R.id.tv_topay);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rv_select_month = findViewById(R.id.rv_select_month);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectMonth != null) {
                    // Passes the package item itself, not its index, taken at the current
                    // selectPosition.
                    mSelectMonth.selectPosition(mNeicanDiscount.get(selectPosition));
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv_select_month.setLayoutManager(manager);
        tv_top.setText(title);
        fillData();
    }

    private void fillData() {
        // Defaults to the last package, so with three packages selectPosition becomes 2. An empty
        // list would give -1 and get would throw.
        selectPosition = mNeicanDiscount.size()-1;
        setPrice();

        // The adapter's initial highlight uses the same last index, so the grid and the price
        // labels start in agreement.
        mIvRecycleViewAdapter = new SelectMonthsAdapter(context, mNeicanDiscount);
        mIvRecycleViewAdapter.setSelectPosition(mNeicanDiscount.size() - 1);
        mIvRecycleViewAdapter.setOnItemClickListener(new SelectMonthsAdapter.SelectMonthsClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Updates the dialog's index before setPrice reads it, then redraws every cell so
                // the previous highlight clears.
                selectPosition = position;
                setPrice();
                mIvRecycleViewAdapter.setSelectPosition(selectPosition);
                mIvRecycleViewAdapter.notifyDataSetChanged();
            }
        });

        rv_select_month.setAdapter(mIvRecycleViewAdapter);
        mIvRecycleViewAdapter.notifyDataSetChanged();
    }

    private void setPrice() {
        // Both prices are divided by 100 before they are shown.
        tv_pay_price.setText("¥ " +  mNeicanDiscount.get(selectPosition).discountPrice/100);
        tv_origin_price.setText("¥ " + mNeicanDiscount.get(selectPosition).originalPrice/100);
        // OR-ing the flag keeps the existing paint flags, so repeated calls on each selection
        // leave the strike-through unchanged.
        tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_date.setText("服务有效期：" + mNeicanDiscount.get(selectPosition).beginTime + "至" + mNeicanDiscount.get(selectPosition).endTime);

    }

    public void setSelectMonth(OnMonthSelectListener selectMonth) {
        mSelectMonth = selectMonth;
    }

    public interface OnMonthSelectListener{
        void selectPosition(DiscountResult.PackageItem discountOption );
    }
}
