/*
 * Defines the numeric request IDs of a binary request/reply protocol and one request or reply item
 * in it. A request is a 12-byte head (id, total length, client object id, each a 4-byte int
 * written by Utility) followed by a body. A reply head has the same three ints plus a success
 * byte, 13 bytes. setBody fixes reqLength and copyBytes serializes the request. On the reply side,
 * parse reads the head, picks a body class by retId (or ErrorBody when the success byte is 0) and
 * hands it the rest of the buffer.
 */
package com.quanorio.tougu.minchart;

import com.quanorio.modular.dataRequest.BulletinBody;
import com.quanorio.modular.dataRequest.BulletinListBody;
import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.CompositionStockBody;
import com.quanorio.modular.dataRequest.DriverStockBody;
import com.quanorio.modular.dataRequest.F10ListBody;
import com.quanorio.modular.dataRequest.JsonFavoriteBody;
import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.modular.dataRequest.MultiLineInfoBody;
import com.quanorio.modular.dataRequest.ReportIndexBody;
import com.quanorio.modular.dataRequest.TechBody;

public class Package {

	/**
	 * Equals 40000. Its low byte has only bit 6 set, so OR-ing values below 0x40 is the same as
	 * adding: REQID_KJAVA_RTLINE is 40001, and REQID_JSON_MYSTOCK (0x33) is 40051.
	 */
	public static final int REQID_KJAVA_BASE_ID = 0x9C40;
	
	//K线	   
	public final static int REQID_KJAVA_KLINE_NEW           =40043;
	//分时	   
	public final static int REQID_KJAVA_RTLINE              =REQID_KJAVA_BASE_ID | 0x000000001;
	//f10专用   
	//资料目录
	public final static int REQID_KJAVA_F10_COLUMN_LIST     =REQID_KJAVA_BASE_ID | 0x00000000B;
	//资料内容
	public final static int REQID_KJAVA_F10_TEXT            =REQID_KJAVA_BASE_ID | 0x00000000C;
	//多行资料找配合滚动公告联合使用
	public final static int REQID_KJAVA_MULTILINE_INFO      =REQID_KJAVA_BASE_ID | 0x00000000F;
	//滚动公告
	public final static int REQID_KJAVA_MULTILINE_INFO_GONGGAO=REQID_KJAVA_BASE_ID | 0x000000010;
	//简顾资料
	public final static int REQID_KJAVA_MULTILINE_INFO_JIAN_GU=REQID_KJAVA_BASE_ID | 0x000000012;
	//财富达人资料
	public final static int REQID_KJAVA_MULTILINE_INFO_CAI_FU=REQID_KJAVA_BASE_ID | 0x000000013;
	// 消息弹头
	public final static int REQID_KJAVA_POPUP_BULLETIN      =REQID_KJAVA_BASE_ID | 0x000000014;
	
	//新闻公告相关
	//公告文件
	public final static int REQID_KJAVA_BULLETIN_LIST       =REQID_KJAVA_BASE_ID | 0x000000027;
	//公告内容
	public final static int REQID_KJAVA_BULLETIN_TEXT       =REQID_KJAVA_BASE_ID | 0x000000028;

	 //板块成份股
	public final static int REQID_KJAVA_COMPOSITION =REQID_KJAVA_BASE_ID |0X00000026;
	
	  //技术指标
	public final static int REQID_KJAVA_TECH =REQID_KJAVA_BASE_ID |0X0000002C;
	//新题材龙头
	public final static int REQID_KJAVA_DRIVER =REQID_KJAVA_BASE_ID |0X0000002D;
	
	//主力流向
	public final static int REQID_JSON_MAINFLOW = 40086;
	//主力流向阶段
	public final static int REQID_JSON_MAINFLOWPHASE = 40088;
	
	//行业流
	public final static int REQID_JSON_INDUSTRYFLOW = 40089;
	
	//概念流
	public final static int REQID_JSON_CONCEPTFLOW = 40090;
	
	//掘金
	public final static int REQID_JSON_MYSTOCK=REQID_KJAVA_BASE_ID |0X00000033;
	 //主力流向
	public final static int REQID_JSON_STOCKFLOW = 40085;
	//主力流向阶段
	public final static int REQID_JSON_STOCKFLOWPHASE = 40087;
	//行业流
	public final static int REQID_JSON_INDUSTRYFLOWPHASE = 40091;
	
	
	//概念流
	public final static int REQID_JSON_CONCEPTFLOWPHASE = 40092;
	
	//沪港通
	public static final int REQID_HS_TRADE_SEND_REQUEST                = 20000;
	
	/////////////////////////////////////////////////////////////////////////////////
	// 港股E报
	////////////////////////////////////////////////////////////////////////////////
	public static final int REQID_HK_BASE_ID                           =81000;

	/**
	 * 1.个股报价
	 */
	public static final int REQUEST_ONE_STOCK_QUOTE_ID_KJAVA_HK        =REQID_HK_BASE_ID|2;
	
