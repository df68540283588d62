package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Holders for the rows of the stock lists: each keeps its row and the child views looked up in it.
 */
public class ViewHolderHelper {

	public static class ViewHolder {
		private final View view;
		private final SparseArray<View> views = new SparseArray<View>();

		protected ViewHolder(View view) {
			this.view = view;
		}

		public static ViewHolder get(View view) {
			return new ViewHolder(view);
		}

		public View getView(int id) {
			View child = views.get(id);
			if (child == null) {
				child = view.findViewById(id);
				views.put(id, child);
			}
			return child;
		}
	}

	public static class StockItemViewHolder extends ViewHolder {

		private StockItemViewHolder(View view) {
			super(view);
		}

		public static StockItemViewHolder from(View view) {
			return new StockItemViewHolder(view);
		}
	}
}
