package unnamed;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Keeps a looping banner going round: its pages are the last picture, all pictures, then the
 * first, so on reaching either copy the pager jumps to the real page. The dots show the picture
 * in view.
 */
public class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	private final ViewPager pager;
	private List<View> mLoopImages;
	private ImageView[] indicatorViews;
	private int current = 1;

	public ImagePageChangeListener(Activity activity, List<View> loopImages, ViewPager pager, ImageView[] indicatorViews) {
		this.mLoopImages = loopImages;
		this.pager = pager;
		this.indicatorViews = indicatorViews;
	}

	public void setmLoopImages(List<View> loopImages) {
		this.mLoopImages = loopImages;
	}

	public void setIndicatorViews(ImageView[] indicatorViews) {
		this.indicatorViews = indicatorViews;
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		int count = mLoopImages == null ? 0 : mLoopImages.size();
		int real = count > 1 ? (position - 1 + count - 2) % (count - 2) : 0;
		if (indicatorViews != null) {
			for (int i = 0; i < indicatorViews.length; i++) {
				if (indicatorViews[i] != null) {
					indicatorViews[i].setSelected(i == real);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int count = mLoopImages == null ? 0 : mLoopImages.size();
		if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
			if (current == 0) {
				pager.setCurrentItem(count - 2, false);
			} else if (current == count - 1) {
				pager.setCurrentItem(1, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
