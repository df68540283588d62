package unnamed;

import android.content.Context;

import com.quanorio.stock.trade.BaseActivity;

/**
 * Asks to bind a friend's account at the broker (the friend confirms it).
 */
public class BindFriendPresenter extends AccountPresenter {

	public BindFriendPresenter(Context context, BaseActivity activity) {
		super(activity);
	}
}
