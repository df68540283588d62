/*
 * Text watcher that cuts the price text to at most two decimal places, writes it back into
 * buyPrice and re-runs checkAndShowTip1 after each change. Writing buyPrice from inside
 * afterTextChanged re-enters the watcher, so isChanging marks the activity's own rewrite, and the
 * re-entrant call clears the flag and returns without checking.
 */
package com.quanorio.tougu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanorio.stock.trade.utils.StringUtils;

class PortfolioTradeActivity$2 implements TextWatcher {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$2(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence keyword, int i, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.activity.isChanging) {
            this.activity.isChanging = false;
            return;
        }
        String tempString = editable.toString();
        if (StringUtils.isEmpty(tempString)) {
            this.activity.checkAndShowTip1(this.activity.buyPrice);
            return;
        }
        // Keep at most two digits after the decimal point
        StringBuffer buffer = new StringBuffer(tempString);
        int beginIndex = tempString.lastIndexOf(".");
        // Example: "12.345" has its dot at index 2 and length 6, so 2 < 3 and it is cut to
        // "12.34"; "12.34" (2 >= 2) and text with no dot pass unchanged.
        if (beginIndex < 0 || beginIndex >= buffer.length() - 3) {
            this.activity.checkAndShowTip1(this.activity.buyPrice);
            return;
        }
        this.activity.isChanging = true;
        String str = buffer.substring(0, beginIndex + 3);
        this.activity.buyPrice.setText(str);
        this.activity.buyPrice.setSelection(str.length());
        this.activity.checkAndShowTip1(this.activity.buyPrice);
    }
}
