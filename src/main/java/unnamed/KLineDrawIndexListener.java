package unnamed;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.KLineView;

/**
 * KLineView's drag listener: the guide diagram follows the K-line diagram's index window.
 */
public class KLineDrawIndexListener implements CustomListening.IDrawIndexChanged {

	final KLineView view;

	public KLineDrawIndexListener(KLineView view) {
		this.view = view;
	}

	@Override
	public void OnDrawIndexChanged(int startIndex, int endIndex) {
		view.guidDiagram.setStartIndex(startIndex);
		view.guidDiagram.setEndIndex(endIndex);
		view.invalidate();
	}
}