	/**
	 * 2.指数报价
	 */
	public static final int REQUEST_ONE_INDEX_QUOTE_ID_KJAVA_HK        =REQID_HK_BASE_ID|3;
	
	/**
	 * 3.分时
	 */
	public static final int REQUEST_ONE_STOCK_RT_ID_KJAVA_HK           =REQID_HK_BASE_ID|4;
	
	/**
	 * 4.k线
	 */
	public static final int REQUEST_ONE_STOCK_KLINE_ID_KJAVA_HK        =REQID_HK_BASE_ID|5;

	/**
	 * 5.自选股 
	 */
	public static final int REQUEST_MY_STOCK_QUOTE_ID_KJAVA_HK         =81008;

	/**
	 * 6.自定义排序 
	 */
	public static final int REQUEST_RANK_QUOTE_ID_KJAVA_HK            =81009;

	/**
	 * 7.A+H比较^价
	 */
	public static final int REQUEST_A_H_COMPARE_PRICE_ID_KJAVA_HK     =81013;

	/**
	 * 8 . 主要指数
	 */
	public static final int REQUEST_INDEXES_ID_KJAVA_HK              =REQID_HK_BASE_ID|17;

	/**
	 * 9.查找股票
	 */
	public static final int REQUEST_QUERY_STOCKS_ID_KJAVA_HK          =81015;
	
	/**
	 * 10查委托单 在港股通中做委托要用，在数据中只是请求港股行情
	 */
	public static final int REQUEST_BARGAIN_DETAIL_ID_KJAVA_HK       =81011;

	/**
	 * 11买一卖一价格获取
	 */
	public static final int REQUEST_SEPARATE_PRICE_TABLE_ID_KJAVA_HK   =81012;


	/**
	 * 12 同步股票列表
	 */
	public static final int REQUEST_SYNCHRO_STOCKLIST_KJAVA_HK          =REQID_HK_BASE_ID|20;

	/**
	 * 13 同步股票
	 */
	public static final int REQID_SYNCHRO_STOCK_ID_KJAVA_HK            =REQID_HK_BASE_ID|21;


	/////////////////////////////////////////////////////////////////////////////////
	// 买卖通信协议ID
	////////////////////////////////////////////////////////////////////////////////
	public static final int REQID_TRADE_BASE_ID_KJAVA_HK = 90000; 

	/**
	 * 90000's low byte sets only bits 7 and 4, so OR-ing 1 to 6 adds them: login is 90001 and the
	 * last ID here is 90006.
	 */
	public static final int REQUEST_TRADE_LOGON_ID_KJAVA_HK         = REQID_TRADE_BASE_ID_KJAVA_HK | 1; //1.登录 
	public static final int REQUEST_TRADE_REQUEST_ID_KJAVA_HK        = REQID_TRADE_BASE_ID_KJAVA_HK | 2; // 2.获取未成交
	public static final int REQUEST_TRADE_MODIFY_PASSWORD_ID_KJAVA_HK   = REQID_TRADE_BASE_ID_KJAVA_HK | 3; //3.修改密码
	public static final int REQUEST_TRADE_CHECK_MONEY_ID_KJAVA_HK       = REQID_TRADE_BASE_ID_KJAVA_HK | 4; //4. 查资金
	public static final int REQUEST_TRADE_CHECK_GOODS_ID_KJAVA_HK        = REQID_TRADE_BASE_ID_KJAVA_HK | 5; //5. 查倉^
	public static final int REQUEST_TRADE_ORDER_ID_KJAVA_HK          = REQID_TRADE_BASE_ID_KJAVA_HK | 6; //6. e保

	
	/**
	 * Three 4-byte ints, as written by copyBytes.
	 */
	public static final int REQ_HEAD_LENGTH = 12; // 请求包头长度:byte
	/**
	 * Three 4-byte ints plus the one-byte success flag read by parse.
	 */
	public static final int RET_HEAD_LENGTH = 13; // 返回包头长度:byte
	
	//未定义
	public static final byte REQ_ID_TYPE_UNDEFINE       = 1;
	// 通用数据 
	public static final byte REQ_ID_TYPE_COMMON         = 2;
	// 交易数据 
	public static final byte REQ_ID_TYPE_EXCHANGE       = 3; 
	// 指标分析
	public static final byte REQ_ID_TYPE_TOPVIEW        = 4; 
	// 沪港通 
	public static final byte REQ_ID_TYPE_HS_TRADE       = 5; 
	
	/**
	 * Set by PackageFactory from the request ID via ReqIdToReqIdType.
	 */
	public byte 	reqIdType = REQ_ID_TYPE_COMMON;  // 请求包ID类型  
	public boolean  canRetry  = true;  // 发送失败后是否可以重新发送,默认可以重新发送
	public int 		reqId     = 0;  // 请求包ID  
	/**
	 * Head plus body length, kept in step by setBody; -1 when no body is set.
	 */
	int			reqLength = 0;       // 请求包长度
	public int 		reqClientObjId = 0;  // 请求对象ID  

