/*
 * Shows a first-subscription screen with one checkable row for each ProductItem passed in the
 * "data" extra, and every row starts checked. The checked product ids are kept in ids. fillGroup
 * fills it with every pid, and ItemCheckListener adds or removes one id as boxes change, keeping
 * the subscribe button enabled only while ids is non-empty. Tapping subscribe joins the ids with
 * commas and passes them to a NewerSubscribePresenter, whose onSubscribed override shows a toast
 * and closes the screen. On destroy, the "useprivilege" flag in the GROUPDETAILPARAMS preferences
 * is set to false.
 */
package com.quanorio.tougu.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.module.group.presenter.NewerSubscribePresenter;
import com.quanorio.tougu.net.result.BaseResult;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.PointLogger;
import unnamed.ProductItem;

/**
 * 新手首次订阅
 */
public class NewerSubscribActivity extends BaseActivity {

    private TextView tvSubscribe;
    /**
     * Two-decimal pattern for the profit percentages; for example, 8.5 is shown as "8.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private List<ProductItem> items;
    /**
     * A single listener shared by every row's checkbox; rows are told apart by the pid stored in
     * each checkbox tag.
     */
    private ItemCheckListener onItemCheck = new ItemCheckListener();
    private NewerSubscribePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newer_subscribe);
        // The list must be stored under "data", as gotoNewerSubscribActivity does; without that
        // extra, items is null and fillGroup builds no rows.
        items = (List<ProductItem>) getIntent().getSerializableExtra("data");
        fillGroup();
        hideTitle();

        // The presenter is created after the rows are built; within this class it is used only
        // when subscribe is tapped.
        initPresenter();
    }

    private void initPresenter() {
        // An anonymous subclass lets the success hook close this screen; super.onSubscribed runs
        // first, then the toast and finish.
        presenter = new NewerSubscribePresenter(this) {
            @Override
            public void onSubscribed(BaseResult result) {
                super.onSubscribed(result);

                showToast("订阅成功");
                NewerSubscribActivity.this.finish();
            }
        };
    }

    private void fillGroup() {

        if (items != null) {
            tvSubscribe = (TextView) findViewById(R.id.tv_subscribe);
            // Clicks go to this activity's onClick, which tells the subscribe button and the close
            // icon apart by view id.
            tvSubscribe.setOnClickListener(this);
            // An empty list leaves nothing to pick, so the button starts disabled; otherwise every
            // row starts checked, so the button starts enabled.
            if (items.size() == 0) {
                tvSubscribe.setEnabled(false);
            } else {
                tvSubscribe.setEnabled(true);
            }
            findViewById(R.id.img_close).setOnClickListener(this);
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_group);
            // Rows are rebuilt from items, so any earlier children of the container are dropped
            // first.
            layout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets a top margin equal to the space_10 dimension, truncated to whole
            // pixels by the int cast.
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.space_10), 0, 0);
            for (final ProductItem item : items) {
                // Inflated without a parent, so the row takes its layout params from lp when it is
                // added at the end of the loop.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_newer_subscribe, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        // Tapping anywhere on the row flips its checkbox, which fires onItemCheck
                        // just as tapping the box itself does.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                ((TextView) view.findViewById(R.id.tv_name)).setText(item.getPname());
                TextView tvProfit = ((TextView) view.findViewById(R.id.tv_profit));
                TextView tvProfitLb = ((TextView) view.findViewById(R.id.tv_profit_lb));
                float profit = 0;
                // Label, colour and figure depend on the flow status: 1 shows the yield as a
                // target, 3 the current profit and 4 the final profit; any other status leaves
                // profit at 0 and keeps the label the layout set.
                if (item.getFlowStatus() == 1) {
                    tvProfitLb.setText(getString(R.string.txt_profit_target));
                    // Colours are opaque ARGB values.
                    tvProfit.setTextColor(0xfff24439);
                    profit = item.getYield();
                } else if (item.getFlowStatus() == 3) {
                    tvProfitLb.setText(getString(R.string.txt_profit_now));
                    tvProfit.setTextColor(0xffff8400);
                    profit = (float) item.getCurProfit();
                } else if (item.getFlowStatus() == 4) {
                    tvProfitLb.setText(getString(R.string.txt_profit_final));
                    tvProfit.setTextColor(0xffff8400);
                    profit = (float) item.getCurProfit();
                }
                // For example, a current profit of 8.5 reads "8.50%".
                tvProfit.setText(df.format(profit) + "%");

                TextView tvPrice = ((TextView) view.findViewById(R.id.tv_price));
                // OR-ing the strike-through flag into the existing paint flags keeps any flags
                // that are already set.
                tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The int cast drops the fraction, so a price of 99.9 is shown as "99元".
                tvPrice.setText((int) item.getPrice() + "元");
                CheckBox cb = (CheckBox) view.findViewById(R.id.checkBox);
                // The box is checked before the listener is attached, so this first check never
                // reaches onItemCheck; that is why the pid is added to ids by hand a few lines
                // below.
                cb.setChecked(true);
                cb.setTag(item.getPid());
                cb.setOnCheckedChangeListener(onItemCheck);
                ids.add(item.getPid());

                layout.addView(view, lp);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whenever the screen is destroyed, whether it was closed by subscribing, by the
        // close icon or in some other way.
        saveUsePrivilege(false);
    }

    /**
     * Ids of the currently checked products, in the order they were checked. The field is
     * initialised when the object is built, so it already exists when onCreate calls fillGroup.
     */
    private List<Integer> ids = new ArrayList<>();

    class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag holds item.getPid(), which is read back through its string form.
            int pid = Integer.parseInt(buttonView.getTag().toString());
            if (isChecked) {
                ids.add(Integer.valueOf(pid));
            } else {
                // indexOf finds the position of this pid, and remove(int) drops only that one
                // entry.
                ids.remove(ids.indexOf(Integer.valueOf(pid)));
            }
            // The button stays enabled exactly while at least one product is checked.
            if (ids.size() == 0) {
                tvSubscribe.setEnabled(false);
            } else {
                tvSubscribe.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_subscribe) {//订阅
            // A point log is written on every tap, even when nothing is selected.
            PointLogger.getInstance().addPointLog("click_zhxqy_xrzxdy", "0");
            if (ids.size() == 0) {
                showToast("请选择要订阅的组合");
            } else {
                // Builds a comma-separated list with no leading comma; for example, ids [12, 7]
                // become "12,7".
                StringBuilder sbIds = new StringBuilder("");
                for (int i = 0; i < ids.size(); i++) {
                    if (TextUtils.isEmpty(sbIds.toString())) {
                        sbIds.append(String.valueOf(ids.get(i)));
                    } else {
                        sbIds.append("," + String.valueOf(ids.get(i)));
                    }
                }
                // On success, the override from initPresenter shows the toast and finishes the
                // activity.
                presenter.subscribe(true, sbIds.toString());
            }
        } else if (view.getId() == R.id.img_close) {
            finish();
        }
    }

    /**
     * Name of the private SharedPreferences file that holds the useprivilege flag.
     */
    protected static final String PARAMS = "GROUPDETAILPARAMS";

    protected void saveUsePrivilege(boolean saved) {
        SharedPreferences sp = getContext().getSharedPreferences(PARAMS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("useprivilege", saved);
        // commit writes synchronously before it returns, so the flag is stored even while the
        // activity is being torn down.
        editor.commit();
    }

    public static void gotoNewerSubscribActivity(Context context, List<ProductItem> list) {
        Intent intent = new Intent();
        intent.setClass(context, NewerSubscribActivity.class);
        // The list is cast to Serializable so it can travel in the Intent under "data", the key
        // that onCreate reads.
        intent.putExtra("data", (Serializable) list);
        context.startActivity(intent);
    }
}
