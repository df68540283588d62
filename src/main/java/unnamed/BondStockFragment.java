/*
 * Bond quote screen built on the shared quote fragment. Its head shows open, previous close,
 * volume and amount, and its popup shows high, low and two more figures. Both are filled from each
 * snapshot in updateSnapUi. The bond kind comes from bits 16 to 19 of m_stockSubType. Kind 5
 * replaces the bottom trade buttons with the HuiGou button and makes isHuiGou true. The minute
 * chart uses three decimal places.
 */
package unnamed;

import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.Stock;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * 债券
 */

public class BondStockFragment extends QuotationBaseFragment {
    /*国债*/
    private final int NATION_BOND = 0x1;
    /*企业公司债*/
    private final int ENTERPRISE_BOND = 0x2;
    /*金融债*/
    private final int FINANCIAL_BOND = 0x3;
    /*可转债*/
    private final int CONVERTABLE_BOND = 0x4;
    /*回购*/
    private final int PURCHASE_BOND = 0x5;
    /*封闭基金*/
    private final int LOCK_BOND = 0x6;

    /**
     * The head views are bound in initHead and the popup views in initStockPopup. updateSnapUi
     * writes to both sets, so both must be bound before a snapshot arrives.
     */
    private TextView tvOpen;

    private TextView tvPreClose;

    private TextView tvValue;

    private TextView tvAmount;

    private TextView tvHight;

    private TextView tvLow;

    private TextView tvZhf;

    private TextView tvHsl;

    /**
     * Bits 16 to 19 of m_stockSubType; for example 0x00050000 gives 5.
     */
    private int bondSubType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The more and ask views are hidden. The K-line digits come from DecimalNum and the minute
        // chart's from getStockDecimalNum, using the chart views the base creation built.
        v.findViewById(R.id.morething).setVisibility(View.GONE);
        v.findViewById(R.id.askimage).setVisibility(View.GONE);
        kLineView.setDigNum(DecimalNum);
        minChartView.setDigtNum(getStockDecimalNum());
        return v;
    }

    @Override
    protected void initHead(View v) {
        tvOpen = (TextView) v.findViewById(R.id.tv_open);
        tvPreClose = (TextView) v.findViewById(R.id.tv_preclose);
        tvValue = (TextView) v.findViewById(R.id.tv_values);
        tvAmount = (TextView) v.findViewById(R.id.tv_amount);
    }

    @Override
    protected int getStockDecimalNum() {
        // Bond prices are shown with three decimal places.
        return 3;
    }

    @Override
    protected void initStockPopup(View v) {
        tvHight = (TextView) v.findViewById(R.id.tv_high);
        tvLow = (TextView) v.findViewById(R.id.tv_low);
        tvZhf = (TextView) v.findViewById(R.id.tv_zf);
        tvHsl = (TextView) v.findViewById(R.id.tv_hsl);
    }

    @Override
    protected boolean showTradeView() {
        boolean isShow = false;

        // The trade view is shown only on the minute line and only while the minute chart exists.
        if (curDiagramStyle == Stock.DiagramStyle.MLine && minChartView != null) {
            isShow = true;
        }

        return isShow;
    }

    @Override
    protected String getAlarmStockType() {
        // Bonds have no alarm type, no child pages and no page titles.
        return null;
    }

    @Override
    protected Fragment getFragItem(int position, Bundle params) {
        return null;
    }

    @Override
    protected String[] getTitles() {
        return new String[0];
    }

    @Override
    public void getParamsFromIntent(Bundle extras) {
        super.getParamsFromIntent(extras);
        // The mask keeps four bits after the shift; it runs after super so that m_stockSubType has
        // its value by then.
        bondSubType = (m_stockSubType >> 16) & 0x0f;
    }

    @Override
    protected void updateSnapUi(StockPriceInfo data) {
        // Only the open, high and low prices take the snapshot's colours; the other figures keep
        // their layout colour.
        super.updateSnapUi(data);
        tvOpen.setText(data.m_fOpenPrice);
        tvOpen.setTextColor(data.colorOP);
        tvPreClose.setText(data.m_StrPreClosePrice);
        tvAmount.setText(data.m_fVol);
        tvValue.setText(data.m_fAmount);
        tvHight.setText(data.m_fHighPrice);
        tvHight.setTextColor(data.colorHP);
        tvLow.setText(data.m_fLowPrice);
        tvLow.setTextColor(data.colorLP);
        tvZhf.setText(data.m_fZhenFu);
        tvHsl.setText(data.m_fHuanShou);
    }

    @Override
    protected View generatePopStockView() {
        // Inflated without a parent, so the caller attaches the popup view itself.
        View stockPop = LayoutInflater.from(getContext()).inflate ( R.layout.popup_bond,  null);
        return stockPop;
    }

    @Override
    protected int getStockHeadViewResId() {
        return R.layout.head_stock_bond;
    }

    @Override
    public String getStockType() {
        return "zq";
    }

    @Override
    public boolean isHuiGou() {
        // Kind 5 matches the literal that initBottomButton also checks.
        return bondSubType == 5;
    }

    @Override
    protected void initBottomButton() {
        super.initBottomButton();
        // Runs after super, so these visibilities override whatever the base set.
        if (bondSubType == 5) {
            bottomBtnMore.setVisibility(View.GONE);
            bottomBtnBuy.setVisibility(View.GONE);
            bottomBtnSell.setVisibility(View.GONE);
            bottomBtnNewStockApply.setVisibility(View.GONE);
            bottomBtnHuiGou.setVisibility(View.VISIBLE);
        }
    }
}