	public int 		retId     = 0; // 返回包ID  
	int			retLength = 0;      // 返回包长度
	public int 		retClientObjId; // 返回请求对象ID
	public byte 		retSucc;    // 成功失败
	public int 		newsId;      // 消息ID
	
	private CommonBody body;  
	
	/**
	 * IDs 40000 to 40999 are common data; every other ID is undefined. For example, 40043 is
	 * common, while 81005 and 20000 are undefined.
	 */
	public static byte ReqIdToReqIdType(int reqId) {
		if ((reqId >= REQID_KJAVA_BASE_ID) && 
				(reqId <= REQID_KJAVA_BASE_ID + 999))
			return REQ_ID_TYPE_COMMON;
		else
			return REQ_ID_TYPE_UNDEFINE;
	}
	
	/**
	 * Writes only the body, with no 12-byte head in front.
	 */
	public boolean copyHSData(byte[] sendBuffer,int offset){
		return body.copyBytesReqBody(sendBuffer, offset);
	}
	// copy package to buffer
	public boolean copyBytes(byte[] sendBuffer, int offset) {
		if(sendBuffer == null)
			return false;
		Utility.utilFuncInt2byte(sendBuffer, offset, reqId);
		offset +=4;
		Utility.utilFuncInt2byte(sendBuffer, offset, reqLength);
		offset +=4;
		Utility.utilFuncInt2byte(sendBuffer, offset, reqClientObjId);
		offset +=4;
		
		return body.copyBytesReqBody(sendBuffer, offset);
	}
	
	// parse received data in the ret-item buffer
	public boolean parse(byte[] recvBuffer,int offset) {
		if(recvBuffer == null)
			return false;
		// check received length is OK
		if((recvBuffer.length - offset) < RET_HEAD_LENGTH)
			return false;
		// ret head
		retId = Utility.utilFuncByte2int(recvBuffer,offset);
		offset +=4;
		retLength = Utility.utilFuncByte2int(recvBuffer, offset);
		offset +=4;
		retClientObjId = Utility.utilFuncByte2int(recvBuffer, offset);
		offset +=4;
		retSucc =recvBuffer[offset++];
		
		
		// ret body
		if(retSucc != 0){
			body = createBodyById();
		}else{
			body = new ErrorBody();
		}
			
		if(body == null)
			return false;
		
		if(body instanceof ErrorBody)
			return body.parseRetBody(recvBuffer,offset);
		
		// IDs 40051 to 40092 get the reply length passed as well. Of the IDs createBodyById knows,
		// only REQID_JSON_MYSTOCK (40051) falls in this range.
		if((retId >=REQID_JSON_MYSTOCK)&&( retId<=REQID_JSON_CONCEPTFLOWPHASE))
		{
			return body.parseRetBody(recvBuffer,offset,retLength);
		}
		return body.parseRetBody(recvBuffer,offset);
	}
	
	/**
	 * For example, a body reporting 8 request bytes gives reqLength 20.
	 */
	public void setBody(CommonBody body) {
		this.body = body;
		if(this.body != null)
			reqLength = REQ_HEAD_LENGTH + this.body.getReqBodyLength();
		else
			reqLength = -1;
	}
	
	/**
	 * Several IDs share one body class: the A-share and Hong Kong time-line and K-line IDs map
	 * together, and all four multi-line info IDs build MultiLineInfoBody.
	 */
	private CommonBody createBodyById(){
		switch(this.retId){
		
		case REQID_KJAVA_RTLINE:case REQUEST_ONE_STOCK_RT_ID_KJAVA_HK:
			return new RtBody();
		case REQID_KJAVA_KLINE_NEW:case REQUEST_ONE_STOCK_KLINE_ID_KJAVA_HK:
			 return new KlineBody();
		case REQUEST_ONE_INDEX_QUOTE_ID_KJAVA_HK:
			return new ReportIndexBody(true);
		case REQID_KJAVA_F10_TEXT:
				return new F10TextBody();
		case REQID_KJAVA_BULLETIN_TEXT:
				return new BulletinBody();
		case REQID_KJAVA_BULLETIN_LIST:
				return new BulletinListBody();
		case REQID_KJAVA_COMPOSITION:
				return new CompositionStockBody();
		case REQID_KJAVA_F10_COLUMN_LIST:
				return new F10ListBody();
		case REQID_KJAVA_TECH:
				return new TechBody();
		case REQID_KJAVA_DRIVER:
				return new DriverStockBody();
		case REQID_KJAVA_MULTILINE_INFO_JIAN_GU:
			return new MultiLineInfoBody();
		case REQID_KJAVA_MULTILINE_INFO_CAI_FU:
			return new MultiLineInfoBody();
		case REQID_KJAVA_MULTILINE_INFO_GONGGAO:case REQID_KJAVA_MULTILINE_INFO:
			return new MultiLineInfoBody();
		case REQID_JSON_MYSTOCK:
			return new JsonFavoriteBody();
			default:
				return null;
		}
	}
	
	public CommonBody getBody(){
		return body;
	}
}
