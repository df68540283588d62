package com.quanorio.trade.base;

/**
 * 日志保存配置*
 */
public class LogAddConfig {

	/**
	 * 功能--> 功能点 交易
	 */
	public static final String FUNCTIONID_LOG_TRADE = "10008";
	/**
	 * 功能--> 功能点 超时
	 */
	public static final String FUNCTIONID_LOG_TIMEOUT = "20000";




	/**
	 * 交易页点击
	 */
	public static final String FUNCTION_CLICK = "trade_function_click";


	/**
	 *交易页
	 */
	public static final String path_jiaoyi_out="path_jiaoyi_out";

	/**
	 * 交易页 撤单
	 */
	public static final String click_jy_cd= "click_jy_cd";

	/**
	 * 持仓页
	 */
	public static final String path_jy_cc_in="path_jy_cc_in";


	/**
	 * 查询页 卖出
	 */
	public static final String click_cx_mc="click_cx_mc";


	/**
	 * 查询页 买入
	 */
	public static final String click_cx_mr="click_cx_mr";

	/**
	 * 查询页 今日委托
	 */
	public static final String click_cx_jrwt="click_cx_jrwt";

	/**
	 * 查询页 今日成交
	 */
	public static final String click_cx_jrcj="click_cx_jrcj";


	/**
	 * 查询页 历史成交
	 */
	public static final String click_cx_lscj="click_cx_lscj";


	/**
	 * 查询页 撤单
	 */
	public static final String click_cx_cd="click_cx_cd";


	/**
	 * 查询页 对账单
	 */
	public static final String click_cx_dzd="click_cx_dzd";


	/**
	 * 撤单页 撤单
	 */
	public static final String click_cd_cd="click_cd_cd";

	/**
	 * 撤单页 查询
	 */
	public static final String click_cd_cx="click_cd_cx";

	/**
	 * 撤单页 卖出
	 */
	public static final String click_cd_mc="click_cd_mc";

	/**
	 * 撤单页 买入
	 */
	public static final String click_cd_mr="click_cd_mr";



	/**
	 * 买入页
	 */
	public static final String path_jy_mr_in="path_jy_mr_in";

	/**
	 * 买入页 买入价
	 */
	public static final String click_mr_mrj="click_mr_mrj";

	/**
	 * 买入页 持仓股票
	 */
	public static final String click_mr_ccgp="click_mr_ccgp";

	/**
	 * 买入页 银证转账
	 */
	public static final String click_mr_yzzz="click_mr_yzzz";

	/**
	 * 买入页 卖出
	 */
	public static final String click_mr_mc="click_mr_mc";

	/**
	 * 买入页 撤单
	 */
	public static final String click_mr_cd="click_mr_cd";

	/**
	 * 买入页 查询
	 */
	public static final String click_mr_cx="click_mr_cx";

	/**
	 * 买入页 切换券商
	 */
	public static final String click_mr_qhqs="click_mr_qhqs";



	/**
	 * 卖出页
	 */
	public static final String path_jy_mc_in="path_jy_mc_in";

	/**
	 * 卖出页 卖出价
	 */
	public static final String click_mc_mcj="click_mc_mcj";

	/**
	 * 卖出页 持仓股票
	 */
	public static final String click_mc_ccgp="click_mc_ccgp";

	/**
	 * 卖出页 买入
	 */
	public static final String click_mc_mr="click_mc_mr";

	/**
	 * 卖出页 切换券商
	 */
	public static final String click_mc_qhqs="click_mc_qhqs";

	/**
	 * 卖出页 撤单
	 */
	public static final String click_mc_cd="click_mc_cd";

	/**
	 * 卖出页 查询
	 */
	public static final String click_mc_cx="click_mc_cx";


	/**
	 * 交易首页 交易
	 */
	public static final String click_jysy_jy	="click_jysy_jy";

	/**
	 * 交易首页 更多
	 */
	public static final String click_jysy_gd	="click_jysy_gd";

	/**
	 * 交易首页 买入
	 */
	public static final String click_jysy_mr	="click_jysy_mr";

	/**
	 * 交易首页 持仓股票
	 */
	public static final String click_jysy_ccgp	="click_jysy_ccgp";

	/**
	 * 交易首页 卖出
	 */
	public static final String click_jysy_mc	="click_jysy_mc";

	/**
	 * 交易首页 查询
	 */
	public static final String click_jysy_cx	="click_jysy_cx";

	/**
	 * 交易首页 账户分析
	 */
	public static final String click_jysy_zhfx	="click_jysy_zhfx";

	/**
	 * 交易首页 银证转账
	 */
	public static final String click_jysy_yzzz	="click_jysy_yzzz";


	/**
	 * 逆回购列表 深市
	 */
	public static final String click_nhglb_ss="click_nhglb_ss";

	/**
	 * 逆回购列表 沪市
	 */
	public static final String click_nhglb_hs="click_nhglb_hs";

	/**
	 * 逆回购列表 深市产品
	 */
	public static final String click_nhglb_sscp="click_nhglb_sscp";

	/**
	 * 逆回购列表 沪市产品
	 */
	public static final String click_nhglb_hscp="click_nhglb_hscp";

	/**
	 * 逆回购详情页 借出
	 */
	public static final String click_nhgxq_jc="click_nhgxq_jc";



	/**
	 * 交易开户引导
	 */
	public static final String click_jykhy_jcbd="click_jykhy_jcbd";

	/**
	 * 二步达 去交易
	 */
	public static final String click_jykhy_qjy	="click_jykhy_qjy";

	/**
	 * 二步达 去开户
	 */
	public static final String click_jykhy_qkh	="click_jykhy_qkh";

	/**
	 * 二部达 等待绑定
	 */
	public static final String click_jykhy_qbd="click_jykhy_qbd";

	/**
	 * 二步达 先去验证后绑定
	 */
	public static final String click_jykhy_yyzhqbd="click_jykhy_yyzhqbd";



	/**
	 * 设置解锁密码 忘记密码
	 */
	public static final String click_srmmk_fmm="click_srmmk_fmm";

	/**
	 * 打开掌上交易区
	 */
	public static final String click_khydy_gdjyqs="click_khydy_gdjyqs";

	/**
	 * 打开金手指交易区
	 */
	public static final String click_khydy_jskh="click_khydy_jskh";
	/**
	 * 效果区
	 */
	public static final String click_khydy_msjy="click_khydy_msjy";
	/**
	 * 设置解锁密码模块 使用默认解锁密码
	 */
	public static final String click_srmmk_mm="click_srmmk_mm";


	/**
	 * 银证转账 转账记录
	 */
	public static final String click_yzzz_zzjl	="click_yzzz_zzjl";



	/***添加随意输入模块***/
	public static final String	click_srmmk_yx="click_srmmk_yx";

	/**
	 * 极速申购 申购
	 */
	public static final String click_jjss_sg="click_jjss_sg";

	/**
	 * 极速申购 赎回
	 */
	public static final String click_jjss_sh="click_jjss_sh";


	/**开户 平安开户**/
	public static final String	click_kh_pakh="click_kh_pakh";

	/**切换券商 退出登录**/
	public static final String	click_qhqs_tcdl="click_qhqs_tcdl";

	/**切换券商 选择更多券商**/
	public static final String	click_qhqs_xzgdqs="click_qhqs_xzgdqs";

}
