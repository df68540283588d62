package unnamed;

import android.view.View;

import com.quanorio.tougu.stock.KLineView;

/**
 * KLineView's long press: in landscape the cross is shown at the pressed point.
 */
public class KLineLongClickListener implements View.OnLongClickListener {

	final KLineView view;

	public KLineLongClickListener(KLineView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		view.kLineDiagram.setShowCross(view.isLandscap);
		view.guidDiagram.setShowCross(view.isLandscap);
		view.kLineDiagram.doMouseMove(view.curMotionX, view.curMotionY);
		view.guidDiagram.doMouseMove(view.curMotionX, view.curMotionY);
		view.invalidate();
		return true;
	}
}
