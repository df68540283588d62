/*
 * Receives push events from the XG push service and turns text messages and shown-notification
 * results into local notifications. Both paths first ask showNotify whether to show anything,
 * which reads msgType and dataId from the message's custom JSON. They then call showNotification,
 * which builds and posts the notification, may play the notification sound by hand, and broadcasts
 * that a message arrived. The registration, tag and click callbacks do nothing.
 */
package com.quanorio.tougu.xg;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageHandler;
import unnamed.MessageManager;

public class MessageReceiver extends XGPushBaseReceiver
{
    public static FragmentActivity activity;
    Context context;
    Handler myHandler = new MessageHandler(this);
    public Intent intent = null;

    @Override
    public void onRegisterResult(Context paramContext, int paramInt, XGPushRegisterResult paramXGPushRegisterResult)
    {
    }

    @Override
    public void onUnregisterResult(Context paramContext, int paramInt)
    {
    }

    @Override
    public void onSetTagResult(Context paramContext, int paramInt, String paramString)
    {
    }

    @Override
    public void onDeleteTagResult(Context paramContext, int paramInt, String paramString)
    {
    }

    @Override
    public void onTextMessage(Context paramContext, XGPushTextMessage paramXGPushTextMessage)
    {
        // Every text message triggers this broadcast, before and regardless of whether a
        // notification is shown.
        paramContext.sendBroadcast(new Intent("new_message_notify"));
        if (showNotify(paramContext, paramXGPushTextMessage.getCustomContent()))
            showNotification(paramContext, paramXGPushTextMessage.getTitle(), paramXGPushTextMessage.getContent(), paramXGPushTextMessage.getCustomContent());
    }

    @Override
    public void onNotifactionClickedResult(Context paramContext, XGPushClickedResult paramXGPushClickedResult)
    {
    }

    @Override
    public void onNotifactionShowedResult(Context paramContext, XGPushShowedResult paramXGPushShowedResult)
    {
        // A null context or a null result ends the call without a notification.
        if (paramContext == null)
            return;
        if (paramXGPushShowedResult != null)
        {
            boolean bool = showNotify(paramContext, paramXGPushShowedResult.getCustomContent());
            if (bool)
                showNotification(paramContext, paramXGPushShowedResult.getTitle(), paramXGPushShowedResult.getContent(), paramXGPushShowedResult.getCustomContent());
        }
    }

    // Suppresses the notification for a chat message from the user currently chatted with in the foreground
    private boolean showNotify(Context paramContext, String paramString)
    {
        // Shows by default. Empty custom content, a JSON error such as a missing msgType, or any
        // case outside the check below all return true.
        boolean bool = true;
        if (!TextUtils.isEmpty(paramString))
            try
            {
                JSONObject localJSONObject = new JSONObject(paramString);
                int j = localJSONObject.getInt("msgType");
                // Suppression needs all four conditions: msgType 9, an active chat, the app in the
                // foreground and a non-null current chat user.
                if ((j == 9) && (MessageManager.getInstance().isChating()) && (isAppOnForeground(paramContext)) && (MessageManager.getInstance().getCurreMessageUser() != null))
                {
                    String str1 = MessageManager.getInstance().getCurreMessageUser().getUserId();
                    String str2 = localJSONObject.getString("dataId");
                    // Only a matching sender hides the message. For example, dataId "42" while
                    // chatting with user "42" returns false, but dataId "43" returns true.
                    bool = !str2.equals(str1);
                }
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
        return bool;
    }

    private void showNotification(Context paramContext, String paramTitle, String paramContent, String paramCustomContent)
    {
        try
        {
            JSONObject localJSONObject1;
            int i;
            // Without custom content the type is 0. With it, a missing or non-integer msgType
            // throws JSONException, and the catch at the end skips the whole notification.
            if (!TextUtils.isEmpty(paramCustomContent))
            {
                localJSONObject1 = new JSONObject(paramCustomContent);
                i = localJSONObject1.getInt("msgType");
            }
            else
            {
                localJSONObject1 = null;
                i = 0;
            }
            // A tap opens MainActivity in a new task and carries the raw title, content and custom
            // content, plus an xgflag of 1.
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setClass(paramContext, MainActivity.class);
            localIntent.putExtra("xgflag", 1);
            localIntent.putExtra("customcontent", paramCustomContent);
            localIntent.putExtra("title", paramTitle);
            localIntent.putExtra("content", paramContent);
            // The request code is the current time truncated to int, so notifications posted in
            // different milliseconds get separate PendingIntents. FLAG_UPDATE_CURRENT only
            // refreshes the extras when a code repeats.
            PendingIntent localPendingIntent = PendingIntent.getActivity(paramContext, (int)System.currentTimeMillis(), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(paramContext);
            // The default notification sound is looked up here for the manual playback below.
            Uri localUri = RingtoneManager.getActualDefaultRingtoneUri(paramContext, RingtoneManager.TYPE_NOTIFICATION);
            // The later setDefaults(DEFAULT_ALL) replaces the earlier setDefaults(DEFAULT_VIBRATE), because
            // the builder keeps only the last value.
            Notification localNotification = localBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE).setContentTitle("爱投顾").setContentText(paramContent).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher1).setTicker(paramContent).setContentIntent(localPendingIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(paramContent)).build();
            // The ringtone is played by hand only when the system stream's volume is non-zero. If
            // setDataSource or prepare fails, the error is logged and the notification is still
            // posted.
            if (((AudioManager)paramContext.getSystemService("audio")).getStreamVolume(AudioManager.STREAM_SYSTEM) != 0)
            {
                // The player releases itself when playback completes, and the catch releases it
                // when loading fails.
                MediaPlayer localMediaPlayer = new MediaPlayer();
                try
                {
                    localMediaPlayer.setDataSource(paramContext, localUri);
                    localMediaPlayer.prepare();
                    localMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                    {
                        @Override
                        public void onCompletion(MediaPlayer paramMediaPlayer)
                        {
                            paramMediaPlayer.release();
                        }
                    });
                    localMediaPlayer.start();
                }
                catch (IOException localIOException)
                {
                    localIOException.printStackTrace();
                    localMediaPlayer.release();
                }
            }
            // The tag is the msgType as text, and a tag-plus-id pair replaces any notification
            // already posted with the same pair. Two type-3 messages with dataId 7 therefore show
            // as one notification, while other types get a time-based id and stack. For types 3
            // and 15, a missing dataId throws JSONException after the sound has already started,
            // and nothing is posted.
            NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService("notification");
            // these message types reuse the notification id given by "dataId"
            if ((i == 3) || (i == 15))
                localNotificationManager.notify(String.valueOf(i), localJSONObject1.getInt("dataId"), localNotification);
            else
                localNotificationManager.notify(String.valueOf(i), (int)System.currentTimeMillis(), localNotification);
            // This second broadcast goes out only after a notification is posted, unlike the one
            // sent from onTextMessage.
            paramContext.sendBroadcast(new Intent("new_message_sx"));
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }

    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND. Returns true at the first match, and false for a null list or when
     * none matches.
     */
    public boolean isAppOnForeground(Context paramContext)
    {
        ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
        String str = paramContext.getPackageName();
        List localList = localActivityManager.getRunningAppProcesses();
        if (localList == null)
            return false;
        Iterator localIterator = localList.iterator();
        ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo;
        do
        {
            if (!localIterator.hasNext())
                return false;
            localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
        }
        while ((!localRunningAppProcessInfo.processName.equals(str)) || (localRunningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        return true;
    }
}
