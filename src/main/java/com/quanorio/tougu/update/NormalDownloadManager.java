/*
 * Downloads a file through a DownloadLoader on a background thread and mirrors its progress in a
 * status-bar notification, acting as the loader's listener. onLoadStart builds a custom progress
 * notification and starts a one-second timer. onProgress only records the latest percentage, and
 * the timer task pushes it to the notification. On success or failure the timer and progress
 * notification are cleared and replaced, under the id given to startDownLoad, by a tap-to-install
 * notice or a failure notice. The views, manager, notification and timer fields are shared between
 * the timer thread and the listener callbacks, which is why update and clear are synchronized.
 */
package com.quanorio.tougu.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import com.quanorio.tougu.R;
import unnamed.DownloadListener;
import unnamed.DownloadLoader;

public class NormalDownloadManager implements DownloadListener {

    private Notification mNotification;
    private NotificationManager mManager;
    private RemoteViews mRemoteViews;

    private PendingIntent mPendingIntent;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Notification.Builder mNfBuilder;
    /**
     * Latest percentage reported by onProgress; written by the callback and read by the timer
     * task, so the notification shows at most one value per second however often progress arrives.
     */
    int mProgress;
    DownloadLoader mLoader;
    Context mContext;
    /**
     * Id shared by the progress, install and failure notifications, so each one replaces the
     * previous one in the status bar.
     */
    int mNotifyId = 0;
    Bitmap mIconBmp;
    public NormalDownloadManager(Context context){
        this.mContext = context;
        mLoader = new DownloadLoader(context);
        mLoader.setListener(this);
    }
    /**
     * 开始下载
     */
    public void startDownLoad(final String url,int id) {
        // Must be set before the download starts, because every notification posted later uses
        // this id.
        mNotifyId = id;
        // The download runs off the calling thread, so the toast below appears right away, before
        // any loader callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLoader.download(url);
            }
        }).start();
        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新notification
     */
    final synchronized void updateNotification(int progress) {
        // clearNotification nulls the views, so a timer tick that fires after the download ends
        // posts nothing and cannot overwrite the install or failure notice.
        if (mRemoteViews == null) {
            return;
        }
        // Example: progress 42 sets the bar to 42 of 100 and the label to "42%".
        mRemoteViews.setProgressBar(R.id.down_progress, 100, progress,
                false);
        mRemoteViews.setTextViewText(R.id.update_tv, progress + "%");
        mNotification.contentView = mRemoteViews;
        mNotification.contentIntent = mPendingIntent;
        mManager.notify(mNotifyId, mNotification);
    }

    /**
     * 清除notification
     */
    private synchronized void clearNotification() {
        mRemoteViews = null;
        if (mTimerTask != null) {
            // Both the task and the timer are cancelled; purge drops cancelled tasks from the
            // timer's queue.
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        if (mManager != null) {
            mManager.cancel(mNotifyId);
        }
    }

    /**
     * 通知更新Notification
     */
    class NotificationTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's own thread once a second, taking the same lock as
            // clearNotification.
            updateNotification(mProgress);
        }
    }

    @Override
    public void onLoadStart() {
        setupNotification();
    }

    @Override
    public void onProgress(int progress) {
        mProgress = progress;
    }

    @Override
    public void onLoadSuccess(File saveFile) {
        setupInstallNotification(saveFile);
    }

    @Override
    public void onLoadFail(File saveFile) {
        setupFailNotification(saveFile);
    }

    private void setupNotification() {
        Context context = mContext;
        // The manager must be fetched before clearNotification, which uses it to cancel the old
        // notification.
        mManager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        // 第一步清除相关Notification
        clearNotification();
        // 第二步创建新的Notification
        int icon = android.R.drawable.stat_sys_download;
        mRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.download_remote);
        mPendingIntent = PendingIntent.getService(context, 0, new Intent(context,
                        Notification.class), PendingIntent.FLAG_UPDATE_CURRENT);

        mNotification = new Notification();
        mNotification.icon = icon;
        mNotification.tickerText = "开始下载";
        mRemoteViews.setImageViewResource(R.id.update_image,
                R.drawable.downicon);
        // The ongoing flag keeps the progress notification from being swiped away while the
        // download runs.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        Bitmap icon2=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.downicon);
        mNotification.largeIcon = icon2;


        mNfBuilder = new Notification.Builder(context);
        mNfBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        mNfBuilder.setTicker("开始下载");
        mNfBuilder.setLargeIcon(icon2);

        // 第三步启动定时器
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new NotificationTimerTask();
        // The first tick is immediate, then one every 1000 ms; that tick posts the notification,
        // since this method never calls notify itself.
        mTimer.schedule(mTimerTask, 0, 1000);
        return;
    }

    /**
     * 安装提示，通知用户
     */
    @SuppressWarnings("deprecation")
    private void setupInstallNotification(File saveFile) {
        Context context = mContext;
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(saveFile),
                "application/vnd.android.package-archive");
        // Starting an activity from a non-activity context requires a new task.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent installIntent = PendingIntent.getActivity(context, 0,
                install, PendingIntent.FLAG_UPDATE_CURRENT);
        mManager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        // 第一步清除相关Notification
        clearNotification();
        // 第二步创建新的Notification
        mNfBuilder = new Notification.Builder(mContext);
        // Reads the icon from the downloaded archive itself, falling back to the bundled icon.
        mIconBmp = getApkIcon(mContext, saveFile.getPath());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.download_remote_over);
         remoteViews.setTextViewText(R.id.update_tv, "请点击安装");
        remoteViews.setTextViewText(R.id.textView1, "下载完成");
        remoteViews.setImageViewBitmap(R.id.update_image, mIconBmp);


        mNfBuilder.setSmallIcon(R.drawable.xg_alert)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.downicon))
                .setTicker("安装")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("下载完成")
                .setContentText("点击进行安装")
                .setContentIntent(installIntent);
        mNotification = mNfBuilder.build();

        // These assignments come after build() and override it: the custom layout replaces the
        // standard content, and auto-cancel becomes the only flag.
        mNotification.icon = R.drawable.downicon;
        mNotification.tickerText = "安装";
        mNotification.when = System.currentTimeMillis();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.contentView = remoteViews;
        mManager.notify(mNotifyId, mNotification);
    }

    /**
     * 获取apk图标
     */
    public Bitmap getApkIcon(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // Parses an archive that is not installed; a null result, for a file that cannot be
        // parsed, leads to the fallback icon.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon read resources from the file
            // instead of from an installed package.
            appInfo.sourceDir = filePath;
            appInfo.publicSourceDir = filePath;

            try {
                Drawable icon = appInfo.loadIcon(pm);
                // Icons that are not bitmap drawables, such as vector or adaptive icons, throw
                // ClassCastException here and also fall back.
                return ((BitmapDrawable) icon).getBitmap();
            } catch (OutOfMemoryError e) {
                Log.e("ApkIconLoader", e.toString());
            } catch (ClassCastException e) {
                Log.e("ApkIconLoader", e.toString());
            }
        }
        // Reached when parsing fails or when either error above is caught.
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.downicon);
    }
    private void setupFailNotification(File saveFile)
    {
        Context context = mContext;

        mManager =(NotificationManager)context. getSystemService(context.NOTIFICATION_SERVICE);
        clearNotification();
        mNfBuilder = new Notification.Builder(mContext);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.download_remote_over);


        remoteViews.setImageViewResource(R.id.update_image,
                R.drawable.downicon);
        remoteViews.setTextViewText(R.id.update_tv, "请重新下载");
        remoteViews.setTextViewText(R.id.textView1, "下载失败");

        // Unlike the install notice, no content intent is set, so tapping it starts nothing.
        mNfBuilder.setSmallIcon(R.drawable.xg_alert)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.downicon))
                .setTicker("下载失败")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("下载失败")
                .setContentText("请重新下载")
               ;
        mNotification = mNfBuilder.build();

        mNotification.icon = R.drawable.downicon;
        mNotification.tickerText = "失败";
        mNotification.when = System.currentTimeMillis();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.contentView = remoteViews;
        // Posted under the same id as the progress notification it replaces.
        mManager.notify(mNotifyId, mNotification);
    }
}
