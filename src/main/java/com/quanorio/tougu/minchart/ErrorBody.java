/*
 * Holds an error reply body and maps error ids to fixed messages. parseRetBody reads four fields
 * from a byte buffer starting at a given position: a 4-byte error id, a 1-byte message format
 * flag, a 4-byte message length and then the message text, and it stores each in the public
 * fields. copyBytesReqBody writes nothing, so the class only reads. getErrorMsg is a static switch
 * that needs no parsed state; it maps the id constants in the 1000s, the 9000s and the negative
 * range to their paired message strings, and it falls back to an "Unkown Error:" text for any
 * other id.
 */
package com.quanorio.tougu.minchart;

import com.quanorio.modular.dataRequest.CommonBody;

public class ErrorBody extends CommonBody{
	
	/**
	 * 错误id信息对应表
	 */
	public static final int ERROR_SYSTEM_ERR = 1001;
	public static final String ERROR_SYSTEM_ERR_MSG = "系统忙，操作失败，请稍后再试";
	public static final int ERROR_ID_ERROR_LOGON_FAIL = 1005;
	public static final String ERROR_ID_ERROR_LOGON_FAIL_MSG = "登录认证失败";
	/**
	 * No message constant is paired with 1010 and getErrorMsg has no case for it, so
	 * getErrorMsg(1010) takes the default branch.
	 */
	public static final int ERROR_ID_ERROR_CHECK_SESSION = 1010;
	public static final int ERROR_ID_ERROR_NO_RIGHT = 1012;
	public static final String ERROR_ID_ERROR_NO_RIGHT_MSG = "用户无权限";
	public static final int ERROR_ID_ERROR_INVALID_USER = 1014;
	public static final String ERROR_ID_ERROR_INVALID_USER_MSG = "用户无效";
	public static final int ERROR_ID_ERROR_PASSWORD_ERROR = 1015;
	public static final String ERROR_ID_ERROR_PASSWORD_ERROR_MSG = "密码无效";
	public static final int ERROR_ID_ERROR_BANDING_ERROR = 1016;
	public static final String ERROR_ID_ERROR_BANGDING_ERROR_MSG = "用户和手机的绑定关系不正确";
	public static final int ERROR_ID_ERROR_UNSUPPORTED_STOCK_ERROR = 1017;
	public static final String ERROR_ID_ERROR_UNSUPPORTED_STOCK_ERROR_MSG = "只支持对A、B股和封闭式基金设置提醒";
	public static final int ERROR_ID_ERROR_EXISTED_ERROR = 1018;
	public static final String  ERROR_ID_ERROR_EXISTED_ERROR_MSG = "此提醒已设置";
	public static final int ERROR_ID_ERROR_INPUT_ERROR = 1019;
	public static final String ERROR_ID_ERROR_INPUT_ERROR_MSG = "输入参数错误";
	/**
	 * 1007 also has no case in getErrorMsg and so yields the default text.
	 */
	public static final int ERROR_ID_ERROR_STOCK_CODE = 1007;
	/**
	 * getErrorMsg returns the message constant declared on the next line for this id.
	 */
	public static final int ERROR_ID_ERROR_UNSUPPORTED_STOCK_TYPE_ERROR = 1020;
	public static final String ERROR_ID_ERROR_PASSWORD_UNSUPPORTED_STOCK_TYPE_ERROR_MSG = "网站用户名或密码错";
	//注册错误
	public static final int ERROR_ID_REGISTER_NAME_ERR = 1021;
	public static final String ERROR_ID_REGISTER_NAME_ERR_MSG = "用户名错误或用户名已存在";
	//注册失败
	public static final int ERROR_ID_REGISTER_FAILED = 1022;
	public static final String ERROR_ID_REGISTER_FAILED_MSG = "注册失败";
	
