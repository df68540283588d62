/*
 * Builds and binds one list row for a live-room post that carries a picture plus text. The
 * constructor inflates the panel and caches its views. update binds the avatar, name, text, pinned
 * tip, row time and gap header from LiveItemData. When the item has an image URL, update also
 * loads the picture and wires tap-to-view and long-press. Long-pressing the text, the content area
 * or the picture opens the same LiveItemControl menu anchored on the content area, and
 * setImageViewSize is a separate public call that fixes the picture box's size.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ImageViewerWithGifActivity;
import com.quanorio.tougu.net.result.live.LiveItemData;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.GlideUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.live.LinkMovementMethodWithLongClick;
import com.quanorio.tougu.views.live.LiveItemControl;

public class LiveAdviserPicContentItem extends LiveItemViews.LiveItemHolder {

	public RelativeLayout timelineRl;

	/**
	 * Container behind the picture; update tints it grey while an image loads and turns it
	 * transparent once the bitmap arrives.
	 */
	public RelativeLayout imageviewBgRl;

	public TextView timelineTv;

	public CircleImage userAvatar;

	public TextView userName;

	public TextView content;

	public TextView time;

	public ImageView pic;

	public RelativeLayout mainContentRl;
	public TextView importantTip;
	private String roomUserId;
	private OnlineLiveAdapter onlineLiveAdapter;

	public LiveItemData data;

	public ImageLoader imageLoader;

	public Context context;

	private boolean hasTimelineGap;

	/**
	 * roomUserId and onlineLiveAdapter are only forwarded to LiveItemControl; findViews runs last
	 * so the views exist before update.
	 */
	public LiveAdviserPicContentItem(LiveItemData data, Context context, String roomUserId, ImageLoader imageLoader, OnlineLiveAdapter onlineLiveAdapter) {
		super();
		this.data = data;
		this.context = context;
		this.imageLoader = imageLoader;
		this.roomUserId = roomUserId;
		this.onlineLiveAdapter = onlineLiveAdapter;
		findViews(context);
	}

	public void findViews(Context context) {
		layout = LayoutInflater.from(context).inflate(R.layout.layout_live_adviser_pic_with_content_panel, null, false);
		timelineRl = (RelativeLayout) layout.findViewById(R.id.rl_time_line);
		imageviewBgRl = (RelativeLayout) layout.findViewById(R.id.rl_imageview_bg);
		timelineTv = (TextView) layout.findViewById(R.id.tv_time_line);
		userAvatar = (CircleImage) layout.findViewById(R.id.iv_user_avatar);
		userName = (TextView) layout.findViewById(R.id.tv_user_name);
		time = (TextView) layout.findViewById(R.id.tv_time);
		pic = (ImageView) layout.findViewById(R.id.tv_adviser_pic);
		content = (TextView) layout.findViewById(R.id.tv_adviser_content);
		mainContentRl = (RelativeLayout) layout.findViewById(R.id.rl_main_content);
		importantTip = (TextView) layout.findViewById(R.id.tv_important_tip);
	}

	/**
	 * Sizes the picture to a 5:3 box. If screenWidth minus 138dp in pixels is 500, width is 500 and
	 * height is 500 * 3 / 5 = 300. Integer division drops the remainder, so 501 also gives height
	 * 300.
	 */
	public void setImageViewSize(ImageView iv) {
		if (iv == null)
			return;
		ViewGroup.LayoutParams para = iv.getLayoutParams();
		para.height = ((MyApplication.screenWidth - CommonUtils.dipToPixels(context, 138)) * 3) / 5;
		para.width = (MyApplication.screenWidth - CommonUtils.dipToPixels(context, 138));
		iv.setLayoutParams(para);
	}

	public void update(final LiveItemData data, boolean hasTimelineGap, final boolean isTop, final View listView) {
		this.data = data;
		this.hasTimelineGap = hasTimelineGap;

		if (!StringUtils.isEmpty(this.data.headImage)) {
			GlideUtils.setAvatarBmp(this.data.headImage, userAvatar);
		}
		if (!StringUtils.isEmpty(this.data.userName)) {
			userName.setText(this.data.userName);
		}

		// A null contentBuilder skips this block, so the text and long-click listener from a
		// previously bound item stay in place. The movement method makes spans in the text
		// clickable, and the separate long-click listener gives the text the same menu as the
		// content area.
		if (this.data.contentBuilder != null) {
			content.setText(this.data.contentBuilder);
			content.setMovementMethod(LinkMovementMethodWithLongClick.getInstance());

			content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					new LiveItemControl(LiveAdviserPicContentItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(mainContentRl, listView);
					return true;
				}
			});
		}

		// isTop both toggles the pinned tip and is captured by the listeners created in this call,
		// so a later update with a different isTop replaces those listeners.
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
					new LiveItemControl(LiveAdviserPicContentItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(mainContentRl, listView);
					return true;
				}
			});
		}

		if (time != null && this.data.timeId != null) {
			time.setText(TimelineTimeFormatter.getToShowTimelineGapTime(this.data.timeId));
		}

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

		userAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (LiveAdviserPicContentItem.this.data.userType == 11 || LiveAdviserPicContentItem.this.data.userType == 41
						|| LiveAdviserPicContentItem.this.data.userType == 51 || isTop) {
					AdviserNavigator.ToAdviserHome(LiveAdviserPicContentItem.this.context, LiveAdviserPicContentItem.this.data.userName, LiveAdviserPicContentItem.this.data.userId);
				} else if (LiveAdviserPicContentItem.this.data.userType == 31 || LiveAdviserPicContentItem.this.data.userType == 21) {
					AdviserNavigator.ToUserHome(LiveAdviserPicContentItem.this.context, LiveAdviserPicContentItem.this.data.userName, LiveAdviserPicContentItem.this.data.userId, LiveAdviserPicContentItem.this.data.headImage);
				}
			}
		});

		// The picture part runs only for a non-empty image URL; otherwise pic keeps whatever image
		// and listeners an earlier item left. update needs data.anchorView to be non-null to reach
		// this check.
		if (!StringUtils.isEmpty(this.data.anchorView.imageUrl)) {
			// The grey background acts as a placeholder. It stays if loading fails, since
			// onException leaves it alone, and onResourceReady clears it. Returning false from
			// both callbacks lets Glide carry on with its normal handling, such as putting the
			// bitmap into pic.
			imageviewBgRl.setBackgroundColor(context.getResources().getColor(R.color.bg_efeff4));
			GlideUtils.setImageBmp(this.data.anchorView.imageUrl, null, 0, pic, 0, 0, new RequestListener<String, Bitmap>() {
				@Override
				public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
					if (imageviewBgRl != null) {
						imageviewBgRl.setBackgroundColor(context.getResources().getColor(R.color.all_transparent));
					}
					return false;
				}
			});
			pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageViewerWithGifActivity.class);
					// The viewer gets the URL with every "_s." turned into "."; for example
					// .../a_s.jpg becomes .../a.jpg. The replacement "\\." yields a plain dot.
					intent.putExtra("BUNDLE_PARAM_FILEPATH", LiveAdviserPicContentItem.this.data.anchorView.imageUrl.replaceAll("_s\\.", "\\."));
					context.startActivity(intent);
				}
			});
			pic.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// Opens the same menu as the text and the content area, still anchored on
					// mainContentRl rather than on the picture.
					new LiveItemControl(LiveAdviserPicContentItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(mainContentRl, listView);
					return true;
				}
			});
		}
	}

	public View getLayout() {
		return layout;
	}
}
