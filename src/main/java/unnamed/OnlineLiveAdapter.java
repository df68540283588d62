/*
 * Adapter that shows the posts of a live room in a list, with one of four row holders chosen by
 * each post's type. getView reuses the holder stored on a recycled row, or builds a new one for
 * the post's type. It then tells the holder whether to open with a day bar, comparing each post's
 * timeId with the one before it. Finally it sets the post text to 18 sp or 15 sp from the shared
 * bigFont flag.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.live.LiveItemData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The posts of a live room, each in the row of its kind (text, picture, picture with text, reply);
 * a day bar opens each new day. The text grows with the big font.
 */
public class OnlineLiveAdapter extends BaseAdapter {

	private final Context context;
	private final String roomUserId;
	private final ImageLoader imageLoader;
	/**
	 * The live list is handed out by getItems, so code that changes it must then call
	 * notifyDataSetChanged.
	 */
	private final List<LiveItemData> items = new ArrayList<LiveItemData>();
	private boolean bigFont;

	public OnlineLiveAdapter(Context context, String roomUserId, ImageLoader imageLoader) {
		this.context = context;
		this.roomUserId = roomUserId;
		this.imageLoader = imageLoader;
	}

	public List<LiveItemData> getItems() {
		return items;
	}

	public void setBigFont(boolean bigFont) {
		this.bigFont = bigFont;
		// Redraws the visible rows so that the new text size takes effect at once.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public LiveItemData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of values getItemViewType can return, which are 0 to 3.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		int type = items.get(position).type;
		// Types 1 to 4 map to 0 to 3; for example, type 3 gives 2. Any other type falls to 0,
		// which is the same row as type 1 and matches the default branch of newHolder.
		return type >= 1 && type <= 4 ? type - 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveItemData data = items.get(position);
		// A recycled row always comes from the same view type, so the holder on its tag fits this
		// post's kind.
		Object holder = convertView == null ? newHolder(data) : convertView.getTag();
		// A day bar opens the first post and any post whose day differs from the post above it.
		// For example, posts at 23:50 and then 00:10 the next day give a bar on the second post.
		boolean gap = position == 0 || !sameDay(items.get(position - 1).timeId, data.timeId);
		View view;
		if (holder instanceof LiveAdviserPicItem) {
			((LiveAdviserPicItem) holder).update(data, gap, false, parent);
			view = ((LiveAdviserPicItem) holder).layout;
		} else if (holder instanceof LiveAdviserPicContentItem) {
			((LiveAdviserPicContentItem) holder).update(data, gap, false, parent);
			view = ((LiveAdviserPicContentItem) holder).layout;
		} else if (holder instanceof LiveAdviserReplyOtherItem) {
			((LiveAdviserReplyOtherItem) holder).update(data, gap, false, parent);
			view = ((LiveAdviserReplyOtherItem) holder).layout;
		} else {
			((LiveAdviserIdeasItem) holder).update(data, gap, false, parent);
			view = ((LiveAdviserIdeasItem) holder).layout;
		}
		// Stores the holder on the row so that the next reuse of this row finds it.
		view.setTag(holder);
		TextView content = (TextView) view.findViewById(R.id.tv_adviser_content);
		if (content != null) {
			// Rows without this text view, such as picture-only rows, keep their own size.
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, bigFont ? 18 : 15);
		}
		return view;
	}

	private LiveItemViews.LiveItemHolder newHolder(LiveItemData data) {
		switch (data.type) {
			case 2:
				return new LiveAdviserPicItem(data, context, imageLoader, this, roomUserId);
			case 3:
				return new LiveAdviserPicContentItem(data, context, roomUserId, imageLoader, this);
			case 4:
				return new LiveAdviserReplyOtherItem(data, context, roomUserId, imageLoader, this);
			default:
				return new LiveAdviserIdeasItem(data, context, roomUserId, imageLoader, this);
		}
	}

	/**
	 * The comparison uses the device's default time zone. When either value is null, the test is
	 * true only if both are null.
	 */
	private static boolean sameDay(Long a, Long b) {
		if (a == null || b == null) {
			return a == b;
		}
		Calendar x = Calendar.getInstance();
		x.setTimeInMillis(a);
		Calendar y = Calendar.getInstance();
		y.setTimeInMillis(b);
		return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
	}
}
