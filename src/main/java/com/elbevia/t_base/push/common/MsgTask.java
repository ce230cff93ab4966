package com.elbevia.t_base.push.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elbevia.t_base.R;
import com.elbevia.t_base.push.util.PushMsgModel;

/**
 * Shows a push message as a notification that opens the given screen with the message as its
 * "push" extra.
 */
public class MsgTask {

	private static final String CHANNEL = "push";

	private final Context context;
	private final Class<?> clazz;

	public MsgTask(Context context, Class<?> clazz) {
		this.context = context;
		this.clazz = clazz;
	}

	/**
	 * Must run where the context can post notifications. Each call adds a new notification and
	 * replaces none.
	 */
	public void dealMsg(PushMsgModel msg) {
		EventHandler.msgList.add(msg);
		// A distinct id is used as both the PendingIntent request code and the notification id.
		// With FLAG_UPDATE_CURRENT, a shared request code would swap the extras of earlier
		// notifications for this message.
		int id = EventHandler.msgList.size();
		Intent intent = new Intent(context, clazz);
		intent.putExtra("push", msg);
		// NEW_TASK is needed because the context need not be an activity. CLEAR_TOP reuses the
		// target screen if it is already on the stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pending = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O on, a notification needs a channel. Creating one that already exists is
		// harmless, so this runs on every message.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(msg.getContent()).setContentIntent(pending).setAutoCancel(true);
		nm.notify(id, builder.build());
	}
}
