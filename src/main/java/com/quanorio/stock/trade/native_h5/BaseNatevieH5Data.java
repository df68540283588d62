/*
 * Defines the native functions a web page may ask for by a numeric-string id, each enum constant
 * pairing a name, an id and a description, and resolves the id a page sends back to its constant.
 * The interface also carries string constants, such as the log tag, that implementers inherit.
 */
package com.quanorio.stock.trade.native_h5;

import android.util.Log;

import com.quanorio.stock.trade.utils.StringUtils;

public interface BaseNatevieH5Data {
	public static enum FundType {
			openAccount("openAccount", "107", "开户"),
			h5conn("h5conn", "130", "h5网络请求代理"),
			bankFundTrans("bankFundTrans", "131", "银证转账"),
			reverseRepo("reverseRepo", "132", "逆回购"),
			fundComplaint("fundComplaint", "133", "基金申述"),
			brokerBind("brokerBind", "134", "券商绑定"),
			h5CheckAccountLogin("h5CheckAccountLogin", "135", "h5请求平安登录柜台")
			;

			private String typename;
			private String typeId;
			private String typeDes;
			private FundType(String typename, String typeId, String typeDes){
				this.typename = typename;
				this.typeId = typeId;
				this.typeDes = typeDes;
			}
			public String getTypename() {
				return typename;
			}
			/**
			 * These setters change the shared enum constant itself, so changing an id also changes
			 * what getTypeById matches for every caller.
			 */
			public void setTypename(String typename) {
				this.typename = typename;
			}
			
			public String getTypeId() {
				return typeId;
			}
			public void setTypeId(String typeId) {
				this.typeId = typeId;
			}
			
			public String getTypeDes() {
				return typeDes;
			}
			public void setTypeDes(String typeDes) {
				this.typeDes = typeDes;
			}
			/**
			 * Scans the constants in declaration order and returns the first whose id equals the
			 * argument, e.g. "131" gives bankFundTrans; a null, empty or unknown id gives null.
			 */
			public static FundType getTypeById(String id){
				Log.e(TAG, "getTypeById id->"+id);
				if(!StringUtils.isEmpty(id)){
					for(FundType type: FundType.values()){
						if(type.getTypeId().equals(id)){
							return type;
						}
					}
				}
				return null;
			}
	};

	public static final String DOM = "jrj";
	public static final String TAG = "BaseNatevieH5Data";

}
