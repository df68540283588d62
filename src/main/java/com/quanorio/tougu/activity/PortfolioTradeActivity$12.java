package com.quanorio.tougu.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PortfolioTradeActivity$12 implements TextWatcher {
    final PortfolioTradeActivity this$0;

    PortfolioTradeActivity$12(PortfolioTradeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTextChanged(CharSequence keyword, int i, int before, int count) {
        this.this$0.doSearch(keyword.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
