/*
 * The sapi paths are registered once for each host in HOSTS through route. route finds the user
 * from a trade session row that passportLogin made, or else from the passport headers, and answers
 * 1001 when a required user is missing. It then runs the handler while holding the BrokerPart
 * class lock, so account changes happen one request at a time. Many handlers pick the account
 * named by the accountId parameter and fall back to the user's default through account. deal adds
 * a pending order's frozen cash or shares and withdraw takes them back, while fill and lend change
 * cash and holdings at once.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The broker trade gateway (sapi.broker.example, and the brokers' own hosts named by their
 * httpDomain): passport login and trade sessions, the brokers (table "brokers") and each user's
 * accounts at them (table "broker_accounts": cash, frozen cash, holdings, reverse repos lent, banks,
 * the trade password, bound or not, default or not), orders (table "broker_orders"), bank transfers
 * (table "bank_transfers") and reverse repo products (table "repo_products"). Answers are
 * {retcode, msg, data}; a positive retcode is a business error. Prices are the quote book's last
 * closes: a buy at or above the last price fills at the last price at once, likewise a sell at or
 * below it; any other order waits with its cash or shares frozen until it is cancelled.
 */
public final class BrokerPart implements StubServer.Part {

	static final String HOST = "sapi.broker.example";
	static final String[] HOSTS = { HOST, "pazq.broker.example" };
	static final double FEE_RATE = 0.0003, FEE_MIN = 5;

	@Override
	public void register(StubServer server) {
		for (String host : HOSTS) {
			route(server, host, "/sapi/v2/user/passport/login", false, this::passportLogin);
			route(server, host, "/sapi/v2/user/check/session", true, (req, u) -> req.retcode(0, "", null));
			route(server, host, "/sapi/v3/account/brokerlist/canOpenBindOrTrade", true, (req, u) -> items(req, u, null, "1".equals(req.param("def"))));
			route(server, host, "/sapi/v3/account/brokerlist/canBindOrTrade", true, (req, u) -> items(req, u, req.param("filterBrokeId"), false));
			route(server, host, "/sapi/v2/auth/set/default/account", true, this::setDefault);
			route(server, host, "/sapi/v2/config/getBrokerAttrList", false, this::brokerAttrs);
			route(server, host, "/sapi/v2/config/getStickyBrokeInfo", false, this::sticky);
			route(server, host, "/sapi/v2/account/brokerlist/available", true, this::available);
			route(server, host, "/sapi/v2/account/bind", true, this::bind);
			route(server, host, "/sapi/v2/account/query/tradable/accounts", true, this::tradableAccounts);
			route(server, host, "/sapi/v2/account/broker/open/common", true, this::openAccount);
			route(server, host, "/sapi/v2/account/bind/urlparam", true, this::tradeUrl);
			route(server, host, "/sapi/v2/account/checkLogin", true, this::checkLogin);
			route(server, host, "/sapi/v2/account/login", true, this::brokerLogin);
			route(server, host, "/sapi/v2/account/logout", true, this::brokerLogout);
			route(server, host, "/sapi/v2/deposit/client/fundNew", true, this::fundNew);
			route(server, host, "/sapi/v2/deposit/client/fund", true, this::fund);
			route(server, host, "/sapi/v2/stock/client/position", true, this::position);
			route(server, host, "/sapi/v2/stock/code/enter", true, this::codeEnter);
			route(server, host, "/sapi/v2/stock/buy/amtlimit", true, this::buyLimit);
			route(server, host, "/sapi/v2/stock/deal", true, this::deal);
			route(server, host, "/sapi/v2/trade/list/cancentrust", true, this::cancelable);
			route(server, host, "/sapi/v2/trade/withdraw", true, this::withdraw);
			route(server, host, "/sapi/v2/banktrans/account", true, this::banks);
			route(server, host, "/sapi/v2/banktrans/pwdconfig", true, this::pwdConfig);
			route(server, host, "/sapi/v2/deposit/bank/amount", true, this::bankAmount);
			route(server, host, "/sapi/v2/banktrans/doTrans", true, this::doTrans);
			route(server, host, "/sapi/v2/banktrans/transRecord", true, this::transRecord);
			route(server, host, "/sapi/v2/banktrans/getBankAccountDetail", true, this::bankAccountDetail);
			route(server, host, "/sapi/v2/reverseRepo/getReverseProductions", false, this::repoList);
			route(server, host, "/sapi/v2/reverseRepo/productionDetail", false, this::repoDetail);
			route(server, host, "/sapi/v2/fundTrade/fundInfo", false, this::fundInfo);
			route(server, host, "/sapi/v2/user/get/code", true, this::sendCode);
			route(server, host, "/sapi/v2/account/query/single/detail", true, this::accountDetail);
			route(server, host, "/sapi/v2/account/manager/all/account", true, this::managedAccounts);
			route(server, host, "/sapi/v2/account/brokerlist/binded", true, this::boundBrokers);
			route(server, host, "/sapi/v2/auth/process/userauth", true, this::answerFriend);
			route(server, host, "/sapi/v2/account/broker/invalidBind", true, this::unbindFriend);
			route(server, host, "/sapi/v2/open/del/record", true, this::deleteRecord);
			route(server, host, "/sapi/v2/account/broker/getOpStaus", true, this::openStatus);
			route(server, host, "/sapi/v2/user/complete/userInfo", true, this::completeUserInfo);
			route(server, host, "/sapi/v2/user/complete/userInfoInviteCode", true, this::completeInviteCode);
			route(server, host, "/sapi/v3/account/yqcode", true, this::checkInviteCode);
			route(server, host, "/sapi/v2/account/bind/friend/account", true, this::bindFriend);
		}
		server.route(HOST, "/fintrade/advisor/files/", this::brokerApp);
		server.route("sso.example", "/sso/passport/appLoginReturnAccessToken.jsp", this::passwordLogin);
	}

