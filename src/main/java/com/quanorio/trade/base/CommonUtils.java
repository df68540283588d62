package com.quanorio.trade.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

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

}
