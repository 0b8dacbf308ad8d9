/*
 * Posts a local notification whenever this receiver gets a broadcast, such as the repeating alarm
 * that NotificationHelper schedules with this class as target. onReceive asks buildNotification
 * for a builder and posts the result under NotificationHelper.notificationId. buildNotification
 * first registers the notification channel on Android 8.0 and later, then returns a builder tied
 * to that channel whose tap relaunches the app's launcher activity.
 */
package app.almedex.horror.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import app.almedex.horror.MainActivity;
import app.almedex.horror.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Create your pending intent that will start an activity
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationHelper.notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = buildNotification(context)
                .build();

        NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);
        // The id is the same on every post, so a later alarm replaces a notification this receiver
        // already showed instead of adding a second one.
        notificationManager.notify(NotificationHelper.notificationId, notification);
    }

    public NotificationCompat.Builder buildNotification(Context context) {

        // Starts from the package's own launch intent, so this chain needs the app to have a
        // launcher activity. RESET_TASK_IF_NEEDED with NEW_TASK brings the app's existing task
        // forward when there is one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setPackage(null)
                .setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and no flags, so an earlier matching PendingIntent is reused as it is.
        PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel again with the same id does not add
        // a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("mineDevNotification", "Channel Name", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("Chanel Description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // This channel id must match the one registered above. setAutoCancel removes the
        // notification once it is tapped.
        return new NotificationCompat.Builder(context, "mineDevNotification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("Хуй")
                .setContentText("Сосисисисиси")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
    }
}
