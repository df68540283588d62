/*
 * Dispatches clicks on the minute-chart screen's buttons by view id to actions on
 * MinChartActivityNew, logging a named point event for most of them. The "more" button either adds
 * the stock to the watchlist or opens stock dialog 2, depending on isMyStockFlag. Sell goes to the
 * ask-stock screen only for a logged-in user and otherwise opens the login screen. Share captures
 * the root view into a JPEG file, reloads it as mShareBmp, and then opens the share dialog.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.activity.user.NewLoginActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.quanorio.tougu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.PointLogger;
import unnamed.UserManager;

class ButtonClickListener implements View.OnClickListener {
	
	final MinChartActivityNew activity;
	
	ButtonClickListener(MinChartActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.minchart_tv_buy:
				PointLogger.getInstance().addPointLog("click_zxgdy_jy", "0");
				activity.openStockDialog(1);
				break;
			case R.id.minchart_tv_sell:
				if (UserManager.getInstance().isLogin()){
					PointLogger.getInstance().addPointLog("click_zxgdy_wg", "0");
					activity.goToAskStockActivity(activity, 1, null, null, activity.m_strStockCode, activity.m_strStockName);
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, NewLoginActivity.class);
					activity.startActivity(intent);
				}
				break;
			case R.id.minchart_tv_alarm:
				activity.morePopwin.dismiss();
				activity.goToAlarm();
				PointLogger.getInstance().addPointLog("click_zxg_gjyj", "0");
				break;
			case R.id.morething:
				if (!activity.isMyStockFlag) {
					PointLogger.getInstance().addPointLog("click_zxg_tj", "0");
					// 加自选
					activity.addToMystock();

				} else {
					// 已是自选股

					activity.openStockDialog(2);

				}

				break;
			case R.id.VStocksSelf:
				activity.morePopwin.dismiss();
				PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");
				activity.addToMystock();
				break;
			case R.id.minchart_tv_share:
				activity.mRootView.setVerticalScrollBarEnabled(false); // 除去截图时滚动条
				activity.mRootView.scrollTo(0, 0);

				// 生成截图
				View view = activity.mRootView.getRootView();

				view.buildDrawingCache();
				Bitmap bitmap = view.getDrawingCache();
				String fileName = Environment.getExternalStorageDirectory().getPath();
				// If the external storage path is null, the app's cache directory is used instead.
				if (fileName == null) {
					fileName = activity.getCacheDir().getPath();
				}
				// The file name is fixed, so each share replaces the previous image, and the
				// existing file is deleted first.
				File file = new File(fileName + "/jrj/tougu/cache/" + "share" + ".jpeg");

				try {
					if (file.exists()) {
						file.delete();
					}
					FileOutputStream fos = new FileOutputStream(file);
					// A quality of 100 is the highest JPEG quality that Bitmap.compress accepts.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					// mShareBmp is decoded from the saved file as ARGB_8888, rather than taken
					// from the view's drawing cache.
					activity.mShareBmp = BitmapFactory.decodeFile(file.getPath(), opt);

				} catch (IOException e) {

					// Any IOException falls back to the bundled ic_share image. This includes
					// FileNotFoundException when the cache folder does not exist.
					activity.mShareBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share); // 默认图片
					e.printStackTrace();
				}

				activity.mRootView.setVerticalScrollBarEnabled(true); // 恢复滚动条
				activity.openShareDialog();
				activity.morePopwin.dismiss();
				break;
			default:
				break;
		}
	}
}