	interface UserHandler {
		void handle(Req req, JsonObject user) throws Exception;
	}

	/**
	 * A gateway path; with needsUser, the trade session (userId and sessionId) or else the
	 * passport (the passportId and accessToken headers) must name the user.
	 */
	private void route(StubServer server, String host, String path, final boolean needsUser, final UserHandler handler) {
		server.route(host, path, req -> {
			JsonObject user = user(req);
			if (needsUser && user == null) {
				req.retcode(1001, "登录已失效，请重新登录", null);
				return;
			}
			synchronized (BrokerPart.class) {
				handler.handle(req, user);
			}
		});
	}

	private static JsonObject user(Req req) {
		String userId = req.params().get("userId");
		String sessionId = req.params().get("sessionId");
		if (userId != null && sessionId != null) {
			JsonObject s = req.state.find("broker_sessions", "sessionId", sessionId);
			return s != null && userId.equals(str(s, "userId")) ? req.state.find("users", "userId", userId) : null;
		}
		return req.state.user(req.header("passportId"), req.header("accessToken"));
	}

	// ---- login and accounts

	private void passportLogin(Req req, JsonObject ignored) {
		JsonObject user = req.state.user(req.param("passportId"), req.param("accessToken"));
		if (user == null || req.param("accessToken") == null) {
			req.retcode(1002, "登录已失效，请重新登录", null);
			return;
		}
		String userId = str(user, "userId");
		JsonObject session = new JsonObject();
		session.addProperty("sessionId", UUID.randomUUID().toString());
		session.addProperty("userId", userId);
		req.state.table("broker_sessions").add(session);
		JsonObject data = new JsonObject();
		data.addProperty("sessionId", str(session, "sessionId"));
		data.addProperty("userId", userId);
		data.addProperty("flag", String.valueOf(!accounts(req.state, userId).isEmpty()));
		data.addProperty("mobileNo", str(user, "mobile"));
		data.addProperty("realName", user.has("realName") ? str(user, "realName") : str(user, "userName"));
		data.addProperty("isInvitateCode", "false");
		data.addProperty("invitateCode", str(user, "inviteCode"));
		req.retcode(0, "", data);
	}

