package unnamed;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;

/**
 * KLineView's guide listener: a new indicator chosen in the guide diagram is passed on to the
 * view's listener and redrawn.
 */
public class KLineGuideListener implements CustomListening.IGuideChangedListening {

	final KLineView view;

	public KLineGuideListener(KLineView view) {
		this.view = view;
	}

	@Override
	public void OnGuideChangedListening(Stock.GuideStyle guideStyle) {
		if (view.guideChangedListening != null) {
			view.guideChangedListening.OnGuideChangedListening(guideStyle);
		}
		view.invalidate();
	}
}