	/**
	 * Each code from 9001 to 9011 has a message constant beside it and a matching case in
	 * getErrorMsg.
	 */
	public static final int ERROR_ID_CONNECT          =   9001;        //9001No connection with servers 
	public static final String ERROR_ID_CONNECT_MSG       =   "无法连接服务器";       //9001No connection with servers 
	public static final int ERROR_ID_PRE_PROCESS_PACKAGE   = 9002   ;      //9002Pre progress package error
	public static final String ERROR_ID_PRE_PROCESS_PACKAGE_MSG   = "请求包预处理错误";      //9002Pre progress package error
	public static final int ERROR_ID_COPY_PACKAGE       = 9003;       //9003Copy package error
	public static final String ERROR_ID_COPY_PACKAGE_MSG       = "复制请求包错误";       //9003Copy package error
	public static final int ERROR_ID_SEND_PACKAGE       =   9004;       //9004Send package error
	public static final String ERROR_ID_SEND_PACKAGE_MSG       =   "发送请求包错误";       //9004Send package error
	public static final int ERROR_ID_OPEN_INPUT       =   9005;          //9005Open WAP HTTP input stream error
	public static final String ERROR_ID_OPEN_INPUT_MSG       =   "打开WAP HTTP输入流错误";          //9005Open WAP HTTP input stream error
	public static final int ERROR_ID_RECV_HEAD_BUFFER = 9006;             //9006Receive head buffer error
	public static final String ERROR_ID_RECV_HEAD_BUFFER_MSG = "接受包头数据失败";             //9006Receive head buffer error
	public static final int ERROR_ID_PARSE_HEAD       =   9007;            //9007Parse head error
	public static final String ERROR_ID_PARSE_HEAD_MSG       =   "解析通讯包头错误";            //9007Parse head error
	public static final int ERROR_ID_RECV_BODY_BUFFER = 9008;             //9008Receive body buffer error
	public static final String ERROR_ID_RECV_BODY_BUFFER_MSG = "接受包体数据失败";             //9008Receive body buffer error
	public static final int ERROR_ID_PARSE_BODY  = 9009 ;       //9009Parse body error
	public static final String ERROR_ID_PARSE_BODY_MSG  = "解析通讯包体错误";       //9009Parse body error
	public static final int ERROR_ID_UNENCRYPT  =    9010  ;      //9010 unencrypt wrong
	public static final String ERROR_ID_UNENCRYPT_MSG  =    "解密错误"  ;      //9010 unencrypt wrong
	public static final int ERROR_ID_WAP   = 9011;           //WAP Exception 
	public static final String ERROR_ID_WAP_MSG   = "WAP网关错误";           //WAP Exception
	
	//************导图错误码***********************************************
	/**
	 * 自选股存在
	 */
	public static final int ERROR_CODE_FAVORITESTOCK_EXIST=-105;
	/**
	 * The negative codes from -105 to -113 share the switch in getErrorMsg with the positive ids.
	 * Their values differ from every positive id, so no case label is duplicated.
	 */
	public static final String ERROR_CODE_FAVORITESTOCK_EXIST_MSG="自选股已经存在";
	
	/**
	 * 自选股不存在
	 */
	public static final int ERROR_CODE_FAVORITESTOCK_NOTEXIST=-109;
	public static final String ERROR_CODE_FAVORITESTOCK_NOTEXIST_MSG="自选股不存在";
	
	/**
	 * stockcodelist中不存在
	 */
	public static final int ERROR_CODE_STOCK_NOT_FOUND=-108;
	public static final String ERROR_CODE_STOCK_NOT_FOUND_MSG="StockCodeList中不存在";
	
	/**
	 * 个股异动提醒已经存在
	 */
	public static final int ERROR_CODE_YDGPALERT_EXIST=-107;
	public static final String ERROR_CODE_YDGPALERT_EXIST_MSG="个股异动提醒已经存在";
	
	/**
	 * 只能对股票设置提醒
	 */
	public static final int ERROR_CODE_ADD_SECURITY_ONLY=-106;
	public static final String ERROR_CODE_ADD_SECURITY_ONLY_MSG="只能对股票设置提醒";
	
	/**
	 * 个股到价提醒不存在
	 */
	public static final int ERROR_CODE_PRICEALERT_NOTEXIST=-110;
	public static final String ERROR_CODE_PRICEALERT_NOTEXIST_MSG="个股到价提醒不存在";
	
	/**
	 * 个股异动提醒不存在
	 */
	public static final int ERROR_CODE_YDGPALERT_NOTEXIST=-111;
	public static final String ERROR_CODE_YDGPALERT_NOTEXIST_MSG="个股异动提醒不存在";
	
	/**
	 * 市场异动提醒已经存在
	 */
	public static final int ERROR_CODE_SCYDALERT_EXIST=-112;
	public static final String ERROR_CODE_SCYDALERT_EXIST_MSG="市场异动提醒已经存在";
	
