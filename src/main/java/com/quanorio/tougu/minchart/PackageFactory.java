/*
 * Builds request Package objects from a request ID, a sub-ID and an argument object.
 * createPackageBody chooses how the body is made: for most IDs the caller's object must already be
 * a CommonBody and is cast, while the time-line, F10 list, bulletin list and K-line IDs build a
 * body from fixed values or the passed stock code. createPackage then wraps the body with ID,
 * client ID, ID type and length. Unknown IDs, or a null body, give a null Package.
 */
package com.quanorio.tougu.minchart;

import android.util.Log;

import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.modular.dataRequest.BulletinListBody;
import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.F10ListBody;
import com.quanorio.modular.dataRequest.KlineBody;

public class PackageFactory {
	/**
	 * Static and mutable: each K-line body built afterwards requests this many records.
	 */
	public static int klineReqNum=130;
	
	/**
	 * A wrong argument type throws ClassCastException; null passes through and makes createPackage
	 * return null.
	 */
	static CommonBody createBodyByObj(int i_reqid, int subId,Object obj) {
		return (CommonBody)obj;
	}

	static CommonBody createRtlinePackageBody(int i_reqid, int subId,Object obj) {
		RtBody body = new RtBody();
		body.reqStockCode = (StockCode) obj; 
		return body;
	}
	
	static CommonBody  createF10ListPackageBody(int i_reqid, int subId,Object obj) {
		F10ListBody body = new F10ListBody();
		return body;
	}
	
	/**
	 * The argument object is ignored; the request count and the other parameter are fixed values.
	 */
	static CommonBody  createBulletinListPackageBody(int i_reqid, int subId,Object obj) {
		BulletinListBody body = new BulletinListBody();
		body.i_reqNum=20;
		body.i_reqProId=1020025;
		return body;
	}
	
	
	/**
	 * Example: subType 0x0105 (261) gives cycle 5 and fuquan 1. The three MA parameters are fixed
	 * at 5, 10 and 20.
	 */
	static CommonBody createKlinePackageBody(int i_reqId, int subType,Object obj) {
		KlineBody body = new KlineBody();
		body.reqStockCode = (StockCode) obj;
		//subType的低8位代表周期，其余高位代表复权
		Log.d("subType=",""+subType);
		body.reqCycle = (short) (subType & 0xFF);
		body.fuquan = (short) (subType >> 8);
		Log.d("reqCycle=",""+body.reqCycle);
		Log.d("reqFuquan=",""+body.fuquan);
		body.reqMaParam1 = 5;
		body.reqMaParam2 = 10;
		body.reqMaParam3 = 20;
		body.reqNum = klineReqNum;
		return body;
	}
	public static CommonBody createPackageBody(int i_reqId,int subId, Object obj) {
		CommonBody body = null;
		switch (i_reqId) 
		{
		case Package.REQID_HS_TRADE_SEND_REQUEST:
    	case Package.REQID_KJAVA_F10_TEXT:
    	case Package.REQID_KJAVA_BULLETIN_TEXT:
    	case Package.REQID_KJAVA_TECH:
    	case Package.REQID_KJAVA_COMPOSITION:
    	case Package.REQID_JSON_MYSTOCK:
    	case Package.REQID_JSON_MAINFLOW:
    	case Package.REQID_JSON_MAINFLOWPHASE:
    	case Package.REQID_JSON_INDUSTRYFLOW:
    	case Package.REQID_JSON_CONCEPTFLOW:
    	case 	Package.REQID_JSON_STOCKFLOW:
		case  Package.REQID_JSON_STOCKFLOWPHASE:
		case Package.REQID_JSON_INDUSTRYFLOWPHASE:
			case Package.REQID_JSON_CONCEPTFLOWPHASE:
     		case Package.REQID_KJAVA_DRIVER:
     		case Package.REQID_KJAVA_MULTILINE_INFO:	
     		case Package.REQID_KJAVA_MULTILINE_INFO_GONGGAO:
     		case Package.REQID_KJAVA_MULTILINE_INFO_CAI_FU:
     		case Package.REQID_KJAVA_MULTILINE_INFO_JIAN_GU:
     		case Package.REQID_KJAVA_POPUP_BULLETIN:
     		case Package.REQUEST_A_H_COMPARE_PRICE_ID_KJAVA_HK:
     		case Package.REQUEST_INDEXES_ID_KJAVA_HK:
     		case Package.REQUEST_RANK_QUOTE_ID_KJAVA_HK:
			body = createBodyByObj(i_reqId,subId,obj);
			break;
		case Package.REQID_KJAVA_RTLINE:
		case Package.REQUEST_ONE_STOCK_RT_ID_KJAVA_HK:
			body = createRtlinePackageBody(i_reqId,subId,obj);
			break;
		case Package.REQID_KJAVA_F10_COLUMN_LIST:
			body = createF10ListPackageBody(i_reqId,subId,obj);
			break;
		case Package.REQID_KJAVA_BULLETIN_LIST:
			body = createBulletinListPackageBody(i_reqId,subId,obj);
			break;
		case Package.REQID_KJAVA_KLINE_NEW:
		case Package.REQUEST_ONE_STOCK_KLINE_ID_KJAVA_HK:
			body = createKlinePackageBody(i_reqId,subId,obj);
			break;
		}

		return body;
	}
	
	
	
	/**
	 * Returns null when no body can be built. Otherwise the body is attached last, so setBody
	 * computes reqLength from it.
	 */
	public static  Package createPackage(int i_reqId,int subId, Object obj,
			int client_id,boolean retry) {
		CommonBody body = createPackageBody(i_reqId, subId,obj);
		if (null == body) {
			Log.d("PackageFactory.createPackage", "body is null");
			return null;
		}		
		Package pkg = new Package();
		pkg.reqId = i_reqId;
		pkg.reqClientObjId = client_id;
		pkg.reqIdType = Package.ReqIdToReqIdType(i_reqId);
		pkg.setBody(body);
		return pkg;
	}
	
}
