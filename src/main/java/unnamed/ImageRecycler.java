package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Lets go of the picture an image view shows once its screen is no longer seen.
 */
public class ImageRecycler {

	public static void recycle(ImageView view) {
		Glide.clear(view);
		view.setImageDrawable(null);
	}
}
