/*
 * Holds fixed application values as static constants. These cover a preference file name and key
 * names with their on/off values, success messages shown to the user, an HTML page template for
 * help text, two PEM-encoded certificates, connection timeouts, and an SMS sender number with a
 * message pattern. The HELP template carries a %@ marker in its body where content goes. Java's
 * String.format rejects an @ conversion, so that marker must be filled by a plain text replace.
 * JRJ_VCODE_TEMPLATE is a regular expression whose single capture group (\\d+) picks the digit
 * code out of a matching message.
 */
package com.quanorio.trade.base;

/**
 * Every field is a static final primitive or String with a constant initializer. That makes each
 * one a compile-time constant copied into the classes that use it, so changing a value needs those
 * classes rebuilt too.
 */
public final class Setting {
	/** force description start activity or not */
	public static final boolean FORCE_START = false;
	
	/** update description start activity or not */
	public static final boolean UPDATE_ON_START = true;
	
	/** the alert button's text size */
	public static final int ALERT_BUTTON_TEXT_SIZE = 18;
	
	/** setting preferences name */
	public static final String SETTING = "setting";
	
	/** the user's setting preference */
	public static final String AUTO_LOGIN = "auto_login";
	/**
	 * Key name for the first-login flag. These strings are lookup keys, not stored values, so
	 * renaming one leaves data saved under the old key unreachable.
	 */
	public static final String IS_FIRST_LOGIN = "first_login";
	/**
	 * Key name under which the login name is kept, separate from every password key below.
	 */
	public static final String LOGIN_NAME = "loginname";
	/**
	 * PASSWD, IMG_PASSWD and GESTURE_PASSWD are three distinct keys, so each kind of password is
	 * stored apart from the others.
	 */
	public static final String PASSWD = "passwd";
	/**
	 * Key for the image password. It is kept apart from IMG_LOCK_ERROR_TIMES, which is a count and
	 * not a key.
	 */
	public static final String IMG_PASSWD = "img_passwd";
	/**
	 * Key for the gesture password. Its enabled state uses GESTURE_PASSWD_OFF and
	 * GESTURE_PASSWD_ON below.
	 */
	public static final String GESTURE_PASSWD = "gesture_passwd";
	
	/** the gesture passwd length */
	public static final int GESTURE_PASSWD_LEN = 4;
	/**
	 * Built from GESTURE_PASSWD_LEN, and both parts are constants, so the joined text is fixed at
	 * compile time. With a length of 4 it reads that the gesture password needs at least 4 and
	 * asks for re-entry. Changing the length constant updates this message with it.
	 */
	public static final String GESTURE_PASSWD_LEN_STR = "手势密码至少" +
			GESTURE_PASSWD_LEN + "位,请重新输入";
	
	/**
	 * Off is 0 and on is 1, the same pair of values as AUTO_LOGIN_OFF and AUTO_LOGIN_ON. Both
	 * flags can therefore be held in the same int form.
	 */
	public static final int GESTURE_PASSWD_OFF = 0;
	/**
	 * Enabled value for the gesture password flag. It matches AUTO_LOGIN_ON.
	 */
	public static final int GESTURE_PASSWD_ON = 1;
	/** the auto login's value */
	public static final int AUTO_LOGIN_OFF = 0;
	/**
	 * Enabled value for auto login, 1, equal to GESTURE_PASSWD_ON. A single comparison against 1
	 * therefore tests either flag as on.
	 */
	public static final int AUTO_LOGIN_ON = 1;
	
	/** 图片锁允许的错误次数 */
	public static final int IMG_LOCK_ERROR_TIMES = 5;
	
	/**取款成功标识*/
	public static final String TAKE_SUCCESS = "取款成功";
	
	/**存款成功标识*/
	public static final String RECHARGE_SUCCESS = "存款成功";
	
	/**定投添加成功*/
	public static final String PLAN_ADD_SUCCESS = "计划添加成功";
	
	/**定投变更成功*/
	public static final String PLAN_CHANGE_SUCCESS = "计划变更成功";
	
	/** 帮助界面 */
	public static final String HELP = "<html>"+
		"<head>"+
		"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"+
		"<title>帮助</title>"+
		"</head>"+
		"<style type=\"text/css\">"+
		"    body {margin:0;padding:0;font-size:16px;font-family:\"微软雅黑\";background-color:#ffffff;padding:10px;}"+
		"h1 {font-size:18px;margin:10px 0 6px 0;}"+
		".color_red {color:#c00;}"+
		"a {color:#1515ef; text-decoration:none;}"+
		"a:hover {color:#c00; text-decoration:underline;}"+
		"p{line-height:25px;margin:0; text-indent:0em;}"+
		".Explain p {text-indent:0;}"+
		".pe2 a{color:#c00;}"+
		".mt30{margin-top:30px;}"+
		"</style>"+
		"<body>"+
		"    %@"+
		"</body>"+
		"</html>";
	
