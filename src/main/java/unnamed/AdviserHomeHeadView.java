/*
 * Inflates the head of an adviser's home page once and hands its views to the host. The
 * constructor keeps the root, the profile block and the narrow title. Every other getter looks its
 * view up in the root on each call, so repeated calls return the same view but each one searches
 * the tree. toScrollHeader hides the profile and shows the narrow title, and nothing here switches
 * them back. The adviser data is only stored for the host to read back.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.views.MyViewPageIndicator;
import com.quanorio.tougu.views.tags.TagView;

/**
 * The head of an adviser's home page: the profile (picture, name, company, role, fans, labels,
 * follow and share), a narrow title shown once the profile is scrolled away, and the tabs with
 * their pager below.
 */
public class AdviserHomeHeadView {

	private final View root;
	private final View profile;
	private final View collapsedTitle;
	private AdviserHome adviserInfo;

	public AdviserHomeHeadView(Activity activity) {
		// Inflated with no parent, so the root shows only after the host adds
		// getAdviserHomeHeadView's view to its own layout.
		root = LayoutInflater.from(activity).inflate(R.layout.adviser_home_head_view, null);
		profile = root.findViewById(R.id.adviser_profile);
		// Both views must exist in the layout, because toScrollHeader uses them without a null
		// check.
		collapsedTitle = root.findViewById(R.id.mine_title_layout);
	}

	public void setAdviserInfo(AdviserHome adviserInfo) {
		this.adviserInfo = adviserInfo;
	}

	public AdviserHome getAdviserInfo() {
		return adviserInfo;
	}

	/**
	 * Scrolls the profile away: the narrow title takes its place above the tabs.
	 */
	public void toScrollHeader() {
		// GONE rather than INVISIBLE, so the profile gives up its space and the narrow title and
		// tabs move up.
		profile.setVisibility(View.GONE);
		collapsedTitle.setVisibility(View.VISIBLE);
	}

	public View getAdviserHomeHeadView() {
		return root;
	}

	/**
	 * Each cast must match the view's type in the layout, or the call throws a ClassCastException.
	 */
	public TextView getAttentionTV() {
		return (TextView) root.findViewById(R.id.tv_attention);
	}

	/**
	 * Refresh and back views come in pairs under different ids (mine_title_* and user_*), and each
	 * is looked up on its own.
	 */
	public View getMine_tile_img_refresh() {
		return root.findViewById(R.id.mine_title_img_refresh);
	}

	public View getUserRefresh() {
		return root.findViewById(R.id.user_refresh);
	}

	public View getMine_title_img_back() {
		return root.findViewById(R.id.mine_title_img_back);
	}

	public View getUserBack() {
		return root.findViewById(R.id.user_back);
	}

	public ImageView getShareIV() {
		return (ImageView) root.findViewById(R.id.iv_share);
	}

	public View getShareLL() {
		return root.findViewById(R.id.ll_share);
	}

	public ViewPager getViewPager() {
		return (ViewPager) root.findViewById(R.id.viewpager);
	}

	public MyViewPageIndicator getIndicator() {
		return (MyViewPageIndicator) root.findViewById(R.id.indicator);
	}

	public ImageView getUserHeadIcon() {
		return (ImageView) root.findViewById(R.id.user_head_icon);
	}

	public TextView getUsername() {
		return (TextView) root.findViewById(R.id.user_name);
	}

	public ImageView getMine_title_user_icon_ly() {
		return (ImageView) root.findViewById(R.id.mine_title_user_icon);
	}

	public TextView getMine_title_username() {
		return (TextView) root.findViewById(R.id.mine_title_username);
	}

	public TextView getAdviser_company_left() {
		return (TextView) root.findViewById(R.id.adviser_company_left);
	}

	public TextView getAdviser_company() {
		return (TextView) root.findViewById(R.id.adviser_company);
	}

	public TextView getAdviser_role() {
		return (TextView) root.findViewById(R.id.adviser_role);
	}

	public View getIsV() {
		return root.findViewById(R.id.is_v);
	}

	public TextView getFensiNum() {
		return (TextView) root.findViewById(R.id.fensi_num);
	}

	public TagView getTagViews() {
		return (TagView) root.findViewById(R.id.tag_views);
	}
}
