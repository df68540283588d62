package com.custom.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * The order form of the simulated-trade screens: the stock, the price and the amount (each with
 * minus and plus), the position quick picks (all, 1/2, 1/3, 1/4), the tradable limit and the trade
 * button. Trade type 1 buys, 2 sells. Every tap on one of its parts is handed to the
 * {@link ItemClickListener} with the part's id, after the widget has done its own share (a step of
 * the price or the amount, the chosen scale). Any change of the price text, typed or set, is
 * reported to the {@link PriceChangedListener}.
 */
public class TradeWidget extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

	public interface ItemClickListener {
		void onItemClick(int id);
	}

	public interface EditFocusChangedListener {
		void onEditFocusChanged(View view, boolean focused);
	}

	public interface PriceChangedListener {
		void onPriceChanged(float price);
	}

	private static final int[] CLICKABLE = {R.id.tv_stock_input, R.id.tv_price_sub, R.id.tv_price_add,
			R.id.tv_amount_sub, R.id.tv_amount_add, R.id.layout_posiiton_all, R.id.layout_posiiton_onetwo,
			R.id.layout_posiiton_onethree, R.id.layout_posiiton_onefour, R.id.tv_limit, R.id.tv_trade};

	private TextView tvStock;
	private EditText edPrice;
	private EditText edAmount;
	private TextView tvLimit;
	private TextView tvLimitCount;
	private TextView tvTrade;

	private ItemClickListener itemClickListener;
	private EditFocusChangedListener editFocusChangedListener;
	private PriceChangedListener priceChangedListener;

	private int tradeType = 1;
	private int limitCount = -1;
	private String limitMsg;
	private float positionScale = 1;

	public TradeWidget(Context context) {
		this(context, null);
	}

	public TradeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.trade_widget, this);
		tvStock = (TextView) findViewById(R.id.tv_stock_input);
		edPrice = (EditText) findViewById(R.id.ed_price_input);
		edAmount = (EditText) findViewById(R.id.ed_amount_input);
		tvLimit = (TextView) findViewById(R.id.tv_limit);
		tvLimitCount = (TextView) findViewById(R.id.tv_limit_count);
		tvTrade = (TextView) findViewById(R.id.tv_trade);
		for (int id : CLICKABLE) {
			findViewById(id).setOnClickListener(this);
		}
		edPrice.setOnFocusChangeListener(this);
		edAmount.setOnFocusChangeListener(this);
		edPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (priceChangedListener != null) {
					priceChangedListener.onPriceChanged(getPrice());
				}
			}
		});
		setLimitVisible(false);
		setTradeType(tradeType);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_price_sub || id == R.id.tv_price_add) {
			setPrice(Math.max(0, getPrice() + (id == R.id.tv_price_add ? 0.01f : -0.01f)));
		} else if (id == R.id.tv_amount_sub || id == R.id.tv_amount_add) {
			setAmount(Math.max(0, getAmount() + (id == R.id.tv_amount_add ? 100 : -100)));
		} else if (id == R.id.layout_posiiton_all) {
			positionScale = 1;
		} else if (id == R.id.layout_posiiton_onetwo) {
			positionScale = 1 / 2f;
		} else if (id == R.id.layout_posiiton_onethree) {
			positionScale = 1 / 3f;
		} else if (id == R.id.layout_posiiton_onefour) {
			positionScale = 1 / 4f;
		}
		if (itemClickListener != null) {
			itemClickListener.onItemClick(id);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (editFocusChangedListener != null) {
			editFocusChangedListener.onEditFocusChanged(v, hasFocus);
		}
	}

	public void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setEditFocusChangedListener(EditFocusChangedListener listener) {
		editFocusChangedListener = listener;
	}

	public void setPriceChangedListener(PriceChangedListener listener) {
		priceChangedListener = listener;
	}

	/**
	 * The typed price; 0 when the field is empty or holds no number.
	 */
	public float getPrice() {
		return parse(edPrice);
	}

	/**
	 * Shows the price with two decimals (three when it has a third, as fund prices do); 0 or less
	 * empties the field.
	 */
	public void setPrice(float price) {
		String text = "";
		if (price > 0) {
			long thousandths = Math.round(price * 1000.0);
			text = String.format(thousandths % 10 == 0 ? "%.2f" : "%.3f", thousandths / 1000.0);
		}
		edPrice.setText(text);
		edPrice.setSelection(text.length());
	}

	public float getAmount() {
		return parse(edAmount);
	}

	/**
	 * Shows the amount in whole shares; 0 or less empties the field.
	 */
	public void setAmount(float amount) {
		String text = amount > 0 ? String.valueOf((long) amount) : "";
		edAmount.setText(text);
		edAmount.setSelection(text.length());
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
		tvTrade.setText(tradeType == 1 ? R.string.txt_buy : R.string.txt_sell);
		tvTrade.setBackgroundResource(tradeType == 1 ? R.drawable.shape_round_corner_f24439
				: R.drawable.shape_round_corner_2dc578);
		showLimitCount();
	}

	/**
	 * The share of the limit chosen by the last quick pick: 1, 1/2, 1/3 or 1/4.
	 */
	public float getPositionScale() {
		return positionScale;
	}

	/**
	 * The most shares that can be traded now; -1 while it is not known.
	 */
	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
		showLimitCount();
	}

	private void showLimitCount() {
		tvLimitCount.setText(String.format("%s%s股", tradeType == 1 ? "可买" : "可卖",
				limitCount < 0 ? "--" : String.valueOf(limitCount)));
	}

	/**
	 * Shows or hides the notice of a trading limit (tv_limit); tapping it shows the limit message.
	 */
	public void setLimitVisible(boolean visible) {
		tvLimit.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public String getLimitMsg() {
		return limitMsg;
	}

	public void setLimitMsg(String limitMsg) {
		this.limitMsg = limitMsg;
	}

	/**
	 * Shows the chosen stock as "name (code)", or the prompt to choose one when the code is empty.
	 */
	public void setStock(String code, String name) {
		if (TextUtils.isEmpty(code)) {
			tvStock.setText("");
		} else {
			tvStock.setText(String.format("%s (%s)", name == null ? "" : name, code));
		}
	}

	private static float parse(TextView tv) {
		try {
			return Float.parseFloat(tv.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
