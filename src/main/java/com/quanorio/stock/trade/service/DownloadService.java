/*
 * Downloads a file named by a URL to external storage while showing a progress dialog, then hands
 * the finished file to the package installer. startDownloadApp starts the service with the URL,
 * and onStartCommand runs an AsyncDownloadTask. The task never touches the dialog directly: it
 * broadcasts ACTION_UPDATE_DIALOG intents (open, progress, close) that the service's own
 * DialogUpdateReceiver applies to the shared ProgressDialog field. Cancelling the dialog
 * broadcasts ACTION_STOP, which CloseServiceReceiver handles by flagging and cancelling the task
 * and stopping the service. Both receivers are registered in onCreate and unregistered in
 * onDestroy, so these broadcasts only act while the service is alive.
 */
package com.quanorio.stock.trade.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.utils.CommenUtils;
import com.quanorio.stock.trade.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service {
    /**
     * The type extra carries one of the three codes below; DialogUpdateReceiver ignores any type
     * of zero or less, including the -1 it reads when the extra is absent.
     */
    public static final String ACTION_UPDATE_DIALOG = "update_dialog_download";
    public static final String UPDATE_DIALOG_PROGRESS = "update_dialog_progress";
    public static final String UPDATE_DIALOG_TYPE = "update_dialog_type";
    public static final int UPDATE_DIALOG_OPEN = 1;
    public static final int UPDATE_DIALOG_UPDATE_PROGRESS = 2;
    public static final int UPDATE_DIALOG_CLOSE = 3;

    /**
     * Non-final statics: the extra key for the download URL and the action that stops the service.
     */
    public static String BUNDLE_URL = "download_url";
    public static String ACTION_STOP = "download_service_stop";

    private CloseServiceReceiver receiver;

    /**
     * Bound to the main looper so the low-space toast posted from the background download thread
     * runs on the UI thread.
     */
    private Handler handler;
    //download task
    private AsyncDownloadTask task;

    private DialogUpdateReceiver mDialogUpdateReceiver;

    /**
     * Created on the open broadcast and reused by progress and close; those two do nothing while
     * it is still null.
     */
    private ProgressDialog dialog;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        receiver = new CloseServiceReceiver();
        // Registered here rather than in onStartCommand so each receiver is registered once per
        // service instance, matching the single unregister in onDestroy.
        registerReceiver(receiver, new IntentFilter(ACTION_STOP));


        mDialogUpdateReceiver = new DialogUpdateReceiver();

        registerReceiver(mDialogUpdateReceiver, new IntentFilter(ACTION_UPDATE_DIALOG));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (mDialogUpdateReceiver != null) {
            unregisterReceiver(mDialogUpdateReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields the default return without starting any download.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String downloadUrl = intent.getStringExtra(BUNDLE_URL);
        if (StringUtils.isBlank(downloadUrl)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Each start with a nonblank URL creates a new task and overwrites this field, so
        // ACTION_STOP only reaches the most recent task.
        task = new AsyncDownloadTask();
        task.execute(downloadUrl);
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Opens the file with ACTION_VIEW and the package-archive MIME type; NEW_TASK is set because a
     * service has no activity task to launch into. A missing file does nothing.
     */
    private void installAPK(String appPath) {
        File appFile = new File(appPath);
        if (appFile.exists()) {
            Intent it = new Intent();
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setAction(Intent.ACTION_VIEW);
            it.setDataAndType(Uri.parse("file://" + appFile.toString()), "application/vnd.android.package-archive");
            startActivity(it);
        }
    }

    /**
     * DownloadService 必须在mainifests中注册
     *
     * @param context
     * @param downloadUrl
     */
    public static void startDownloadApp(Context context, String downloadUrl) {
        // Every call reaches onStartCommand, so calling twice starts two downloads.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(BUNDLE_URL, downloadUrl);
        context.startService(intent);
    }

    /**
     * 关闭服务
     */
    class CloseServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // stop() sets the flag the read loop checks between chunks, and cancel(true) also
            // interrupts the worker; afterwards AsyncTask calls onCancelled instead of
            // onPostExecute, so the task neither installs nor sends the close broadcast.
            if (task != null) {
                task.stop();
                task.cancel(true);
            }
            // Stopping the service leads to onDestroy, which unregisters both receivers.
            stopSelf();
        }
    }

    /**
     * 修改dialog状态
     * 开启，关闭， 进度修改
     */
    public class DialogUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_UPDATE_DIALOG)) {
                int type = intent.getIntExtra(UPDATE_DIALOG_TYPE, -1);
                if (type <= 0) {
                    return;
                }
                switch (type) {
                    case UPDATE_DIALOG_OPEN:
                        // Built from the application context, so the window type is switched to a
                        // system alert below for the dialog to be shown from a service.
                        dialog = new ProgressDialog(getApplicationContext());
                        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // A null number format hides the "current/max" text, leaving only the
                            // percentage; the method exists from API 11.
                            dialog.setProgressNumberFormat(null);
                        }
                        dialog.setTitle("正在下载，请稍后");
                        // Cancelling through the back key does not stop the download by itself; it
                        // goes through the ACTION_STOP broadcast to CloseServiceReceiver.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Intent intent = new Intent(ACTION_STOP);
                                sendBroadcast(intent);
                            }
                        });
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        dialog.show();
                        break;
                    case UPDATE_DIALOG_UPDATE_PROGRESS:
                        if (dialog != null) {
                            // Falls back to the dialog's current progress when the extra is
                            // missing, so the bar does not jump back to zero.
                            int progress = intent.getIntExtra(UPDATE_DIALOG_PROGRESS, dialog.getProgress());
                            dialog.setProgress(progress);
                        }
                        break;
                    case UPDATE_DIALOG_CLOSE:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }

            }
        }
    }


    /**
     * 下载文件的task
     */
    class AsyncDownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Volatile because stop() runs on the main thread while doInBackground reads it on the
         * worker thread.
         */
        private volatile boolean isCancel = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the thread that called execute, here the main thread from onStartCommand,
            // before any background work starts.
            Intent intent = new Intent(ACTION_UPDATE_DIALOG);
            intent.putExtra(UPDATE_DIALOG_TYPE, UPDATE_DIALOG_OPEN);
            sendBroadcast(intent);
        }

        @Override
        protected String doInBackground(String... args) {
            String urlstr = args[0];
            if (StringUtils.isBlank(urlstr)) {
                return null;
            }
            // The same URL always maps to the same file under the external storage root, so a
            // second download replaces the first.
            String locaFilePath = Environment.getExternalStorageDirectory() +
                    "/fintrade/advisor/files/" + StringUtils.urlToFileName(urlstr);
            HttpURLConnection urlconnection = null;
            OutputStream os = null;
            InputStream is = null;
            // 下载写完后即使flush失败也返回文件路径
            boolean finished = false;
            try {
                URL url = new URL(urlstr);
                urlconnection = (HttpURLConnection) url.openConnection();
                File file = new File(locaFilePath);
                // A positive length is checked against free card space and the download aborts
                // with a toast if it does not fit; a length of zero or less is only logged and the
                // download goes on.
                int contentLen = urlconnection.getContentLength();
                if(contentLen <= 0){
                    Logger.error("downloadService","ContentLength <= 0");
                }else if (contentLen > CommenUtils.getSdcardAvilableSize()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DownloadService.this, "sd卡剩余空间不足", Toast.LENGTH_LONG).show();
                        }
                    });
                    return null;
                }
                is = urlconnection.getInputStream();
                // An old file is deleted so the new one starts empty; only when no file exists are
                // parent folders created, e.g. "/x/a/b.apk" gives idx 7 and parent "/x/a".
                if (file.exists()) {
                    file.delete();
                } else {
                    int idx = locaFilePath.lastIndexOf("/");
                    if (idx > 0) {
                        String parent = locaFilePath.substring(0, idx);
                        new File(parent).mkdirs();
                    }
                }
                file.createNewFile();
                os = new FileOutputStream(file);
                byte[] buff = new byte[4096];
                int len = -1;
                int total = 0;
                // The stop flag is checked after each read of up to 4096 bytes, so cancellation
                // takes effect within one chunk.
                while ((len = is.read(buff)) != -1 && isCancel == false) {
                    os.write(buff, 0, len);
                    total += len;
                    // total is widened with 100L before multiplying so large files do not overflow
                    // int; 2,048,000 of 4,096,000 bytes gives 204,800,000 / 4,096,000 = 50.
                    publishProgress((int) (total * 100L / contentLen));
                }
                // A cancelled download deletes its partial file and returns null, so onPostExecute
                // skips the install.
                if (isCancel) {
                    if (file.exists()) {
                        file.delete();
                    }
                    return null;
                } else {
                    finished = true;
                    os.flush();
                    return locaFilePath;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Streams and connection are released on every path, including the early low-space
                // return.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlconnection != null) {
                    urlconnection.disconnect();
                }

            }

            // Reached only after a caught exception.
            return finished ? locaFilePath : null;
        }

        public void stop() {
            isCancel = true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Intent intent = new Intent(ACTION_UPDATE_DIALOG);
            intent.putExtra(UPDATE_DIALOG_TYPE, UPDATE_DIALOG_UPDATE_PROGRESS);
            intent.putExtra(UPDATE_DIALOG_PROGRESS, values[0]);
            sendBroadcast(intent);
        }

        @Override
        protected void onPostExecute(String appPath) {
            super.onPostExecute(appPath);
            // A null path covers a blank URL, no space, cancellation and I/O failure; in every
            // case the dialog is closed and the service stops.
            if (appPath != null) {
                installAPK(appPath);
            }
            Intent intent = new Intent(ACTION_UPDATE_DIALOG);
            intent.putExtra(UPDATE_DIALOG_TYPE, UPDATE_DIALOG_CLOSE);
            sendBroadcast(intent);
            stopSelf();
        }


    }
}
