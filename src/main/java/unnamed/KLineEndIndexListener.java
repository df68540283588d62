package unnamed;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.KLineView;

/**
 * KLineView's end listener: scrolling past the last bar is passed on to the view's listener.
 */
public class KLineEndIndexListener implements CustomListening.IOnEndIndexListener {

	final KLineView view;

	public KLineEndIndexListener(KLineView view) {
		this.view = view;
	}

	@Override
	public void OnEndIndex() {
		if (view.endIndexListener != null) {
			view.endIndexListener.OnEndIndex();
		}
	}
}
