package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a List; subclasses write getView, usually with ViewHolder.getInstance.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> mList;
	protected LayoutInflater inflater;

	public BaseListAdapter() {
		this.mList = new ArrayList<T>();
	}

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.mList = list == null ? new ArrayList<T>() : list;
		this.inflater = LayoutInflater.from(context);
	}

	public List<T> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a row view and caches the child views looked up in it. getInstance reuses the holder
	 * kept in the tag of a recycled row, or inflates the layout for a new one.
	 */
	public static class ViewHolder {
		private final View view;
		private final int layoutId;
		private final SparseArray<View> views = new SparseArray<View>();

		private ViewHolder(Context context, ViewGroup parent, int layoutId) {
			this.layoutId = layoutId;
			view = LayoutInflater.from(context).inflate(layoutId, parent, false);
			view.setTag(this);
		}

		public static ViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutId) {
			if (convertView != null && convertView.getTag() instanceof ViewHolder
					&& ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
				return (ViewHolder) convertView.getTag();
			}
			return new ViewHolder(context, parent, layoutId);
		}

		public View getView() {
			return view;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int id) {
			View child = views.get(id);
			if (child == null) {
				child = view.findViewById(id);
				views.put(id, child);
			}
			return (V) child;
		}
	}
}