	/**
	 * 市场异动提醒不存在
	 */
	public static final int ERROR_CODE_SCYDALERT_NOTEXIST=-113;
	public static final String ERROR_CODE_SCYDALERT_NOTEXIST_MSG="市场异动提醒不存在";
	//************************************************************
	
	
	/**
	 * errmsgformat  '0':ascii  其他:Unicode
	 */
	public byte byt_errorMsgFormat;     
	/**
	 * errid  错误ID 
	 */
    public int i_errorId;
    /**
	 * errmsglen  错误描述字串长度
	 */
    public int i_errorMsgLength;
    /**
     * errmsgstring  错误描述字串
     */
    public String str_errorMsg;          

	/**
	 * No bytes are written at offset and the method always reports success, so this body adds
	 * nothing to an outgoing request buffer.
	 */
	@Override
	public boolean copyBytesReqBody(byte[] bytCache, int offset) {
		return true;
	}
	
	/**
	 * 解包
	 */
	@Override
	public boolean parseRetBody(byte[] bytCache,int cachePos){
		
		// A null buffer returns false before any field is assigned, so the fields keep whatever
		// values they held before.
		if(bytCache==null){
			return false;
		}
		// cachePos is a local copy, so the caller's position does not move, and the method does
		// not report how many bytes it consumed. For cachePos 10 the id is read from 10 to 13, the
		// format byte from 14, the length from 15 to 18, and the text starts at 19.
		i_errorId = Utility.utilFuncByte2int(bytCache, cachePos);
		cachePos+=4;
		
		// This direct array access throws ArrayIndexOutOfBoundsException when the buffer ends
		// before the format byte.
		byt_errorMsgFormat = bytCache[cachePos];
		cachePos+=1;
		
		i_errorMsgLength = Utility.utilFuncByte2int(bytCache, cachePos);
		cachePos+=4;
		
		// The test is against the character '0', which has the value 48, not against a zero byte.
		// A format byte of 0 or any other value takes the Unicode branch. The parsed length is
		// passed through unchanged to the Utility decoder.
		if (this.byt_errorMsgFormat == '0') {
			str_errorMsg = Utility.utilFuncBytes2AsciiString(bytCache, cachePos, this.i_errorMsgLength);
		} else {
			str_errorMsg = Utility.utilFuncUnicodeByte2String(bytCache,cachePos,this.i_errorMsgLength);
		}
		
		// The method returns true whenever the buffer is non-null. The values read are not checked
		// against the known error ids.
		return true;
		
	}
	
