package app.almedex.horror.Notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class NotificationHelper {

    /**
     * Shared by AlarmReceiver.notify and the request codes, so every post reuses one notification
     * slot.
     */
    public static int notificationId = 100;
    public static int alarmRequestCode = 101;

    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;

    /**
     * Reuses request code alarmRequestCode with FLAG_UPDATE_CURRENT. A repeated call therefore
     * yields an equal PendingIntent, and the new schedule replaces the old alarm instead of adding
     * one. The first delay is 1000*60*60*48 = 172,800,000 ms, which fits in an int.
     * ELAPSED_REALTIME counts from boot and does not wake the device. Alarms are cleared on
     * reboot.
     */
    public static void scheduleDailyAlarm(Context context) {

        // here we specify the alarm Java class
        Intent alarmIntent1 = new Intent(context, AlarmReceiver.class);

        // pending intent to fire when alarm gets triggered
        alarmIntent = PendingIntent.getBroadcast(context, alarmRequestCode,
                alarmIntent1, PendingIntent.FLAG_UPDATE_CURRENT);

        // we will use alarmManager to set the pending intent
        alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // first trigger after 48 hours, then every day
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000*60*60*48,
                AlarmManager.INTERVAL_DAY,
                alarmIntent);

    }

    public static NotificationManager getNotificationManager(Context context) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }
}