	/** 认证证书 线上 */
	public static final String ONLINE_SSL_CERT = "-----BEGIN CERTIFICATE-----\n"+
			"MIIGGTCCBQGgAwIBAgIQMOcAFudjGLoM9eS2EhCb1DANBgkqhkiG9w0BAQUFADCB\n"+
			"vjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQL\n"+
			"ExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTswOQYDVQQLEzJUZXJtcyBvZiB1c2Ug\n"+
			"YXQgaHR0cHM6Ly93d3cudmVyaXNpZ24uY29tL3JwYSAoYykwNjE4MDYGA1UEAxMv\n"+
			"VmVyaVNpZ24gQ2xhc3MgMyBFeHRlbmRlZCBWYWxpZGF0aW9uIFNTTCBTR0MgQ0Ew\n"+
			"HhcNMTMwNzI0MDAwMDAwWhcNMTQwNzI0MjM1OTU5WjCCAVUxEzARBgsrBgEEAYI3\n"+
			"PAIBAxMCQ04xGDAWBgsrBgEEAYI3PAIBAhQHQmVpamluZzEYMBYGCysGAQQBgjc8\n"+
			"AgEBFAdCZWlqaW5nMR0wGwYDVQQPExRQcml2YXRlIE9yZ2FuaXphdGlvbjEYMBYG\n"+
			"A1UEBRMPMTEwMTAyMDAxODY2NjY3MQswCQYDVQQGEwJDTjEQMA4GA1UECBQHQmVp\n"+
			"amluZzEQMA4GA1UEBxQHQmVpamluZzFCMEAGA1UEChQ5QmVpamluZyBGdWh1YSBJ\n"+
			"bm5vdmF0aW9uIFRlY2hub2xvZ3kgRGV2ZWxvcG1lbnQgQ28uLCBMdGQuMRMwEQYD\n"+
			"VQQLFApGdW5kIGRlcHQuMTMwMQYDVQQLFCpUZXJtcyBvZiB1c2UgYXQgd3d3LnZl\n"+
			"cmlzaWduLmNvbS9ycGEgKGMpMDUxEjAQBgNVBAMUCXQuanJqLmNvbTCCASIwDQYJ\n"+
			"KoZIhvcNAQEBBQADggEPADCCAQoCggEBAKVJQBGf65AKw4lTukoNqV815IttOsVM\n"+
			"2EusV/30Ms/SO6lQXRpQkwkRjLp2OQDiN6CIn6t5rrK+L1xNHIVVZwdVfKnqPJOD\n"+
			"Brf+HE03Ca6xOEOuPXA5aI5AQQatibY7rt11oe0JgxhYgbPN21PHbhNaBColwwSw\n"+
			"Hmh/2PevorelSmMWlKYcpFMnPOXuiv+y13yp2PxsSDlt/4Uk+Wns1W1LWzEv5YLh\n"+
			"XFhP032xrpiKWZZNqRu7rSfF0NI4+WxcGiD5C9sNHwIFTGFqUwCTol8cZAA2erXN\n"+
			"CzUP/tqRI9ijg2iEKFRynF4v1U6OvGcMw413iilBKcKxQD6fwUw+7zECAwEAAaOC\n"+
			"AXcwggFzMBQGA1UdEQQNMAuCCXQuanJqLmNvbTAJBgNVHRMEAjAAMA4GA1UdDwEB\n"+
			"/wQEAwIFoDBEBgNVHSAEPTA7MDkGC2CGSAGG+EUBBxcGMCowKAYIKwYBBQUHAgEW\n"+
			"HGh0dHBzOi8vd3d3LnZlcmlzaWduLmNvbS9jcHMwPgYDVR0fBDcwNTAzoDGgL4Yt\n"+
			"aHR0cDovL0VWSW50bC1jcmwudmVyaXNpZ24uY29tL0VWSW50bDIwMDYuY3JsMCgG\n"+
			"A1UdJQQhMB8GCCsGAQUFBwMBBggrBgEFBQcDAgYJYIZIAYb4QgQBMB8GA1UdIwQY\n"+
			"MBaAFE5DyB127zdTek/yWG+U8zji1b3fMG8GCCsGAQUFBwEBBGMwYTAkBggrBgEF\n"+
			"BQcwAYYYaHR0cDovL29jc3AudmVyaXNpZ24uY29tMDkGCCsGAQUFBzAChi1odHRw\n"+
			"Oi8vRVZJbnRsLWFpYS52ZXJpc2lnbi5jb20vRVZJbnRsMjAwNi5jZXIwDQYJKoZI\n"+
			"hvcNAQEFBQADggEBABdUESXcvBaMN1j31yYeGO4o0gXj6VfnEToSEVelfvblNgww\n"+
			"i0CsLcEw4toReyLb3q/fiR5CYpWm4hFQbbbgjFpg6Zz30WHSALA8/e1fIgyk4wKI\n"+
			"Rl7SIDpdUud39v5DFpLxh8YbExor9a1C+T7g4cPjHEYvT5AYdPi/eonoAjWuClGL\n"+
			"Q+qfLrnZcsOfRyo5oAtifsGuLHvvJxcF0h5aLamyrwic0CZ6NM7HatTGD5Ymd11e\n"+
			"Nq/Bv08Kcid10gjWMPxhjwk9VLZbJ7YJQp7oaPD68pEhLxiY3aj550Cfyoi5Jk9p\n"+
			"EDHBZJemzOnEAxe8l0tU+6oiOSUmVJ/Dp6Egfsg=\n"+
			"-----END CERTIFICATE-----\n";
	
