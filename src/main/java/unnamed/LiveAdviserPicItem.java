/*
 * Builds and binds one list row for a live-room post that is a picture without text. The
 * constructor inflates the picture panel and caches its views. update binds the avatar, name,
 * time, gap header and pinned tip. When the item has an image URL, update also loads the picture
 * behind a grey placeholder, opens a full viewer on tap and opens a LiveItemControl menu on long
 * press. Unlike the text rows, this row anchors the menu on the picture itself and passes it the
 * given parentView.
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
import com.quanorio.tougu.utils.GlideUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.Utils;
import com.quanorio.tougu.views.live.LiveItemControl;

/**
 * @desc    图片观点
 */
public class LiveAdviserPicItem extends LiveItemViews.LiveItemHolder {

	public RelativeLayout timelineRl;

	public RelativeLayout imageviewBgRl;

	public TextView timelineTv;

	public CircleImage userAvatar;

	public TextView userName;

	public TextView time;

	public ImageView pic;

	public TextView importantTip;
	private OnlineLiveAdapter onlineLiveAdapter;
	private String roomUserId;
	public LiveItemData data;

	public ImageLoader imageLoader;

	public Context context;

	/**
	 * The argument order differs from the sibling row classes: roomUserId comes last, after
	 * onlineLiveAdapter.
	 */
	public LiveAdviserPicItem(LiveItemData data, Context context, ImageLoader imageLoader, OnlineLiveAdapter onlineLiveAdapter, String roomUserId) {
		super();
		this.data = data;
		this.context = context;
		this.imageLoader = imageLoader;
		this.onlineLiveAdapter = onlineLiveAdapter;
		this.roomUserId = roomUserId;
		findViews(context);
	}

	public void findViews(Context context) {
		layout = LayoutInflater.from(context).inflate(R.layout.layout_live_adviser_pic_panel, null, false);
		timelineRl = (RelativeLayout) layout.findViewById(R.id.rl_time_line);
		timelineTv = (TextView) layout.findViewById(R.id.tv_time_line);
		userAvatar = (CircleImage) layout.findViewById(R.id.iv_user_avatar);
		userName = (TextView) layout.findViewById(R.id.tv_user_name);
		imageviewBgRl = (RelativeLayout) layout.findViewById(R.id.rl_imageview_bg);
		time = (TextView) layout.findViewById(R.id.tv_time);
		pic = (ImageView) layout.findViewById(R.id.tv_adviser_pic);
		importantTip = (TextView) layout.findViewById(R.id.tv_important_tip);
	}

	/**
	 * Gives the picture a 5:3 box whose width is screenWidth less the value Utils.px2dip returns
	 * for 119. If screenWidth is 1080 and that value is 80, the width is 1000 and the height is
	 * 1000 * 3 / 5 = 600; integer division drops any remainder.
	 */
	public void setImageViewSize(ImageView iv) {
		if (iv == null)
			return;
		ViewGroup.LayoutParams para = iv.getLayoutParams();
		para.height = ((MyApplication.screenWidth - Utils.px2dip(context, 119)) * 3) / 5;
		para.width = (MyApplication.screenWidth - Utils.px2dip(context, 119));
		iv.setLayoutParams(para);
	}

	/**
	 * Each call rebinds this holder to a new item, and hasTimelineGap is used directly without
	 * being stored. An empty headImage or userName leaves the previous item's avatar or name.
	 */
	public void update(final LiveItemData data, boolean hasTimelineGap, final boolean isTop, final View parentView) {
		this.data = data;

		if (!StringUtils.isEmpty(this.data.headImage)) {
			GlideUtils.setAvatarBmp(this.data.headImage, userAvatar);
		}
		if (!StringUtils.isEmpty(this.data.userName)) {
			userName.setText(this.data.userName);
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
		if (isTop) {
			if (importantTip != null)
				importantTip.setVisibility(View.VISIBLE);
		} else {
			if (importantTip != null)
				importantTip.setVisibility(View.GONE);
		}
		if (this.data.anchorView != null && !StringUtils.isEmpty(this.data.anchorView.imageUrl)) {
			GlideUtils.setAvatarBmp(this.data.headImage, userAvatar);
		}
		// Tap routing: userType 11, 41 or 51, or a pinned row, goes to the adviser home; 31 or 21
		// goes to the user home; other types do nothing. The handler reads the current data field
		// at tap time.
		userAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (LiveAdviserPicItem.this.data.userType == 11 || LiveAdviserPicItem.this.data.userType == 41
						|| LiveAdviserPicItem.this.data.userType == 51 || isTop) {
					AdviserNavigator.ToAdviserHome(LiveAdviserPicItem.this.context, LiveAdviserPicItem.this.data.userName, LiveAdviserPicItem.this.data.userId);
				} else if (LiveAdviserPicItem.this.data.userType == 31 || LiveAdviserPicItem.this.data.userType == 21) {
					AdviserNavigator.ToUserHome(LiveAdviserPicItem.this.context, LiveAdviserPicItem.this.data.userName, LiveAdviserPicItem.this.data.userId, LiveAdviserPicItem.this.data.headImage);
				}
			}
		});

		// data.anchorView must be non-null here, because this check reads imageUrl directly. With
		// no URL, pic and its listeners keep whatever an earlier item set.
		if (!StringUtils.isEmpty(this.data.anchorView.imageUrl)) {
			imageviewBgRl.setBackgroundColor(context.getResources().getColor(R.color.bg_efeff4));
			// The grey background remains on failure because onException returns false without
			// touching it. onResourceReady clears it and also returns false, so Glide still
			// delivers the bitmap to pic.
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
					// Every "_s." in the URL becomes "." before the URL is passed to the viewer
					// under BUNDLE_PARAM_FILEPATH; for example pic_s.png turns into pic.png.
					intent.putExtra("BUNDLE_PARAM_FILEPATH", LiveAdviserPicItem.this.data.anchorView.imageUrl.replaceAll("_s\\.", "\\."));
					context.startActivity(intent);
				}
			});
			pic.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// This class keeps no content-area view, so the picture itself is the menu's
					// anchor.
					new LiveItemControl(LiveAdviserPicItem.this.data, roomUserId, context, onlineLiveAdapter, isTop).show(pic, parentView);
					return true;
				}
			});
		}
	}

	public View getLayout() {
		return layout;
	}

}
