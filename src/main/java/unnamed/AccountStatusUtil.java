package unnamed;

import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * How the account management shows an account's stage (see AccountTypeUtil).
 */
public final class AccountStatusUtil {

	private static final String[] LABELS = {"已绑定", "待关联", "申请已提交", "开户申请中", "已绑定", "等待验证", "绑定申请被拒绝",
			"对方解除绑定", "转户申请中", "开户失败", "审核中"};

	private AccountStatusUtil() {
	}

	public static String getStrByAccountStatus(AccountListResponse.AccountInfo account) {
		if (account.isEmpty()) {
			return "";
		}
		int stage = AccountTypeUtil.getAccountType(account);
		if (stage == 1) {
			return AccountTypeUtil.isOpenType(account) ? "开户成功，待关联" : "转户成功，待关联";
		}
		return stage >= 0 && stage < LABELS.length ? LABELS[stage] : "";
	}

	/** A friend asks to bind the account (the red dot). */
	public static boolean isHaveNewRequest(AccountListResponse.AccountInfo account) {
		return account.getStatus() == 101;
	}

	/** Opened (or transferred) and checked by the broker: the account can be bound now. */
	public static boolean isCheckedAccount(AccountListResponse.AccountInfo account) {
		return !account.isEmpty() && AccountTypeUtil.getAccountType(account) == 1;
	}

	public static boolean isBound(AccountListResponse.AccountInfo account) {
		int stage = AccountTypeUtil.getAccountType(account);
		return stage == 0 || stage == 4;
	}
}
