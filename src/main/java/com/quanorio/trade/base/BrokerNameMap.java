package com.quanorio.trade.base;

/**
 * 
 * Description: 券商账号映射工具类
 * ClassName: BrokerNameMap.java
 *
 */
public  class BrokerNameMap {
	/**
	 * Broker code constant; it is the only entry defined here.
	 */
	public static final String BROKER_PAZQ = "PAZQ";
}
