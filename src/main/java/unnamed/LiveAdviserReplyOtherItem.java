/*
 * Builds and binds one list row for a reply post, showing the post's own text together with the
 * quoted message it answers. The constructor inflates the reply panel and caches its views. update
 * binds the avatar, name, reply text, quoted text, time, gap header and pinned tip, and installs
 * listeners. Long-pressing the reply text or the content area opens a LiveItemControl menu
 * anchored on the content area, and tapping the avatar opens a profile page.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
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

public class LiveAdviserReplyOtherItem extends LiveItemViews.LiveItemHolder {
	/**
	 * 回复的内容
	 */
	public TextView audienceContent;

	/**
	 * 观众原文
	 */
	public TextView adviserReplyContent;

	public RelativeLayout timelineRl;

	public TextView timelineTv;

	public CircleImage userAvatar;

	public TextView userName;

	public TextView time;

	public TextView importantTip;

	public RelativeLayout mainContentRl;

	public LiveItemData data;

	public ImageLoader imageLoader; // 图片加载器

	public OnlineLiveAdapter onlineLiveAdapter;
	public String roomUserId;
	public Context context;

	public LiveAdviserReplyOtherItem(LiveItemData data, Context context, String roomUserId, ImageLoader imageLoader, OnlineLiveAdapter onlineLiveAdapter) {
		super();
		this.data = data;
		this.context = context;
		this.imageLoader = imageLoader;
		this.onlineLiveAdapter = onlineLiveAdapter;
		this.roomUserId = roomUserId;
		findViews(context);
	}

	public void findViews(Context context) {
		layout = LayoutInflater.from(context).inflate(R.layout.layout_live_adviser_reply_other_panel, null, false);
		timelineRl = (RelativeLayout) layout.findViewById(R.id.rl_time_line);
		timelineTv = (TextView) layout.findViewById(R.id.tv_time_line);
		userAvatar = (CircleImage) layout.findViewById(R.id.iv_user_avatar);
		userName = (TextView) layout.findViewById(R.id.tv_user_name);
		time = (TextView) layout.findViewById(R.id.tv_time);
		// audienceContent is bound to the tv_adviser_content view, and update shows the item's own
		// contentBuilder there. adviserReplyContent, bound to tv_audience_content, shows the
		// quoted message.
		audienceContent = (TextView) layout.findViewById(R.id.tv_adviser_content);
		importantTip = (TextView) layout.findViewById(R.id.tv_important_tip);
		adviserReplyContent = (TextView) layout.findViewById(R.id.tv_audience_content);
		mainContentRl = (RelativeLayout) layout.findViewById(R.id.rl_main_content);
	}

	private boolean hasTimelineGap;

	public void update(final LiveItemData data, boolean hasTimelineGap, final boolean isTop, final View parentView) {
		this.data = data;
		this.hasTimelineGap = hasTimelineGap;

		if (!StringUtils.isEmpty(this.data.headImage)) {
			GlideUtils.setAvatarBmp(this.data.headImage, userAvatar);
		}
		if (!StringUtils.isEmpty(this.data.userName)) {
			userName.setText(this.data.userName);
		}

		// A null contentBuilder leaves the text and listener from any previously bound item. The
		// long-click listener on the text opens the same menu as the content area.
		if (this.data.contentBuilder != null) {
			audienceContent.setText(this.data.contentBuilder);
			audienceContent.setMovementMethod(LinkMovementMethodWithLongClick.getInstance());
			audienceContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					new LiveItemControl(LiveAdviserReplyOtherItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(mainContentRl, parentView);
					return true;
				}
			});
		}

		if (isTop) {
			if (importantTip != null)
				importantTip.setVisibility(View.VISIBLE);
		} else {
			if (importantTip != null)
				importantTip.setVisibility(View.GONE);
		}
		if (mainContentRl != null) {
			mainContentRl.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					new LiveItemControl(LiveAdviserReplyOtherItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(mainContentRl, parentView);
					return true;
				}
			});
		}

		// Builds "name:" followed by the quoted spans; for a quote by user1 with text hi, the view
		// shows user1:hi. A null quote userName becomes the literal text null through string
		// concatenation. With no quote, the view keeps its earlier text.
		if (data != null && data.quote != null && data.quote.contentBuilder != null) {
			SpannableStringBuilder quoteContent = new SpannableStringBuilder(data.quote.userName + ":");
			quoteContent.append(data.quote.contentBuilder);
			adviserReplyContent.setText(quoteContent);
			adviserReplyContent.setMovementMethod(LinkMovementMethodWithLongClick.getInstance());
		}

		if (time != null && this.data.timeId != null) {
			time.setText(TimelineTimeFormatter.getToShowTimelineGapTime(this.data.timeId));
		}

		// The gap header is shown only when the caller reports a gap, with text from the same
		// timeId as the row's time. Otherwise it is hidden, which matters because this holder is
		// rebound to different items.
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

		// Tap routing: userType 11, 41 or 51, or a pinned row, goes to the adviser home; 31 or 21
		// goes to the user home with the avatar URL; other types do nothing. The handler reads the
		// data field at tap time.
		userAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (LiveAdviserReplyOtherItem.this.data.userType == 11 || LiveAdviserReplyOtherItem.this.data.userType == 41
						|| LiveAdviserReplyOtherItem.this.data.userType == 51 || isTop) {
					AdviserNavigator.ToAdviserHome(LiveAdviserReplyOtherItem.this.context, LiveAdviserReplyOtherItem.this.data.userName, LiveAdviserReplyOtherItem.this.data.userId);
				} else if (LiveAdviserReplyOtherItem.this.data.userType == 31 || LiveAdviserReplyOtherItem.this.data.userType == 21) {
					AdviserNavigator.ToUserHome(LiveAdviserReplyOtherItem.this.context, LiveAdviserReplyOtherItem.this.data.userName, LiveAdviserReplyOtherItem.this.data.userId, LiveAdviserReplyOtherItem.this.data.headImage);
				}
			}
		});
	}

	public View getLayout() {
		return layout;
	}
}