	/**
	 * 根据errid获取对应的错误描述信息
	 * @param i_errId
	 */
	public static String getErrorMsg(int i_errId) {
		// Every branch of the switch, the default included, assigns this variable, so this initial
		// value is never returned.
		String str_errMsg = "";
		// The case labels are compile-time constants. Giving two of the id constants the same
		// value would stop this switch from compiling, so each listed id must stay unique.
		switch (i_errId) {
			case ERROR_SYSTEM_ERR:
				str_errMsg = ERROR_SYSTEM_ERR_MSG;
				break;
			case ERROR_ID_ERROR_LOGON_FAIL:
				str_errMsg = ERROR_ID_ERROR_LOGON_FAIL_MSG;
				break;
			case ERROR_ID_ERROR_NO_RIGHT:
				str_errMsg = ERROR_ID_ERROR_NO_RIGHT_MSG;
				break;
			case ERROR_ID_ERROR_INVALID_USER:
				str_errMsg = ERROR_ID_ERROR_INVALID_USER_MSG;
				break;
			case ERROR_ID_ERROR_PASSWORD_ERROR:
				str_errMsg = ERROR_ID_ERROR_PASSWORD_ERROR_MSG;
				break;
			case ERROR_ID_ERROR_BANDING_ERROR:
				str_errMsg = ERROR_ID_ERROR_BANGDING_ERROR_MSG;
				break;
			case ERROR_ID_ERROR_UNSUPPORTED_STOCK_ERROR:
				str_errMsg = ERROR_ID_ERROR_UNSUPPORTED_STOCK_ERROR_MSG;
				break;
			case ERROR_ID_ERROR_EXISTED_ERROR:
				str_errMsg = ERROR_ID_ERROR_EXISTED_ERROR_MSG;
				break;
			case ERROR_ID_ERROR_INPUT_ERROR:
				str_errMsg = ERROR_ID_ERROR_INPUT_ERROR_MSG;
				break;
			case ERROR_ID_ERROR_UNSUPPORTED_STOCK_TYPE_ERROR:
				str_errMsg = ERROR_ID_ERROR_PASSWORD_UNSUPPORTED_STOCK_TYPE_ERROR_MSG;
				break;
			case ERROR_ID_REGISTER_NAME_ERR:
				str_errMsg = ERROR_ID_REGISTER_NAME_ERR_MSG;
				break;
			case ERROR_ID_REGISTER_FAILED:
				str_errMsg = ERROR_ID_REGISTER_FAILED_MSG;
				break;
			// From here the transport error ids in the 9000s are mapped.
			case ERROR_ID_CONNECT:
				str_errMsg=ERROR_ID_CONNECT_MSG;
				break;
			case  ERROR_ID_PRE_PROCESS_PACKAGE:
				str_errMsg=ERROR_ID_PRE_PROCESS_PACKAGE_MSG;
				break;
			case ERROR_ID_COPY_PACKAGE:
				str_errMsg=ERROR_ID_COPY_PACKAGE_MSG;
				break;
			case  ERROR_ID_SEND_PACKAGE:
				str_errMsg=ERROR_ID_SEND_PACKAGE_MSG;
				break;
			case ERROR_ID_OPEN_INPUT:
				str_errMsg=ERROR_ID_OPEN_INPUT_MSG;
				break;
				
			case ERROR_ID_RECV_HEAD_BUFFER:
				str_errMsg=ERROR_ID_RECV_HEAD_BUFFER_MSG;
				break;
			case ERROR_ID_PARSE_HEAD:
				str_errMsg=ERROR_ID_PARSE_HEAD_MSG;
				break;
			case ERROR_ID_RECV_BODY_BUFFER:
				str_errMsg=ERROR_ID_RECV_BODY_BUFFER_MSG;
				break;
			case ERROR_ID_PARSE_BODY:
				str_errMsg=ERROR_ID_PARSE_BODY_MSG;
				break;
			case ERROR_ID_UNENCRYPT:
				str_errMsg=ERROR_ID_UNENCRYPT_MSG;
				break;
			case ERROR_ID_WAP:
				str_errMsg=ERROR_ID_WAP_MSG;
				break;
				
			// From here the negative ids are mapped.
			case ERROR_CODE_FAVORITESTOCK_EXIST:
				str_errMsg=ERROR_CODE_FAVORITESTOCK_EXIST_MSG;
				break;
			case ERROR_CODE_FAVORITESTOCK_NOTEXIST:
				str_errMsg=ERROR_CODE_FAVORITESTOCK_NOTEXIST_MSG;
				break;
			case ERROR_CODE_STOCK_NOT_FOUND:
				str_errMsg=ERROR_CODE_STOCK_NOT_FOUND_MSG;
				break;
			case ERROR_CODE_YDGPALERT_EXIST:
				str_errMsg=ERROR_CODE_YDGPALERT_EXIST_MSG;
				break;
			case ERROR_CODE_ADD_SECURITY_ONLY:
				str_errMsg=ERROR_CODE_ADD_SECURITY_ONLY_MSG;
				break;
			case ERROR_CODE_PRICEALERT_NOTEXIST:
				str_errMsg=ERROR_CODE_PRICEALERT_NOTEXIST_MSG;
				break;
			case ERROR_CODE_YDGPALERT_NOTEXIST:
				str_errMsg=ERROR_CODE_YDGPALERT_NOTEXIST_MSG;
				break;
			case ERROR_CODE_SCYDALERT_EXIST:
				str_errMsg=ERROR_CODE_SCYDALERT_EXIST_MSG;
				break;
			case ERROR_CODE_SCYDALERT_NOTEXIST:
				str_errMsg=ERROR_CODE_SCYDALERT_NOTEXIST_MSG;
				break;
			default :
				// The id is appended in decimal: getErrorMsg(1010) returns "Unkown Error:1010",
				// and an id of 0 gives "Unkown Error:0".
				str_errMsg = "Unkown Error:"+i_errId;
				break;
		
		}
		return str_errMsg;
	}
	
	@Override
	public String toString() {
		// byt_errorMsgFormat is concatenated as a byte, so it prints as a decimal number. An ASCII
		// flag of '0' shows as 48.
		return "ErrorBody [byt_errorMsgFormat=" + byt_errorMsgFormat + ", i_errorId=" + i_errorId + ", i_errorMsgLength=" + i_errorMsgLength + ", str_errorMsg=" + str_errorMsg + "]";
	}
	
}
