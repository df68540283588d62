package unnamed;

import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * Reads where a broker account stands (the server's stage) for the broker account screen:
 * 0 bound, 1 opened or transferred and not yet bound, 2 opening handed in, 3 opening under way,
 * 4 bound through a friend, 5 a friend's binding awaits the friend, 6 refused by the friend,
 * 7 ended by the friend, 8 transfer under way, 9 opening failed, 10 being checked.
 */
public final class AccountTypeUtil {

	private AccountTypeUtil() {
	}

	public static int getAccountType(AccountListResponse.AccountInfo account) {
		return account == null ? -1 : account.getStage();
	}

	/** An opening (not a transfer). */
	public static boolean isOpenType(AccountListResponse.AccountInfo account) {
		return account.getAccountType() != 2;
	}

	public static String getOpenOrTransStr(AccountListResponse.AccountInfo account) {
		return isOpenType(account) ? "开户" : "转户";
	}
}
