/*
 * Turns each push payload handed to this Umeng message service into a local notification.
 * onMessage parses the "body" extra into a UMessage, reports the previously shown message as
 * dismissed, then calls showNotification. The static oldMessage is the state shared between these
 * calls: showNotification overwrites it, and the next onMessage reads it. The tap target comes
 * from getPushIntent, which falls back to MainActivity. After posting, viberateAndPlayTone
 * vibrates or plays a sound depending on the ringer mode, reusing a Ringtone cached on the
 * instance.
 */
package com.dordaria.app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.ui.card.ScoreActivity;
import com.dordaria.app.ui.card.TeamScoreActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.ui.customer.CustomerDetailActivity;
import com.dordaria.app.ui.department.AuditListActivity;
import com.dordaria.app.ui.resource.ResourceDetailActivity;
import com.dordaria.app.ui.task.TaskAnalysisActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.MyLog;
import com.sdk.bean.tianyan.EventPage;
import com.sdk.facade.CoreService;
import com.sdk.utils.JsonUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class UmengNotificationService extends UmengMessageService {

    /**
     * Last message shown by this process, kept static so it outlives a single service instance;
     * the next arrival reports it as dismissed before replacing it.
     */
    public static  UMessage oldMessage;

    @Override
    public void onMessage(final Context context, final Intent intent) {
        try {
            // The "body" extra carries the whole message as a JSON string.
            String message = intent.getStringExtra("body");
            Log.d("UmengNotice", message);
            // A null or empty body ends here without a notification.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            
            // A malformed body makes the JSONObject constructor throw, which the catch below
            // swallows, so nothing is shown.
            UMessage uMessage = new UMessage(new JSONObject(message));
            // On the first message since the process started there is nothing to report as
            // dismissed.
            if (oldMessage != null) {
            	UTrack.getInstance(getApplicationContext()).trackMsgDismissed(oldMessage);
            }
            showNotification(uMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(UMessage uMessage) {
    	// Stored before building so that the next onMessage treats this message as the one
    	// replaced.
    	oldMessage = uMessage;
    	Intent intent = getPushIntent(getApplicationContext(), uMessage.extra);
        if (intent == null) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        // NEW_TASK is required to start an activity from outside an activity; CLEAR_TOP finishes
        // any activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //为了避免两条推送信息同时出现时，后一条会覆盖前一条，将每条信息的RequestCode都设为不同，就可以避免覆盖问题
        int RequestCode = Long.valueOf(System.currentTimeMillis()).intValue();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the same channel id again with the same values
        // does nothing, so doing it on every message is harmless.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("channelid", "umeng", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The id here must match the channel created above, or the notification has no channel on
        // API 26+.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channelid");
        // RequestCode is the low 32 bits of the current millisecond clock and also serves as the
        // notification id, so messages in different milliseconds get separate PendingIntents and
        // notifications instead of replacing each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, RequestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(uMessage.title)	// set the title of Notification
                .setContentText(uMessage.text)	// set the text of Notification
                .setTicker(uMessage.ticker)// the second text that appears on the status bar
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_small_icon_square)
                .setAutoCancel(true);
        //设置点击跳转
        builder.setContentIntent(pendingIntent);
        //发送通知
        notificationManager.notify(RequestCode,builder.build());
        //设置振动和响铃
        viberateAndPlayTone(this, builder.build());
    }


    /**
     * 获取意图
     *
     * @param context
     * @return
     */
    public Intent getPushIntent(Context context, Map<String, String> map) {
        // Can return null: when a user is logged in but the map is null or has no "targetPage",
        // and for the "video" and "inviteMember" events. showNotification then substitutes
        // MainActivity.
        Intent intent = null;
        // Without a logged-in user the payload is ignored and the tap always opens MainActivity.
        if (CoreService.getInstance().getLoginManager().getCurrentUser() == null) {
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            if (map != null && !TextUtils.isEmpty(map.get("targetPage"))) {
                // "targetPage" holds a JSON string that is parsed into an EventPage; its event
                // field picks the case below.
                EventPage eventPage = JsonUtil.jsonToObject(map.get("targetPage"), EventPage.class);
                String event = eventPage.getEvent();
                switch (event) {
                case "task":
                    // The id is put as a long extra, so the receiver must read it as a long.
                    long id = eventPage.getId();
                    intent = new Intent(context, TaskAnalysisActivity.class);
                    intent.putExtra("taskId", id);
                    break;
                case "customer":
                    // Reuses the id variable declared in the "task" case, since all cases share
                    // one switch scope.
                    id = eventPage.getId();
                    intent = new Intent(context, CustomerDetailActivity.class);
                    intent.putExtra("userId", id);
                    break;
                case "material":
                    id = eventPage.getId();
                    // Material pages need both the id and the type.
                    int type = eventPage.getType();
                    intent = new Intent(context, ResourceDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    break;
                case "video":
                    String url = eventPage.getUrl();
                    // Paths not starting with "http" are made absolute, e.g. "h5/a.do" becomes
                    // AppConstants.SERVER_H5 + "h5/a.do".
                    if (!url.startsWith("http")) {
                        url = AppConstants.SERVER_H5 + url;
                    }
                    // Navigates at once, when the message arrives, and leaves intent null, so the
                    // notification itself opens MainActivity.
                    ARouter.getInstance().build("/activity/VideoPlayerA").withString("url", url).navigation();
                    break;
                case "web":
                    url = eventPage.getUrl();
                    intent = new Intent(context, WebUrlActivity.class);
                    // Same prefixing rule as the video case.
                    if (url.startsWith("http")) {
                        intent.putExtra("url", url);
                    } else {
                        intent.putExtra("url", AppConstants.SERVER_H5 + url);
                    }
                    // Web pages open with an empty title and with sharing turned off.
                    intent.putExtra("title", "");
                    intent.putExtra("share", false);
                    break;
                case "shop":
                    intent = new Intent(context, WebUrlActivity.class);
                    // Fixed shop page under the H5 server.
                    intent.putExtra("url", AppConstants.SERVER_H5 + "h5/shop.do");
                    intent.putExtra("title", "积分商城");
                    intent.putExtra("share", false);
                    break;
                case "inviteMember":
                    // Navigates at once, like the video case, and intent stays null.
                    ARouter.getInstance().build("/activity/InviteEmployeeA").navigation();
                    break;
                case "audit":
                    intent = new Intent(context, AuditListActivity.class);
                    break;
                case "integral":
                    intent = new Intent(context, TeamScoreActivity.class);
                    break;
                case "cardIntegral":
                    intent = new Intent(context, ScoreActivity.class);
                    break;
                default:
                    // Any unrecognised event opens MainActivity.
                    intent = new Intent(context, MainActivity.class);
                    break;
                }
            }
        }
        return intent;
    }
    
    /**
     * Cached across calls so that a sound still playing from an earlier message is detected and
     * not restarted.
     */
    private Ringtone ringtone = null;
    /**
     * Silent mode does nothing, vibrate mode gives a single vibration, and normal mode plays the
     * default notification sound.
     */
    public void viberateAndPlayTone(Context context, Notification mNotification) {
		AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		try {
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				return;
			} else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				// The pattern waits 500 ms and then vibrates for 500 ms; -1 means it does not
				// repeat.
				vibrator.vibrate(new long[] {500, 500}, -1);
				return;
			}
			// Looked up lazily. If no default notification sound resolves, the method returns, and
			// the lookup is tried again on the next call.
			if (ringtone == null) {
				Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
				if (ringtone == null) {
					return;
				}
			}
			// A sound still playing from an earlier message is left alone rather than restarted.
			if (!ringtone.isPlaying()) {
			    String manufacturer = Build.MANUFACTURER;
				ringtone.play();
				//三星设备上3秒后主动停止铃声
				if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
					// On devices whose manufacturer contains "samsung", a background thread stops
					// the sound after 3000 ms; on other devices it plays to its end.
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(3000);
								if (ringtone.isPlaying()) {
									ringtone.stop();
								}
							} catch (Exception e) {
							}
						}
					}.start();
				}
			}
		} catch (Exception e) {
			// Any failure while choosing the alert is logged and the notification stays posted.
			MyLog.getLogger("NotificationClickReceiver").d("设置提醒模式失败 msg = " + e.toString());
		}
	}
}
