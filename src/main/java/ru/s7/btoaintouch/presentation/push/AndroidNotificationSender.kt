/*
 * Posts app notifications and clears them. The constructor makes sure the notification channel
 * exists before any render call. render serializes the notification into an Intent aimed at
 * NotificationHandlerActivity and wraps it in an immutable PendingIntent. It then posts the built
 * notification under an id taken from the notification's own id, so tapping it opens that activity
 * with the data.
 */
package ru.s7.btoaintouch.presentation.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.domain.notices.Notification as NotificationData
import ru.s7.btoaintouch.util.serialize

internal class AndroidNotificationSender(private val context: Context) : NotificationView {

    private val notificationManager: NotificationManager = context
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val channelId: String = context.getString(R.string.notification_channel_all_id)

    init {
        createChannel()
    }

    override fun render(notificationData: NotificationData) {
        val intent = Intent(context, NotificationHandlerActivity::class.java).apply {
            putExtra("EXTRA_NOTIFICATION_DATA", notificationData.serialize())
        }

        // Targeting Android 12 and later (34 here), a PendingIntent must say whether it is mutable.
        val defaultNotificationIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // The same code is both the request code here and the notification id below; with
        // FLAG_UPDATE_CURRENT, a later notification with an equal code replaces both the shown
        // notification and the extras of its intent.
        val notificationIntent = PendingIntent.getActivity(context, requestCode(notificationData), intent, defaultNotificationIntentFlags)

        notificationManager.notify(requestCode(notificationData), buildNotification(notificationData, notificationIntent).build())
    }

    override fun hide() {
        // Cancels every notification this app has posted, not only those posted by render.
        notificationManager.cancelAll()
    }

    private fun buildNotification(notification: NotificationData, intent: PendingIntent): NotificationCompat.Builder {
        val msg = notification.message
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // setChannelId at the end overrides the channel passed here, so channelId is the one used;
        // the vibration pattern is no delay, then 500 ms.
        return NotificationCompat
                .Builder(context, "ru.s7.btoaintouch")
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(sound)
                .setVibrate(longArrayOf(0, 500))
                .setContentIntent(intent)
                .setChannelId(channelId)
    }

    private fun createChannel() {
        // Channels exist only from Android 8 (API 26); older versions skip this and ignore the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(channelId, context.getString(R.string.notification_channel_all), NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    // Each notification's own id, so two arriving in the same millisecond neither replace each
    // other nor share an intent.
    private fun requestCode(notificationData: NotificationData) = notificationData.id.hashCode()
}
