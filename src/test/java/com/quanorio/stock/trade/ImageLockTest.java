package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quanorio.tougu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9: the gesture lock. A pattern is set by drawing it twice; the trade entry's lock then lets
 * the user on to trading only with that pattern.
 */
public class ImageLockTest extends TradeTestBase {

	private static ImageLockActivity lock(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageLockActivity.class);
		intent.putExtra("LOCK_TYPE", type);
		return Robolectric.buildActivity(ImageLockActivity.class, intent).setup().get();
	}

	private static void draw(ImageLockActivity lock, int... dots) {
		int[] ids = {R.id.lock_dot_1, R.id.lock_dot_2, R.id.lock_dot_3, R.id.lock_dot_4, R.id.lock_dot_5,
				R.id.lock_dot_6, R.id.lock_dot_7, R.id.lock_dot_8, R.id.lock_dot_9};
		for (int dot : dots) {
			lock.findViewById(ids[dot - 1]).performClick();
		}
		lock.findViewById(R.id.lock_confirm).performClick();
	}

	@Test
	public void theSetPatternUnlocksTrading() throws Exception {
		tradeSession();
		ImageLockActivity setting = lock(1);
		draw(setting, 1, 2, 3, 6);
		draw(setting, 1, 2, 3, 6);
		assertTrue(app().getLoginUser().isImageLockEnabled());
		assertEquals(TradeActivity.class.getName(), nextStarted().getComponent().getClassName());

		ImageLockActivity check = lock(2);
		draw(check, 1, 2, 3, 5);
		assertEquals("手势密码错误，请重新绘制", ((TextView) check.findViewById(R.id.lock_hint)).getText().toString());
		draw(check, 1, 2, 3, 6);
		assertTrue(check.isFinishing());
	}
}
