/*
 * Builds and binds one list row for a text post in a live room. The constructor inflates the panel
 * layout and caches its child views, and update then fills them from a LiveItemData each time the
 * row is bound. update sets the avatar, name, time, the optional time-gap header and the pinned
 * tip, then installs listeners. Long-pressing the text or the content area opens a LiveItemControl
 * menu anchored on the content area, and tapping the avatar opens a profile page; getLayout hands
 * the inflated view to the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.live.LiveItemData;
import com.quanorio.tougu.utils.GlideUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.live.LinkMovementMethodWithLongClick;
import com.quanorio.tougu.views.live.LiveItemControl;

public class LiveAdviserIdeasItem extends LiveItemViews.LiveItemHolder {
	public RelativeLayout timelineRl;

	public TextView timelineTv;

	public CircleImage userAvatar;

	public TextView userName;

	public TextView time;
	public RelativeLayout mainContentRl;
	public TextView content;

	public TextView importantTip;

	public LiveItemData data;

	public ImageLoader imageLoader;

	public Context context;
	public OnlineLiveAdapter onlineLiveAdapter;
	public String roomUserId;

	/**
	 * roomUserId and onlineLiveAdapter are only forwarded to LiveItemControl; findViews runs last
	 * so every cached view exists before any update call.
	 */
	public LiveAdviserIdeasItem(LiveItemData data, Context context, String roomUserId, ImageLoader imageLoader, OnlineLiveAdapter onlineLiveAdapter) {
		super();
		this.data = data;
		this.roomUserId = roomUserId;
		this.context = context;
		this.imageLoader = imageLoader;
		this.onlineLiveAdapter = onlineLiveAdapter;
		findViews(context);
	}

	public void findViews(Context context) {
		// Inflated with a null parent, so the root's XML layout params are not applied here; the
		// result goes into the inherited layout field that getLayout returns.
		layout = LayoutInflater.from(context).inflate(R.layout.layout_live_adviser_ideas_panel, null, false);
		timelineRl = (RelativeLayout) layout.findViewById(R.id.rl_time_line);
		timelineTv = (TextView) layout.findViewById(R.id.tv_time_line);
		userAvatar = (CircleImage) layout.findViewById(R.id.iv_user_avatar);
		userName = (TextView) layout.findViewById(R.id.tv_user_name);
		mainContentRl = (RelativeLayout) layout.findViewById(R.id.rl_main_content);
		time = (TextView) layout.findViewById(R.id.tv_time);
		content = (TextView) layout.findViewById(R.id.tv_adviser_content);
		importantTip = (TextView) layout.findViewById(R.id.tv_important_tip);

	}

	private Boolean hasTimelineGap = false;

	/**
	 * update can rebind the same holder to a different item. An empty headImage or userName, or a
	 * null contentBuilder, leaves whatever the previous item showed in that view.
	 */
	public void update(final LiveItemData data, boolean hasTimelineGap, final boolean isTop, final View listView) {
		this.data = data;
		this.hasTimelineGap = hasTimelineGap;

		if (!StringUtils.isEmpty(this.data.headImage)) {
			GlideUtils.setAvatarBmp(this.data.headImage, userAvatar);
		}
		if (!StringUtils.isEmpty(this.data.userName)) {
			userName.setText(this.data.userName);
		}
		if (time != null && this.data.timeId != null) {
			time.setText(TimelineTimeFormatter.getToShowTimelineGapTime(this.data.timeId));
		}

		// The gap header is shown only when the caller flags a gap and is hidden otherwise. Its
		// text comes from the same timeId that drives the row's own time.
		if (hasTimelineGap) {
			if (timelineRl != null && timelineRl.getVisibility() != View.VISIBLE) {
				timelineRl.setVisibility(View.VISIBLE);
			}
			if (timelineTv != null) {
				timelineTv.setText(TimelineTimeFormatter.getGapTime(this.data.timeId));
			}
		} else {
			if (timelineRl != null && timelineRl.getVisibility() == View.VISIBLE) {
				timelineRl.setVisibility(View.GONE);
			}
		}

		if (isTop) {
			if (importantTip != null)
				importantTip.setVisibility(View.VISIBLE);
		} else {
			if (importantTip != null)
				importantTip.setVisibility(View.GONE);
		}
		if (this.data.contentBuilder != null) {
			content.setText(this.data.contentBuilder);
			content.setMovementMethod(LinkMovementMethodWithLongClick.getInstance());
			content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					new LiveItemControl(LiveAdviserIdeasItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(mainContentRl, listView);
					return true;
				}
			});
		}
		mainContentRl.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				new LiveItemControl(LiveAdviserIdeasItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(mainContentRl, listView);
				return true;
			}
		});
		// The listener reads this.data at tap time, so it follows the most recently bound item.
		// userType 11, 41 or 51, or any pinned row, opens the adviser home; 31 or 21 opens the
		// user home with the avatar URL; any other type does nothing.
		userAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (LiveAdviserIdeasItem.this.data.userType == 11 || LiveAdviserIdeasItem.this.data.userType == 41
						|| LiveAdviserIdeasItem.this.data.userType == 51 || isTop) {
					AdviserNavigator.ToAdviserHome(LiveAdviserIdeasItem.this.context, LiveAdviserIdeasItem.this.data.userName, LiveAdviserIdeasItem.this.data.userId);
				} else if (LiveAdviserIdeasItem.this.data.userType == 31 || LiveAdviserIdeasItem.this.data.userType == 21) {
					AdviserNavigator.ToUserHome(LiveAdviserIdeasItem.this.context, LiveAdviserIdeasItem.this.data.userName, LiveAdviserIdeasItem.this.data.userId, LiveAdviserIdeasItem.this.data.headImage);
				}
			}
		});
	}

	public View getLayout() {
		return layout;
	}
}
