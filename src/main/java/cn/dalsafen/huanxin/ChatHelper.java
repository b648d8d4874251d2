/*
 * Keeps one shared instance holding a list of chat screens that callers register and remove, and a
 * Notifier that posts a message notification, vibrates and plays the notification sound. The
 * Notifier takes its Context from init; until init has run, every Notifier method returns at once.
 * Screens are added newest first and without duplicates, and hasForegroundActivities only asks
 * whether the list is empty.
 */
package cn.dalsafen.huanxin;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.dalsafen.R;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screens now in front, and the notifier for messages that arrive. init runs when the helpdesk client
 * starts; before that the notifier does nothing.
 */
public class ChatHelper {
    /**
     * Created eagerly, so every caller of getInstance shares the same screen list and notifier.
     */
    private static final ChatHelper INSTANCE = new ChatHelper();
    /**
     * Newest registered screen sits at index 0; addActivity keeps each screen in here at most
     * once.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final Notifier notifier = new Notifier();

    public static ChatHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so the notifier does not hold on to whichever screen
        // called init; a later init replaces it.
        notifier.context = context.getApplicationContext();
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps one entry per screen, so a single removeActivity call is enough
        // to clear it.
        if (!activities.contains(activity)) activities.add(0, activity);
    }

    public void removeActivity(Activity activity) {
        // Removing a screen that was never added leaves the list unchanged.
        activities.remove(activity);
    }

    /** Whether a chat screen is in front. */
    public boolean hasForegroundActivities() {
        return !activities.isEmpty();
    }

    public static class Notifier {
        /**
         * One fixed id for every notification, so each new message replaces the previous
         * notification instead of stacking, and reset can cancel it by this id; it is also the
         * PendingIntent request code.
         */
        private static final int NOTIFY_ID = 341;
        /**
         * Channel id; from Android O on, the channel is created under this id before each post.
         */
        private static final String CHANNEL = "chat";
        private Context context;
        /**
         * Wall-clock time in ms of the last tone; 0 at first, so the first message always rings.
         */
        private long lastTone;

        /** A message nobody is looking at: a notification that opens the app, with tone and vibration. */
        public void onNewMessage(Message message) {
            if (context == null) return;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second channel, so doing
            // this on every message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getString(R.string.chat_new_message), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The app's launch intent, so tapping the notification opens its main screen;
            // FLAG_UPDATE_CURRENT with the fixed request code keeps reusing one PendingIntent.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent open = PendingIntent.getActivity(context, NOTIFY_ID, launch, PendingIntent.FLAG_UPDATE_CURRENT);
            // A text message shows its own text; any other body type shows the generic new-message
            // string.
            String text = message.body() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.body()).getMessage() : context.getString(R.string.chat_new_message);
            manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(context.getString(R.string.chat_new_message))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(open)
                    .build());
            vibrateAndPlayTone(message);
        }

        /** At most once a second, so a burst of messages rings once. */
        public void vibrateAndPlayTone(Message message) {
            long now = System.currentTimeMillis();
            // lastTone only moves when a tone plays. Messages at 0, 500 and 1200 ms: the first
            // rings, the second is skipped (500 < 1000), and the third rings (1200 − 0 ≥ 1000).
            if (context == null || now - lastTone < 1000) return;
            lastTone = now;
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Pattern: no delay, vibrate 180 ms, pause 80 ms, vibrate 120 ms; -1 plays it once.
            if (vibrator != null) vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            Ringtone tone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null) tone.play();
        }

        /** The chat is open: its notification goes. */
        public void reset() {
            // Before init there is no context, and so nothing was posted to cancel.
            if (context == null) return;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }
}