	/** 认证证书  */
	public static final String SSL_CERT = "-----BEGIN CERTIFICATE-----\n"+
			"MIICfzCCAegCCQDr0cOObPNLqTANBgkqhkiG9w0BAQUFADCBgzELMAkGA1UEBhMC\n"+
			"Q04xEDAOBgNVBAgMB2JlaWppbmcxEDAOBgNVBAcMB2JlaWppbmcxDDAKBgNVBAoM\n"+
			"A3hsZDEMMAoGA1UECwwDeGpiMRYwFAYDVQQDDA0xOTIuMTY4LjU0LjIyMRwwGgYJ\n"+
			"KoZIhvcNAQkBFg1hZG1pbkB4amIuY29tMB4XDTEzMDQyODA2MjQyNFoXDTE0MDQy\n"+
			"ODA2MjQyNFowgYMxCzAJBgNVBAYTAkNOMRAwDgYDVQQIDAdiZWlqaW5nMRAwDgYD\n"+
			"VQQHDAdiZWlqaW5nMQwwCgYDVQQKDAN4bGQxDDAKBgNVBAsMA3hqYjEWMBQGA1UE\n"+
			"AwwNMTkyLjE2OC41NC4yMjEcMBoGCSqGSIb3DQEJARYNYWRtaW5AeGpiLmNvbTCB\n"+
			"nzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwkvNfeQhZAV6mK/uj7uBiw3FmedA\n"+
			"HrGBQwuWoNehPtiQC/gvUrlAraFldIK5SmYqlJk94DRhk6dZGA3DOJuQmJVqcII+\n"+
			"8BVCFyJP8RlUYyvRrl52P9C7PP2EQwUUhWebupDKOvrPuRS9fiHTgz3j6LKtg2O4\n"+
			"Qd+jUS+VZu7iP2ECAwEAATANBgkqhkiG9w0BAQUFAAOBgQAj6mHyEQJrqsKBJvin\n"+
			"OqJlMbNi8964CvTUgtGMHAlpA86xrHqZGJsyvr+bekbgr+gVwn9N5MhhaRBnHoN/\n"+
			"Y7Nw7AuMqrzxc+vujpuQ+rpul8MaRhoRhOYZ7g1ruA7qEk87Fjrw4bYpXMcnNy3Y\n"+
			"QeIZNmqBuUjQ5/JG6AL469tT1g==\n"+
			"-----END CERTIFICATE-----\n";
	
	/**最大时间间隔*/
	public static final int SOCKET_TIMEOUT = 20000;
	/**最大时间间隔*/	
	public static final int HTTP_CONN_TIMEOUT = 20000;
	
	/** 短信服务 电话号码*/
	public static final String JRJ_VCODE_PHONE = "10690000";
	
	/** 短信模板 */
	public static final String JRJ_VCODE_TEMPLATE = "尊敬的用户您好，您正在进行开户注册操作。您的验证码是(\\d+)，";
}
