/*
 * Groups the views of one account management row. The constructor takes an adapter and an object
 * and sets nothing, so each field stays null until assigned from outside.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.stock.trade.fragments.ManagerAccountFragment;

/**
 * The views of an account management row.
 */
public class AccountViewHolder {

	public ImageView brokerIcon;
	public TextView brokerName;
	public TextView brokerLabel;
	public ImageView rightArrow;
	public ImageView newIcon;
	public TextView labelText;
	public TextView bindText;
	public TextView emptyText;
	public TextView rightText;
	public View accountLayout;
	public View divider;

	public AccountViewHolder(ManagerAccountFragment.Myadapter adapter, Object unused) {
	}
}
