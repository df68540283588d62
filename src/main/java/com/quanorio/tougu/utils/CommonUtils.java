package com.quanorio.tougu.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;

import java.util.Locale;

/**
 * Description: CommonUtils
 * ClassName: CommonUtils.java
 */
public class CommonUtils {

	/**
	 * dp转像素
	 * @param context
	 * @param dip
	 * @return
	 */
	public static int dipToPixels(Context context, int dip) {
	    // With a null context, dip is returned unchanged as the pixel count.
	    int value = dip;
	    if (context != null) {
	        // The cast truncates: 3dp at density 1.5 gives 4.5, which becomes 4.
	        value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	    }
	    return value;
	}
	
	/**
	 * dp转像素
	 * @param context
	 * @param dip
	 * @return
	 */
	public static float dipToPixels(Context context, float dip) {
		float value = dip;
		if (context != null) {
			// Unlike the int overload, the fractional part is kept.
			value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
		}
		return value;
	}
	
	
	public static void makeToast(Context context, String val){
		// A null context is ignored and no toast is shown.
		if(context != null){
			Toast.makeText(context, val, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 生成dbid， 用户id和对方id组成
	 * @param senderid
	 * @param receiverId
	 * @return
	 */
	public static String getConversationDbId(String senderid,String receiverId){
		// Order matters: ("12","34") gives "12_34" and ("34","12") gives "34_12".
		return senderid + "_" + receiverId;
	}
	
	public static TextWatcher getTextWnWacher(final TextView textView,final int maxLength){
		TextWatcher textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows a count such as "5/140"; it does not limit the input.
				textView.setText(s.toString().length()+"/"+maxLength);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		};
		return textWatcher;
	}


	/**
	 * Formats a number with the given count of decimals, for example (3.14159f, 2) gives "3.14".
	 */
	public static String FormatFloat(double value, int decimalNum) {
		return String.format(Locale.CHINA, "%." + decimalNum + "f", value);
	}

	/**
	 * The label of a portfolio trade's commission type: 0 and 40 are buys, 1 and 41 sells.
	 */
	public static String getTradeType(int commissionType) {
		if (commissionType == 0 || commissionType == 40) {
			return "买入";
		} else if (commissionType == 1 || commissionType == 41) {
			return "卖出";
		}
		return "";
	}


	/**
	 * The quote server's security type of a stock type: "i" index, "f" fund, "b" bond, others
	 * stock.
	 */
	public static HqInterface$SecurityType convertToSecurityType(String type) {
		if (type != null && type.startsWith("i")) {
			return HqInterface$SecurityType.SECURITY_TYPE_INDEX;
		} else if (type != null && type.startsWith("f")) {
			return HqInterface$SecurityType.SECURITY_TYPE_FUND;
		} else if (type != null && type.startsWith("b")) {
			return HqInterface$SecurityType.SECURITY_TYPE_ZQ;
		}
		return HqInterface$SecurityType.SECURITY_TYPE_STOCK;
	}

	/**
	 * The market ("cn.sh" or "cn.sz") of a market type; "" for other markets.
	 */
	public static String convertMarketTypeToString(HqInterface$MarketType marketType) {
		if (marketType == HqInterface$MarketType.SH) {
			return "cn.sh";
		} else if (marketType == HqInterface$MarketType.SZ) {
			return "cn.sz";
		}
		return "";
	}

	/**
	 * The market of a security code: codes starting with 5, 6 or 9 trade in Shanghai, the others in
	 * Shenzhen.
	 */
	public static String convertMarketTypeFromCode(String code) {
		if (code != null && (code.startsWith("5") || code.startsWith("6") || code.startsWith("9"))) {
			return "cn.sh";
		}
		return "cn.sz";
	}
}
