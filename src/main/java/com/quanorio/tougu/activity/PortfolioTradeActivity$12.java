/*
 * Text watcher that passes the whole current text to the activity's doSearch on each change, so
 * every keystroke, deletion or paste starts a search; the before and after callbacks are empty.
 */
package com.quanorio.tougu.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PortfolioTradeActivity$12 implements TextWatcher {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$12(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence keyword, int i, int before, int count) {
        this.activity.doSearch(keyword.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