	static List<JsonObject> accounts(State state, String userId) {
		List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonObject a : state.table("broker_accounts")) {
			if (userId.equals(str(a, "userId"))) {
				list.add(a);
			}
		}
		return list;
	}

	/** The account the request names (accountId), else the user's default one. */
	private static JsonObject account(Req req, JsonObject user) {
		String accountId = req.param("accountId");
		JsonObject def = null;
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			if (a.get("accountId").getAsString().equals(accountId)) {
				return a;
			}
			if (a.get("def").getAsBoolean()) {
				def = a;
			}
		}
		return def;
	}

	private static JsonObject broker(State state, String brokerId) {
		return state.find("brokers", "brokerId", brokerId);
	}

	private static JsonObject brokerData(State state, JsonObject a) {
		JsonObject b = broker(state, str(a, "brokerId"));
		JsonObject o = new JsonObject();
		o.addProperty("brokerId", str(a, "brokerId"));
		o.addProperty("brokerName", str(b, "brokerName"));
		o.addProperty("brokerLogo", str(b, "brokerLogo"));
		boolean bound = a.get("isbind").getAsInt() == 1;
		o.addProperty("accountId", bound ? str(a, "accountId") : "0");
		o.addProperty("fundId", bound ? str(a, "fundId") : "");
		o.addProperty("tradeWay", "1");
		o.addProperty("brokerType", "1");
		o.addProperty("statusDisplay", str(a, "statusDisplay"));
		o.addProperty("def", a.get("def").getAsBoolean());
		o.addProperty("isbind", a.get("isbind").getAsInt());
		return o;
	}

	/**
	 * The user's accounts (of one broker, when filtered; that broker's entry, not bound, when the
	 * user has no account there), the default one first when asked.
	 */
	private void items(Req req, JsonObject user, String brokerId, boolean defFirst) {
		JsonArray items = new JsonArray();
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			if (brokerId == null || brokerId.equals(str(a, "brokerId"))) {
				JsonObject d = brokerData(req.state, a);
				if (defFirst && a.get("def").getAsBoolean()) {
					JsonArray first = new JsonArray();
					first.add(d);
					first.addAll(items);
					items = first;
				} else {
					items.add(d);
				}
			}
		}
		if (brokerId != null && items.size() == 0 && broker(req.state, brokerId) != null) {
			JsonObject none = State.row("{isbind:0, def:false, statusDisplay:'0'}");
			none.addProperty("brokerId", brokerId);
			items.add(brokerData(req.state, none));
		}
		JsonObject data = new JsonObject();
		data.add("items", items);
		req.retcode(0, "", data);
	}

	private void setDefault(Req req, JsonObject user) {
		JsonObject target = null;
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			if (str(a, "brokerId").equals(req.param("brokerId"))
					&& ("0".equals(req.param("accountId")) || str(a, "accountId").equals(req.param("accountId")))) {
				target = a;
			}
		}
		if (target == null) {
			req.retcode(1101, "没有该交易账户", null);
			return;
		}
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			a.addProperty("def", a == target);
		}
		req.retcode(0, "设置成功", null);
	}

	private void brokerAttrs(Req req, JsonObject user) {
		JsonArray data = new JsonArray();
		for (JsonObject b : req.state.table("brokers")) {
			JsonObject o = b.deepCopy();
			if (!o.has("configPassWordResult")) {
				o.add("configPassWordResult", State.row("{tradePassword:false, tradeJyPassword:false, tradeTxPassword:false}"));
			}
			data.add(o);
		}
		req.retcode(0, "", data);
	}

	private void sticky(Req req, JsonObject user) {
		for (JsonObject b : req.state.table("brokers")) {
			if (b.has("sticky") && b.get("sticky").getAsBoolean()) {
				req.retcode(0, "", b);
				return;
			}
		}
		req.retcode(1201, "暂无推荐券商", null);
	}

	/** The brokers the user has no bound account at. */
	private void available(Req req, JsonObject user) {
		JsonArray list = new JsonArray();
		for (JsonObject b : req.state.table("brokers")) {
			boolean bound = false;
			for (JsonObject a : accounts(req.state, str(user, "userId"))) {
				bound |= str(a, "brokerId").equals(str(b, "brokerId")) && a.get("isbind").getAsInt() == 1;
			}
			if (!bound) {
				JsonObject o = b.deepCopy();
				o.addProperty("open", "1");
				o.addProperty("bind", "1");
				o.addProperty("canBindSelf", true);
				o.addProperty("bindOther", "1");
				list.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("brokerList", list);
		req.retcode(0, "", data);
	}

	/**
	 * Binds the user's account at the broker (accountId carries the broker id) by its fund account
	 * and password: one of the user's own, or one the broker holds that no user is linked to yet.
	 * It becomes the default account when the user has none.
	 */
	private void bind(Req req, JsonObject user) {
		String brokerId = req.firstParam("brokerId", "accountId");
		List<JsonObject> candidates = accounts(req.state, str(user, "userId"));
		boolean hasDefault = false;
		for (JsonObject a : candidates) {
			hasDefault |= a.get("def").getAsBoolean();
		}
		candidates.addAll(accounts(req.state, ""));
		for (JsonObject a : candidates) {
			if (str(a, "brokerId").equals(brokerId) && str(a, "fundId").equals(req.param("account"))
					&& str(a, "tradePassword").equals(req.param("password"))) {
				a.addProperty("userId", str(user, "userId"));
				a.addProperty("def", a.get("def").getAsBoolean() || !hasDefault);
				a.addProperty("isbind", 1);
				a.addProperty("statusDisplay", "4");
				req.retcode(0, "绑定成功", null);
				return;
			}
		}
		req.retcode(3001, "账户或密码错误", null);
	}

	private void tradableAccounts(Req req, JsonObject user) {
		JsonArray list = new JsonArray();
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			if (a.get("isbind").getAsInt() == 1) {
				list.add(brokerData(req.state, a));
			}
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		req.retcode(0, "", data);
	}

	/**
	 * An account opening (accountType 1) or transfer (2) at the broker is handed in: the user's
	 * account there (a new one when there is none) stands as handed in (stage 2) unless it is
	 * bound already. The answer names the broker's page (url and its query seq), and the
	 * broker's app when it opens accounts in one (openApp) or the phone's browser (openInBrowser).
	 */
	private void openAccount(Req req, JsonObject user) {
		JsonObject b = broker(req.state, req.param("brokerId"));
		if (b == null) {
			req.retcode(1301, "暂不支持该券商开户", null);
			return;
		}
		String userId = str(user, "userId");
		JsonObject a = null;
		for (JsonObject row : accounts(req.state, userId)) {
			if (str(row, "brokerId").equals(str(b, "brokerId"))) {
				a = row;
			}
		}
		String now = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		if (a == null) {
			a = State.row("{def:false, isbind:0, cash:0, frozen:0, banks:[], holdings:[], fundId:'', tradePassword:''}");
			a.addProperty("userId", userId);
			a.addProperty("brokerId", str(b, "brokerId"));
			a.addProperty("accountId", str(b, "brokerId").substring(0, 2) + userId);
			a.addProperty("ctime", now);
			req.state.table("broker_accounts").add(a);
		}
		if (a.get("isbind").getAsInt() != 1) {
			a.addProperty("statusDisplay", "1");
			a.addProperty("stage", 2);
			a.addProperty("accountType", "2".equals(req.param("accountType")) ? 2 : 1);
			a.addProperty("completeTime", now);
		}
		JsonObject data = new JsonObject();
		data.addProperty("url", str(b, "openUrl"));
		data.addProperty("seq", "userId=" + userId);
		data.addProperty("browser", b.has("openInBrowser") && b.get("openInBrowser").getAsBoolean());
		if (b.has("openApp")) {
			JsonObject app = b.getAsJsonObject("openApp");
			for (String k : app.keySet()) {
				data.add(k, app.get(k));
			}
		}
		req.retcode(0, "", data);
	}

	/** Where the user's account at a broker stands, for the broker account screen. */
	static int stage(JsonObject a) {
		if (a.has("stage")) {
			return a.get("stage").getAsInt();
		}
		if (a.get("isbind").getAsInt() == 1) {
			return 0;
		}
		return "2".equals(str(a, "statusDisplay")) ? 1 : "1".equals(str(a, "statusDisplay")) ? 3 : 2;
	}

	/** The user's account at a broker (by accountId, else brokerId), or null. */
	private static JsonObject namedAccount(Req req, JsonObject user) {
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			if (req.param("accountId") != null ? str(a, "accountId").equals(req.param("accountId"))
					: str(a, "brokerId").equals(req.param("brokerId"))) {
				return a;
			}
		}
		return null;
	}

	private void accountDetail(Req req, JsonObject user) {
		JsonObject a = namedAccount(req, user);
		if (a == null) {
			req.retcode(1101, "没有该交易账户", null);
			return;
		}
		req.retcode(0, "", accountInfo(req.state, user, a));
	}

	/** An account as the broker account screen and the account management show it. */
	private static JsonObject accountInfo(State state, JsonObject user, JsonObject a) {
		JsonObject b = broker(state, str(a, "brokerId"));
		JsonObject d = new JsonObject();
		for (String k : new String[] {"accountId", "brokerId", "fundId", "ctime", "completeTime", "friendName", "shStockAccount",
				"szStockAccount", "branchName"}) {
			d.addProperty(k, str(a, k));
		}
		d.addProperty("brokerName", str(b, "brokerName"));
		d.addProperty("brokerLogo", str(b, "brokerLogo"));
		d.addProperty("tradeWay", "1");
		d.addProperty("realName", user.has("realName") ? str(user, "realName") : str(user, "userName"));
		if (d.get("ctime").getAsString().isEmpty()) {
			d.addProperty("ctime", "2023年03月01日");
		}
		d.addProperty("stage", stage(a));
		d.addProperty("accountType", a.has("accountType") ? a.get("accountType").getAsInt() : 1);
		d.addProperty("status", a.has("friendStatus") ? a.get("friendStatus").getAsInt() : 0);
		d.addProperty("open", b.has("open") ? str(b, "open") : "1");
		d.addProperty("transfer", b.has("transfer") ? str(b, "transfer") : "1");
		return d;
	}

	/** The user's accounts at all brokers, for the account management. */
	private void managedAccounts(Req req, JsonObject user) {
		JsonArray list = new JsonArray();
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			list.add(accountInfo(req.state, user, a));
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		req.retcode(0, "", data);
	}

	/** The brokers the user has bound an account at. */
	private void boundBrokers(Req req, JsonObject user) {
		JsonArray list = new JsonArray();
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			if (a.get("isbind").getAsInt() == 1) {
				JsonObject b = broker(req.state, str(a, "brokerId"));
				JsonObject o = new JsonObject();
				o.addProperty("brokerId", str(a, "brokerId"));
				o.addProperty("brokerName", str(b, "brokerName"));
				o.addProperty("sname", str(b, "sname"));
				o.addProperty("accountId", str(a, "accountId"));
				list.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("bindedList", list);
		req.retcode(0, "", data);
	}

	/** The user's answer to a friend's request to bind the account (101): agreed, it is bound with the friend (102). */
	private void answerFriend(Req req, JsonObject user) {
		JsonObject a = namedAccount(req, user);
		if (a == null || !a.has("friendStatus") || a.get("friendStatus").getAsInt() != 101) {
			req.retcode(1501, "没有待处理的绑定申请", null);
			return;
		}
		if ("1".equals(req.param("agree"))) {
			a.addProperty("friendStatus", 102);
			req.retcode(0, "已同意", null);
		} else {
			a.remove("friendStatus");
			a.remove("friendName");
			req.retcode(0, "已拒绝", null);
		}
	}

	private void unbindFriend(Req req, JsonObject user) {
		JsonObject a = namedAccount(req, user);
		if (a == null || !a.has("friendStatus")) {
			req.retcode(1502, "该账户未与好友绑定", null);
			return;
		}
		a.remove("friendStatus");
		a.remove("friendName");
		req.retcode(0, "已解除绑定", null);
	}

	/** Deletes an account that is not bound (a refused or ended friend binding, an opening). */
	private void deleteRecord(Req req, JsonObject user) {
		JsonObject a = namedAccount(req, user);
		if (a == null || a.get("isbind").getAsInt() == 1) {
			req.retcode(1503, "已绑定的账户不能删除", null);
			return;
		}
		req.state.table("broker_accounts").remove(a);
		req.retcode(0, "已删除", null);
	}

	/** The user's opening at the broker: "1" when the account there is open (bound or opened). */
	private void openStatus(Req req, JsonObject user) {
		JsonObject data = new JsonObject();
		data.addProperty("brokerId", req.param("brokerId") == null ? "" : req.param("brokerId"));
		JsonObject a = namedAccount(req, user);
		data.addProperty("status", a != null && (a.get("isbind").getAsInt() == 1 || stage(a) == 1) ? "1" : "0");
		req.retcode(0, "", data);
	}

	/**
	 * The trade's login password check (form: loginID, passwd1 = MD5 of the password): the
	 * user's passport and access token, resultCode 1 for a wrong password.
	 */
	private void passwordLogin(Req req) {
		String id = req.param("loginID");
		JsonObject u = null;
		for (String field : new String[] {"loginName", "mobile", "userName"}) {
			if (u == null && id != null) {
				u = req.state.find("users", field, id);
			}
		}
		String md5 = u == null ? null : AccountPart.passwordMd5(u);
		if (u == null || md5 == null || !md5.equals(req.param("passwd1"))) {
			req.resultCode(1, "密码错误", null);
			return;
		}
		JsonObject fields = new JsonObject();
		fields.addProperty("passportId", str(u, "passportId"));
		fields.addProperty("accessToken", str(u, "accessToken"));
		fields.addProperty("userName", str(u, "userName"));
		req.resultCode(0, "", fields);
	}

	/** A broker's app (a stand-in: a few bytes named as the app). */
	private void brokerApp(Req req) {
		req.send(200, "application/vnd.android.package-archive", ("stand-in app " + req.path()).getBytes());
	}

	private void tradeUrl(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonObject data = new JsonObject();
		data.addProperty("url", str(broker(req.state, str(a, "brokerId")), "domainUrl") + "/" + req.param("demand").toLowerCase()
				+ "?fundAccount=" + str(a, "fundId"));
		req.retcode(0, "", data);
	}

	private void checkLogin(Req req, JsonObject user) {
		int loginCode = 0;
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			if (str(a, "brokerId").equals(req.param("brokerId")) && a.has("brokerLogin") && a.get("brokerLogin").getAsBoolean()) {
				loginCode = 1;
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("loginCode", loginCode);
		req.retcode(0, "", data);
	}

	private void brokerLogin(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		if (a == null || !str(a, "tradePassword").equals(req.param("password"))) {
			req.retcode(1401, "交易密码错误", null);
			return;
		}
		a.addProperty("brokerLogin", true);
		req.retcode(0, "登录成功", null);
	}

	private void brokerLogout(Req req, JsonObject user) {
		for (JsonObject a : accounts(req.state, str(user, "userId"))) {
			a.addProperty("brokerLogin", false);
		}
		req.retcode(0, "", null);
	}

	// ---- funds and holdings

	/** The last price, name, market and type of a code (the quote book's securities, then the repo products). */
	static JsonObject security(State state, String code) {
		for (JsonObject q : state.table("quotes")) {
			if (str(q, "code").equals(code) && !"index".equals(str(q, "type"))) {
				JsonObject s = new JsonObject();
				s.addProperty("name", str(q, "name"));
				s.addProperty("market", str(q, "market").toUpperCase());
				s.addProperty("type", str(q, "type").equals("fund") ? "FUND" : "STOCK");
				s.addProperty("last", new QuoteBook.Sec(q).close());
				return s;
			}
		}
		JsonObject repo = state.find("repo_products", "productionCode", code);
		if (repo != null) {
			JsonObject s = new JsonObject();
			s.addProperty("name", str(repo, "productionName"));
			s.addProperty("market", "0".equals(str(repo, "market")) ? "SH" : "SZ");
			s.addProperty("type", "BOND");
			s.addProperty("last", 100);
			return s;
		}
		return null;
	}

	private static JsonObject holding(JsonObject a, String code) {
		for (JsonElement e : a.getAsJsonArray("holdings")) {
			if (str(e.getAsJsonObject(), "stockCode").equals(code)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static long frozenShares(JsonObject h) {
		return h.has("frozen") ? h.get("frozen").getAsLong() : 0;
	}

	private static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static double cash(JsonObject a) {
		return money(a.get("cash").getAsDouble() - a.get("frozen").getAsDouble());
	}

	private static JsonArray holdItems(State state, JsonObject a) {
		JsonArray list = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("holdings")) {
			JsonObject h = e.getAsJsonObject();
			JsonObject s = security(state, str(h, "stockCode"));
			long amount = h.get("amount").getAsLong();
			double cost = h.get("costPrice").getAsDouble(), last = s.get("last").getAsDouble();
			JsonObject o = new JsonObject();
			o.addProperty("stockCode", str(h, "stockCode"));
			o.addProperty("stockName", str(s, "name"));
			o.addProperty("exchangeType", str(s, "market"));
			o.addProperty("stockType", "FUND".equals(str(s, "type")) ? "1" : "0");
			o.addProperty("currentAmount", amount);
			o.addProperty("enableAmount", amount - frozenShares(h));
			o.addProperty("costPrice", cost);
			o.addProperty("lastPrice", last);
			o.addProperty("marketValue", money(amount * last));
			o.addProperty("incomeBalance", money(amount * (last - cost)));
			o.addProperty("percent", String.format("%.2f%%", (last - cost) / cost * 100));
			list.add(o);
		}
		return list;
	}

	private void fundNew(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		double value = 0, income = 0;
		for (JsonElement e : holdItems(req.state, a)) {
			value += e.getAsJsonObject().get("marketValue").getAsDouble();
			income += e.getAsJsonObject().get("incomeBalance").getAsDouble();
		}
		for (JsonElement e : repos(a)) {
			value += e.getAsJsonObject().get("marketValue").getAsDouble();
		}
		double total = a.get("cash").getAsDouble() + value;
		JsonObject data = new JsonObject();
		data.addProperty("assetPrice", money(value));
		data.addProperty("enableBalance", cash(a));
		data.addProperty("fetchBalance", cash(a));
		data.addProperty("fundBalance", money(total));
		data.addProperty("incomeBalance", money(income));
		data.addProperty("percent", String.format("%.2f%%", total > income ? income / (total - income) * 100 : 0));
		req.retcode(0, "", data);
	}

	private void fund(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonObject data = new JsonObject();
		data.addProperty("fetchBalance", cash(a));
		data.addProperty("enableBalance", cash(a));
		req.retcode(0, "", data);
	}

	private void position(Req req, JsonObject user) {
		JsonObject data = new JsonObject();
		JsonObject a = account(req, user);
		data.add("stockInfoList", holdItems(req.state, a));
		data.add("positionReverseRepoList", repos(a));
		req.retcode(0, "", data);
	}

	// ---- orders

	private void codeEnter(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		String code = req.param("stockcode");
		JsonObject s = security(req.state, code);
		if (s == null) {
			req.retcode(2001, "证券代码不存在", null);
			return;
		}
		JsonObject h = holding(a, code);
		JsonObject data = new JsonObject();
		data.addProperty("stockCode", code);
		data.addProperty("stockName", str(s, "name"));
		data.addProperty("stockType", str(s, "type"));
		data.addProperty("exchangeType", str(s, "market"));
		data.addProperty("stockAccount", str(a, "fundId"));
		// a reverse repo is lent from the cash, in tens of 100 yuan
		data.addProperty("enableAmount", "BOND".equals(str(s, "type")) ? (long) (cash(a) / 1000) * 10
				: h == null ? 0 : h.get("amount").getAsLong() - frozenShares(h));
		data.add("feeConfigItems", State.row("{list:[{feeRate:" + FEE_RATE + ", feeMin:" + FEE_MIN + "}]}").get("list"));
		req.retcode(0, "", data);
	}

	private static double fee(double amount) {
		return Math.max(money(amount * FEE_RATE), FEE_MIN);
	}

	private void buyLimit(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		double price = Double.parseDouble(req.param("entrustPrice"));
		long lots = (long) ((cash(a) - FEE_MIN) / (price * (1 + FEE_RATE)) / 100);
		JsonObject data = new JsonObject();
		data.addProperty("enableBuyAmount", Math.max(lots, 0) * 100);
		data.addProperty("enableBalance", cash(a));
		req.retcode(0, "", data);
	}

	private void deal(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		String code = req.param("stockcode");
		JsonObject s = security(req.state, code);
		boolean buy = "1".equals(req.param("entrustBs"));
		double price = Double.parseDouble(req.param("entrustPrice"));
		long amount = Long.parseLong(req.param("entrustAmount"));
		if (s == null) {
			req.retcode(2001, "证券代码不存在", null);
			return;
		}
		if (amount <= 0 || buy && amount % 100 != 0) {
			req.retcode(2004, "委托数量必须为100的整数倍", null);
			return;
		}
		if (!buy && "BOND".equals(str(s, "type"))) {
			lend(req, a, code, s, price, amount);
			return;
		}
		double value = money(price * amount);
		JsonObject h = holding(a, code);
		if (buy && value + fee(value) > cash(a)) {
			req.retcode(2002, "可用资金不足", null);
			return;
		}
		if (!buy && (h == null || h.get("amount").getAsLong() - frozenShares(h) < amount)) {
			req.retcode(2003, "可卖数量不足", null);
			return;
		}
		double last = s.get("last").getAsDouble();
		JsonObject order = new JsonObject();
		order.addProperty("entrustNo", String.valueOf(req.state.table("broker_orders").size() + 1));
		order.addProperty("accountId", str(a, "accountId"));
		order.addProperty("stockCode", code);
		order.addProperty("stockName", str(s, "name"));
		order.addProperty("entrustBs", buy ? "1" : "2");
		order.addProperty("entrustPrice", price);
		order.addProperty("entrustAmount", amount);
		order.addProperty("entrustTime", Integer.parseInt(new SimpleDateFormat("HHmmss").format(new Date())));
		if (buy ? price >= last : price <= last) {
			fill(a, code, buy, last, amount);
			order.addProperty("status", "filled");
		} else {
			if (buy) {
				a.addProperty("frozen", money(a.get("frozen").getAsDouble() + value + fee(value)));
			} else {
				h.addProperty("frozen", frozenShares(h) + amount);
			}
			order.addProperty("status", "pending");
		}
		req.state.table("broker_orders").add(order);
		req.retcode(0, "委托成功", null);
	}

	/**
	 * A reverse repo (selling a repo code): amount units of 100 yuan leave the cash at once, lent
	 * at the price as the yearly rate for the product's days; the deal is kept as the position
	 * the account shows (cost, interest, pay-back day and the day after, when it can be drawn).
	 */
	private static void lend(Req req, JsonObject a, String code, JsonObject s, double rate, long amount) {
		double value = amount * 100.0;
		if (value > cash(a)) {
			req.retcode(2002, "可用资金不足", null);
			return;
		}
		int days = req.state.find("repo_products", "productionCode", code).get("days").getAsInt();
		LocalDate back = LocalDate.now().plusDays(days);
		JsonObject r = new JsonObject();
		r.addProperty("stockCode", code);
		r.addProperty("stockName", str(s, "name"));
		r.addProperty("exchangeType", str(s, "market"));
		r.addProperty("costBalance", value);
		r.addProperty("marketValue", value);
		r.addProperty("rate", String.valueOf(rate));
		r.addProperty("profit", money(value * rate / 100 * days / 365));
		r.addProperty("payBackDate", Integer.parseInt(back.format(DateTimeFormatter.BASIC_ISO_DATE)));
		r.addProperty("canWithdrawDate", Integer.parseInt(back.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)));
		repos(a).add(r);
		a.addProperty("cash", money(a.get("cash").getAsDouble() - value));
		req.retcode(0, "委托成功", null);
	}

	/** The account's reverse repos lent (each as the position shows it). */
	private static JsonArray repos(JsonObject a) {
		if (!a.has("repos")) {
			a.add("repos", new JsonArray());
		}
		return a.getAsJsonArray("repos");
	}

	private static void fill(JsonObject a, String code, boolean buy, double price, long amount) {
		double value = money(price * amount);
		JsonObject h = holding(a, code);
		if (buy) {
			a.addProperty("cash", money(a.get("cash").getAsDouble() - value - fee(value)));
			if (h == null) {
				h = State.row("{amount:0, costPrice:0}");
				h.addProperty("stockCode", code);
				a.getAsJsonArray("holdings").add(h);
			}
			long total = h.get("amount").getAsLong() + amount;
			h.addProperty("costPrice", Math.round((h.get("amount").getAsLong() * h.get("costPrice").getAsDouble() + value) / total * 1000) / 1000.0);
			h.addProperty("amount", total);
		} else {
			a.addProperty("cash", money(a.get("cash").getAsDouble() + value - fee(value)));
			h.addProperty("amount", h.get("amount").getAsLong() - amount);
			if (h.get("amount").getAsLong() == 0) {
				a.getAsJsonArray("holdings").remove(h);
			}
		}
	}

	private void cancelable(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonArray list = new JsonArray();
		for (JsonObject o : req.state.table("broker_orders")) {
			if (str(o, "accountId").equals(str(a, "accountId")) && "pending".equals(str(o, "status"))) {
				JsonObject e = o.deepCopy();
				e.addProperty("entrustBsNo", str(o, "entrustBs"));
				e.addProperty("businessAmount", 0);
				e.addProperty("entrustStatusName", "已报");
				e.addProperty("canWithdraw", 1);
				list.add(e);
			}
		}
		JsonObject data = new JsonObject();
		data.add("cancelableList", list);
		req.retcode(0, "", data);
	}

	private void withdraw(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonObject o = req.state.find("broker_orders", "entrustNo", req.param("entrustNo"));
		if (o == null || !str(o, "accountId").equals(str(a, "accountId")) || !"pending".equals(str(o, "status"))) {
			req.retcode(2005, "该委托不可撤", null);
			return;
		}
		long amount = o.get("entrustAmount").getAsLong();
		if ("1".equals(str(o, "entrustBs"))) {
			double value = money(o.get("entrustPrice").getAsDouble() * amount);
			a.addProperty("frozen", money(a.get("frozen").getAsDouble() - value - fee(value)));
		} else {
			JsonObject h = holding(a, str(o, "stockCode"));
			h.addProperty("frozen", frozenShares(h) - amount);
		}
		o.addProperty("status", "canceled");
		req.retcode(0, "撤单成功", null);
	}

	// ---- bank transfers

	private static JsonObject bank(JsonObject a, String bankNo) {
		JsonArray banks = a.getAsJsonArray("banks");
		for (JsonElement e : banks) {
			if (str(e.getAsJsonObject(), "bankNo").equals(bankNo)) {
				return e.getAsJsonObject();
			}
		}
		return banks.size() > 0 ? banks.get(0).getAsJsonObject() : null;
	}

	private void banks(Req req, JsonObject user) {
		JsonArray list = new JsonArray();
		for (JsonElement e : account(req, user).getAsJsonArray("banks")) {
			JsonObject b = e.getAsJsonObject();
			list.add(State.row("{bankNo:'" + str(b, "bankNo") + "', bankName:'" + str(b, "bankName") + "', moneyType:'" + str(b, "moneyType") + "'}"));
		}
		JsonObject data = new JsonObject();
		data.add("bankAccountInfoList", list);
		req.retcode(0, "", data);
	}

	/** Per transfer type (1 bank to securities, 2 back, 3 bank balance): the passwords it needs. */
	private static JsonObject pwdRule(JsonObject a, int type) {
		if (a.has("pwdConfig")) {
			for (JsonElement e : a.getAsJsonArray("pwdConfig")) {
				if (e.getAsJsonObject().get("type").getAsInt() == type) {
					return e.getAsJsonObject();
				}
			}
		}
		return State.row("{flag:0}");
	}

	private static boolean needs(JsonObject rule, String pwd) {
		return rule.has(pwd) && rule.get(pwd).getAsBoolean();
	}

	private void pwdConfig(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonArray list = new JsonArray();
		for (int type = 1; type <= 3; type++) {
			JsonObject rule = pwdRule(a, type);
			JsonObject p = new JsonObject();
			p.addProperty("type", type);
			p.addProperty("flag", rule.get("flag").getAsInt());
			p.addProperty("passwordRequired", needs(rule, "trade"));
			p.addProperty("bankPasswordRequired", needs(rule, "bank"));
			p.addProperty("fundPasswordRequired", needs(rule, "fund"));
			list.add(p);
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		req.retcode(0, "", data);
	}

	/** The passwords a transfer of the type asks for, checked: null when right, else the error. */
	private static String checkPasswords(Req req, JsonObject a, JsonObject bank, int type) {
		JsonObject rule = pwdRule(a, type);
		if (needs(rule, "bank") && !str(bank, "bankPassword").equals(req.param("bankPassword"))
				|| needs(rule, "fund") && !str(a, "tradePassword").equals(req.param("fundPassword"))
				|| needs(rule, "trade") && !str(a, "tradePassword").equals(req.param("password"))) {
			return "密码错误";
		}
		return null;
	}

	private static JsonObject record(Req req, JsonObject a, JsonObject bank, String businessType, double amount, String status) {
		Date now = new Date();
		JsonObject r = new JsonObject();
		r.addProperty("serialNo", String.valueOf(req.state.table("bank_transfers").size() + 1));
		r.addProperty("accountId", str(a, "accountId"));
		r.addProperty("initDate", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(now)));
		r.addProperty("entrustTime", Integer.parseInt(new SimpleDateFormat("HHmmss").format(now)));
		r.addProperty("bankName", str(bank, "bankName"));
		r.addProperty("occurBalance", amount);
		r.addProperty("businessType", businessType);
		r.addProperty("entrustStatus", status);
		r.addProperty("errorNo", 0);
		req.state.table("bank_transfers").add(r);
		return r;
	}

	/** A balance query is taken in and its result (the balance) recorded as a transfer record. */
	private void bankAmount(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonObject bank = bank(a, req.param("bankNo"));
		String error = checkPasswords(req, a, bank, 3);
		if (error != null) {
			req.retcode(1000006, error, null);
			return;
		}
		JsonObject r = record(req, a, bank, "BANKAMOUNT", bank.get("balance").getAsDouble(), "SUCCESS");
		JsonObject data = new JsonObject();
		data.addProperty("serialNo", str(r, "serialNo"));
		req.retcode(0, "", data);
	}

	private void doTrans(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		int bizType = req.intParam("bizType", 1);
		JsonObject bank = bank(a, req.param("bankNo"));
		double amount = Double.parseDouble(req.param("occurBalance"));
		String error = checkPasswords(req, a, bank, bizType);
		if (error != null) {
			req.retcode(1501, error, null);
			return;
		}
		double from = bizType == 1 ? bank.get("balance").getAsDouble() : cash(a);
		if (amount <= 0 || amount > from) {
			req.retcode(1502, bizType == 1 ? "银行余额不足" : "可取资金不足", null);
			return;
		}
		bank.addProperty("balance", money(bank.get("balance").getAsDouble() + (bizType == 1 ? -amount : amount)));
		a.addProperty("cash", money(a.get("cash").getAsDouble() + (bizType == 1 ? amount : -amount)));
		record(req, a, bank, bizType == 1 ? "BANK2FUND" : "FUND2BANK", amount, "SUCCESS");
		req.retcode(0, "转账成功", null);
	}

	/** The account's transfer records, of the days startDate to endDate (yyyyMMdd) when given. */
	private void transRecord(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonArray list = new JsonArray();
		int from = req.intParam("startDate", 0), to = req.intParam("endDate", Integer.MAX_VALUE);
		for (JsonObject r : req.state.table("bank_transfers")) {
			int day = r.get("initDate").getAsInt();
			if (str(r, "accountId").equals(str(a, "accountId")) && day >= from && day <= to) {
				list.add(r);
			}
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		req.retcode(0, "", data);
	}

	private void bankAccountDetail(Req req, JsonObject user) {
		JsonObject a = account(req, user);
		JsonObject bank = bank(a, null);
		JsonObject detail = new JsonObject();
		detail.addProperty("bankName", str(bank, "bankName"));
		detail.addProperty("bankAccount", "****" + str(a, "fundId").substring(str(a, "fundId").length() - 4));
		detail.addProperty("supportXjbFlag", 0);
		JsonObject data = new JsonObject();
		data.add("bankAccountDetail", detail);
		req.retcode(0, "", data);
	}

	// ---- reverse repo and funds

	private void repoList(Req req, JsonObject user) {
		JsonArray list = new JsonArray();
		for (JsonObject p : req.state.table("repo_products")) {
			if (str(p, "market").equals(req.param("productionMarket"))) {
				list.add(p);
			}
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		req.retcode(0, "", data);
	}

	private void repoDetail(Req req, JsonObject user) {
		JsonObject p = req.state.find("repo_products", "productionCode", req.param("productionCode"));
		if (p == null) {
			req.retcode(1601, "产品不存在", null);
			return;
		}
		JsonObject d = p.deepCopy();
		d.addProperty("market", "0".equals(str(p, "market")) ? "sh" : "sz");
		req.retcode(0, "", d);
	}

	private void fundInfo(Req req, JsonObject user) {
		JsonObject s = security(req.state, req.param("productionCode"));
		if (s == null || !"FUND".equals(str(s, "type"))) {
			req.retcode(1701, "基金不存在", null);
			return;
		}
		JsonObject data = new JsonObject();
		data.addProperty("fundCode", req.param("productionCode"));
		data.addProperty("fundName", str(s, "name"));
		data.addProperty("nav", String.format("%.3f", s.get("last").getAsDouble()));
		data.addProperty("exchangeType", str(s, "market"));
		req.retcode(0, "", data);
	}

	// ---- the trade user's profile: SMS code (table "sms_codes", where a test reads it as the user
	// reads the SMS), real name and id number, invite code (table "invite_codes"), a friend's account

	private void sendCode(Req req, JsonObject user) {
		String mobile = req.param("mobileNo");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			req.retcode(1401, "手机号格式不正确", null);
			return;
		}
		JsonObject row = req.state.find("sms_codes", "mobile", mobile);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("mobile", mobile);
			req.state.table("sms_codes").add(row);
		}
		row.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
		row.addProperty("verified", false);
		req.retcode(0, "验证码已发送", null);
	}

	/** The name and id number a profile or friend binding gives: an error answer when one is bad. */
	private static boolean identityOk(Req req) {
		if (req.param("realName") == null || req.param("realName").trim().isEmpty()) {
			req.retcode(1402, "请输入真实姓名", null);
			return false;
		}
		if (req.param("idNumber") == null || !req.param("idNumber").matches("\\d{17}[\\dXx]")) {
			req.retcode(1403, "身份证号格式不正确", null);
			return false;
		}
		return true;
	}

	private void completeUserInfo(Req req, JsonObject user) {
		if (!identityOk(req)) {
			return;
		}
		String mobile = req.param("mobileNo");
		String vcode = req.param("vcode");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			req.retcode(1401, "手机号格式不正确", null);
			return;
		}
		if (!mobile.equals(str(user, "mobile")) || (vcode != null && !vcode.isEmpty())) {
			JsonObject code = req.state.find("sms_codes", "mobile", mobile);
			if (code == null || vcode == null || !vcode.equals(str(code, "code"))) {
				req.retcode(1404, "验证码错误", null);
				return;
			}
			req.state.table("sms_codes").remove(code);
		}
		String invite = req.param("inviteCode");
		if (invite != null && !invite.trim().isEmpty() && req.state.find("invite_codes", "code", invite.trim()) == null) {
			req.retcode(1405, "邀请码不存在", null);
			return;
		}
		user.addProperty("realName", req.param("realName").trim());
		user.addProperty("idNumber", req.param("idNumber"));
		user.addProperty("mobile", mobile);
		if (invite != null && !invite.trim().isEmpty()) {
			user.addProperty("inviteCode", invite.trim());
		}
		req.retcode(0, "", null);
	}

	private void completeInviteCode(Req req, JsonObject user) {
		String invite = req.param("inviteCode");
		if (invite == null || req.state.find("invite_codes", "code", invite.trim()) == null) {
			req.retcode(1405, "邀请码不存在", null);
			return;
		}
		user.addProperty("inviteCode", invite.trim());
		req.retcode(0, "", null);
	}

	private void checkInviteCode(Req req, JsonObject user) {
		JsonObject code = req.state.find("invite_codes", "code", req.param("inviteCode"));
		JsonObject data = new JsonObject();
		data.addProperty("valid", code != null);
		data.addProperty("brokerId", str(code, "brokerId"));
		req.retcode(0, "", data);
	}

	private void bindFriend(Req req, JsonObject user) {
		if (!identityOk(req)) {
			return;
		}
		if (broker(req.state, req.param("brokerId")) == null) {
			req.retcode(1301, "暂不支持该券商", null);
			return;
		}
		JsonObject row = new JsonObject();
		row.addProperty("userId", str(user, "userId"));
		row.addProperty("brokerId", req.param("brokerId"));
		row.addProperty("realName", req.param("realName").trim());
		row.addProperty("idNumber", req.param("idNumber"));
		row.addProperty("status", "pending");
		req.state.table("friend_accounts").add(row);
		req.retcode(0, "已发送绑定申请，待好友确认", null);
	}

	static String str(JsonObject o, String field) {
		return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}
}
