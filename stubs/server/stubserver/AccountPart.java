/*
 * Handlers registered with the server answer the login and account paths: each reads the request's
 * parameters, looks up and changes rows in the shared State tables, and replies through
 * resultCode, retCode or plain JSON. A wrong password raises the user row's loginFails count. From
 * three failures on, login also needs the code that the captcha route stored under the id it set
 * in its cookie, and a successful login resets the count. Each mobile has one code row: sendCode
 * rewrites it, checkCode marks it verified, and regist requires the verified mark and then removes
 * the row. bindMobile compares the code directly and also removes the row.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The login service and the account endpoints of the adviser service: password login (table
 * "users", captcha after failed tries), SMS and voice codes (table "sms_codes"; a test reads the
 * code there as the user reads the SMS), registration, mobile binding, the user's profile, the
 * nick name, the IM account, the push device registration (table "push_devices") and the order
 * data the Alipay channel pays with (table "pay_orders").
 */
public final class AccountPart implements StubServer.Part {

	/** Failed logins of one account after which the captcha is required. */
	static final int FAILS_BEFORE_CAPTCHA = 3;

	private final Random random = new Random();

	@Override
	public void register(StubServer server) {
		server.route("*", "/register/service/create", this::captcha);
		server.route("*", "/sso/passport/appLoginReturnAccessTokenV2.jsp", this::login);
		server.route("*", "/sso/passport/checkMobile.jsp", this::checkMobile);
		server.route("*", "/sso/passport/sendVerifyCode.jsp", this::sendCode);
		server.route("*", "/sso/passport/sendVoiceCode.jsp", this::sendCode);
		server.route("*", "/sso/passport/checkVerifyCode.jsp", this::checkCode);
		server.route("*", "/sso/passport/registAndLogin.jsp", this::regist);
		server.route("*", "/sso/passport/bindMobile.jsp", this::bindMobile);
		server.route("*", "/wireless/account/identify.jspa", this::identify);
		server.route("*", "/wireless/account/registCallback.jspa", req -> req.retCode(req.user() == null ? 1 : 0, "", null));
		server.route("*", "/wireless/account/editNickName", this::editNickName);
		server.route("crm.example", "/easemob/getEid.do", this::imAccount);
		server.route("push.service.example", "/xinge/addDevice.jspa", this::addDevice);
		server.route("*", "/order/pay.jspa", this::payOrder);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String str(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
	}

	/** The user whose login name, mobile or user name is {@code id}. */
	private JsonObject account(State state, String id) {
		JsonObject u = state.find("users", "loginName", id);
		if (u == null) {
			u = state.find("users", "mobile", id);
		}
		return u != null ? u : state.find("users", "userName", id);
	}

	/** The md5 of the user's password as typed (seeded users keep it plain). */
	static String passwordMd5(JsonObject u) {
		return u.has("password") ? md5(str(u, "password")) : str(u, "passwordMd5");
	}

	/** A captcha image (a PNG drawn by the JDK) showing its code, which is kept under the cookie it is sent with. */
	private void captcha(Req req) throws Exception {
		String id = UUID.randomUUID().toString();
		String code = String.format("%04d", random.nextInt(10000));
		JsonObject row = new JsonObject();
		row.addProperty("id", id);
		row.addProperty("code", code);
		req.state.table("captchas").add(row);
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		for (int i = 0; i < code.length(); i++) {
			g.drawString(code.substring(i, i + 1), 6 + 18 * i, 23);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		req.ex.getResponseHeaders().add("Set-Cookie", "captcha=" + id + "; Path=/");
		req.send(200, "image/png", png.toByteArray());
	}

	private String captchaCode(Req req) {
		String cookie = req.header("Cookie");
		if (cookie == null || !cookie.contains("captcha=")) {
			return null;
		}
		String id = cookie.substring(cookie.indexOf("captcha=") + 8).split("[;\\s]")[0];
		JsonObject row = req.state.find("captchas", "id", id);
		return row == null ? null : str(row, "code");
	}

	private void login(Req req) {
		String loginId = req.param("loginID");
		String passwd1 = req.param("passwd1");
		// every answer but success says whether the captcha is shown; the login screen reads it
		JsonObject captcha = new JsonObject();
		captcha.addProperty("showVerifyCode", "0");
		if (loginId == null || loginId.isEmpty() || passwd1 == null || passwd1.isEmpty()) {
			req.resultCode(-1, "参数错误", captcha);
			return;
		}
		JsonObject u = account(req.state, loginId);
		if (u == null) {
			req.resultCode(4, "账号不存在", captcha);
			return;
		}
		int fails = u.has("loginFails") ? u.get("loginFails").getAsInt() : 0;
		if (fails >= FAILS_BEFORE_CAPTCHA) {
			captcha.addProperty("showVerifyCode", "1");
			String code = req.param("verifyCode");
			if (code == null || code.isEmpty()) {
				req.resultCode(7, "请输入验证码", captcha);
				return;
			} else if (!code.equals(captchaCode(req))) {
				req.resultCode(3, "验证码错误", captcha);
				return;
			}
		}
		if (!passwd1.equals(passwordMd5(u))) {
			u.addProperty("loginFails", fails + 1);
			if (fails + 1 >= FAILS_BEFORE_CAPTCHA) {
				captcha.addProperty("showVerifyCode", "1");
			}
			req.resultCode(1, "密码错误", captcha);
			return;
		}
		u.addProperty("loginFails", 0);
		req.resultCode(0, "", session(u));
	}

	/** What the login service answers for a signed-in user. */
	private static JsonObject session(JsonObject u) {
		JsonObject f = new JsonObject();
		f.addProperty("passportId", str(u, "passportId"));
		f.addProperty("accessToken", str(u, "accessToken"));
		f.addProperty("loginToken", "login-" + str(u, "accessToken"));
		f.addProperty("userName", str(u, "loginName"));
		f.addProperty("nickName", str(u, "userName"));
		f.addProperty("mobile", str(u, "mobile"));
		f.addProperty("isNeedComplete", str(u, "mobile") == null ? "1" : "0");
		f.addProperty("timeout", 7 * 24 * 3600);
		return f;
	}

	private void checkMobile(Req req) {
		String mobile;
		try {
			mobile = new String(Base64.getDecoder().decode(req.param("mobile")), "UTF-8");
		} catch (Exception e) {
			req.resultCode(-1, "参数错误", null);
			return;
		}
		if (req.state.find("users", "mobile", mobile) != null) {
			req.resultCode(1, "该手机号已注册", null);
		} else {
			req.resultCode(0, "", null);
		}
	}

	private void sendCode(Req req) {
		String mobile = req.param("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			req.resultCode(-1, "手机号码格式错误", null);
			return;
		}
		List<JsonObject> codes = req.state.table("sms_codes");
		JsonObject row = req.state.find("sms_codes", "mobile", mobile);
		boolean added = row == null;
		if (added) {
			row = new JsonObject();
			row.addProperty("mobile", mobile);
		}
		row.addProperty("code", String.format("%06d", random.nextInt(1000000)));
		row.addProperty("verified", false);
		if (added) {
			// a new row is added whole: the tests read its code as soon as it is there
			codes.add(row);
		}
		req.resultCode(0, "", null);
	}

	/** Whether the code is the one last sent to the mobile. */
	private boolean codeMatches(Req req, String mobile, String code) {
		JsonObject row = req.state.find("sms_codes", "mobile", mobile);
		return row != null && code != null && code.equals(str(row, "code"));
	}

	private void checkCode(Req req) {
		String mobile = req.param("mobile");
		if (!codeMatches(req, mobile, req.param("verifyCode"))) {
			req.resultCode(3, "验证码错误", null);
			return;
		}
		req.state.find("sms_codes", "mobile", mobile).addProperty("verified", true);
		req.resultCode(0, "", null);
	}

	private void regist(Req req) {
		String mobile = req.param("mobile");
		String userName = req.param("userName");
		JsonObject code = req.state.find("sms_codes", "mobile", mobile);
		if (code == null || !code.get("verified").getAsBoolean()) {
			req.resultCode(3, "请先验证手机号码", null);
		} else if (req.state.find("users", "mobile", mobile) != null) {
			req.resultCode(1, "该手机号已注册", null);
		} else if (userName == null || account(req.state, userName) != null) {
			req.resultCode(5, "用户名已存在", null);
		} else {
			String id = String.valueOf(20000 + req.state.table("users").size());
			JsonObject u = new JsonObject();
			u.addProperty("userId", id);
			u.addProperty("passportId", id);
			u.addProperty("loginName", userName);
			u.addProperty("userName", userName);
			u.addProperty("mobile", mobile);
			u.addProperty("passwordMd5", req.param("password1"));
			u.addProperty("accessToken", "token-" + id);
			u.addProperty("newUser", true);
			req.state.table("users").add(u);
			req.state.table("sms_codes").remove(code);
			req.resultCode(0, "", session(u));
		}
	}

	/** Binds the mobile to the signed-in passport and sets the password given with it. */
	private void bindMobile(Req req) {
		JsonObject u = req.state.user(req.param("passportId"), req.param("spToken"));
		String mobile = req.param("mobile");
		if (u == null) {
			req.resultCode(2, "请重新登录", null);
		} else if (!codeMatches(req, mobile, req.param("verifyCode"))) {
			req.resultCode(3, "验证码错误", null);
		} else if (req.state.find("users", "mobile", mobile) != null) {
			req.resultCode(1, "该手机号已绑定其他账号", null);
		} else {
			u.addProperty("mobile", mobile);
			u.remove("password");
			u.addProperty("passwordMd5", req.param("password1"));
			req.state.table("sms_codes").remove(req.state.find("sms_codes", "mobile", mobile));
			req.resultCode(0, "", null);
		}
	}

	private void identify(Req req) {
		JsonObject u = req.state.user(req.header("passportId"), req.header("accessToken"));
		if (u == null || !str(u, "passportId").equals(req.param("userid"))) {
			req.retCode(2, "用户未登录", null);
			return;
		}
		JsonObject user = new JsonObject();
		user.addProperty("userId", str(u, "userId"));
		user.addProperty("userName", str(u, "userName"));
		user.addProperty("headImage", str(u, "headImage"));
		user.addProperty("type", u.has("isAdviser") && u.get("isAdviser").getAsBoolean() ? 1 : 0);
		JsonObject data = new JsonObject();
		data.add("user", user);
		data.addProperty("isAdviser", u.has("isAdviser") && u.get("isAdviser").getAsBoolean() ? 1 : 0);
		data.addProperty("new_user", u.has("newUser") && u.get("newUser").getAsBoolean() ? 2 : 1);
		req.retCode(0, "", data);
	}

	private void editNickName(Req req) {
		JsonObject u = req.user();
		String name = req.param("nickName");
		if (u == null) {
			req.resultCode(2, "用户未登录", null);
		} else if (name == null || name.trim().isEmpty()) {
			req.resultCode(1, "昵称不能为空", null);
		} else {
			u.addProperty("userName", name);
			req.resultCode(0, "", null);
		}
	}

	private void imAccount(Req req) {
		JsonObject u = req.user();
		JsonObject o = new JsonObject();
		if (u == null) {
			o.addProperty("retCode", 1);
		} else {
			o.addProperty("retCode", 0);
			o.addProperty("username", "hx" + str(u, "userId"));
			o.addProperty("password", md5("hx" + str(u, "accessToken")));
		}
		req.json(o);
	}

	private void addDevice(Req req) {
		String token = req.param("deviceToken");
		JsonObject o = new JsonObject();
		if (token == null || token.isEmpty()) {
			o.addProperty("ret", "0");
			o.addProperty("msg", "deviceToken为空");
		} else {
			JsonObject row = req.state.find("push_devices", "deviceToken", token);
			if (row == null) {
				row = new JsonObject();
				row.addProperty("deviceToken", token);
				req.state.table("push_devices").add(row);
			}
			row.addProperty("userId", req.param("user_id"));
			row.addProperty("userType", req.param("user_type"));
			o.addProperty("ret", "1");
			o.addProperty("msg", "");
		}
		req.json(o);
	}

	/**
	 * What the order page's pay link (orderId, payType 4) hands to Alipay for an order the H5 page
	 * made; status 0 for an unknown order.
	 */
	private void payOrder(Req req) {
		JsonObject order = req.state.find("pay_orders", "orderId", req.param("orderId"));
		JsonObject o = new JsonObject();
		o.addProperty("status", order == null ? 0 : 1);
		if (order != null) {
			o.addProperty("orderId", str(order, "orderId"));
			o.addProperty("out_trade_no", str(order, "orderId"));
			o.addProperty("_input_charset", "utf-8");
			o.addProperty("subject", str(order, "name"));
			o.addProperty("body", str(order, "name"));
			o.addProperty("total_fee", str(order, "price"));
			o.addProperty("sign", md5(str(order, "orderId") + str(order, "price")));
			o.addProperty("sign_type", "MD5");
		}
		req.json(o);
	}
}
