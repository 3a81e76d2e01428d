/*
 * Keeps a foreground notification showing the last recorded activity time, read from the
 * preferences file it shares with MyService. onCreate registers the channel. onStartCommand reads
 * date_end, falling back to date_start, builds a notification that opens the login screen, and
 * calls startForeground. onDestroy starts MyService, whose own onDestroy starts this service, so
 * each restarts the other. The static isServiceRunning flag is true from onCreate until onDestroy.
 */
package net.talrolor.hesabyarman;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyService_Rebot extends Service {

    /**
     * Used as both the channel id and its description. It differs from MyService's id, so each
     * service posts on its own channel.
     */
    public String CHANNEL_ID = "سرویس اعلان حسابیارمن";
    public String ativity;
    /**
     * Same file name as MyService, so both services see the same date_start and date_end keys.
     */
    public static final String PREFS_NAME = "myPrfes";
    public String date_end;
    public MainActivity mainActivity;
    public static boolean isServiceRunning;

    public MyService_Rebot() {
        isServiceRunning=false;
    }

    /**
     * Must run before onStartCommand posts on CHANNEL_ID. Calling it from onCreate gives that
     * order, since the system calls onCreate first.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = CHANNEL_ID;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public String get_data(String key) {
        SharedPreferences prfes = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        if (prfes.contains(key)) {
            String date = prfes.getString(key, null);
            return date;
        } else {
            return null;
        }
    }

    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        isServiceRunning=true;
    }

    @SuppressLint("NewApi")
    public void onDestroy() {
        isServiceRunning=false;
        // restart the main service when this one goes away
        Intent s=new Intent(this,MyService.class);
        stopService(new Intent(this,MyService_Rebot.class));
        // MyService must then call startForeground soon, which its onStartCommand does.
        ContextCompat.startForegroundService(this, s);
        super.onDestroy();
    }

    public void save_data(String key, String value) {
        // this will save as key and value
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);

        // Commit the edits!
        editor.apply();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {


        Intent notificationIntent = new Intent(this, login.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, notificationIntent,0);
        int year , month, day;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Built from today's date only, with the time of day dropped. Calendar.MONTH is
        // zero-based, as the GregorianCalendar constructor expects, so 5 March passes month 2.
        JalaliCalendar date = new JalaliCalendar(new GregorianCalendar(year, month, day));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date1 = calendar.getTime();
        String time = format.format(date1).toString();
        String currDate = date + " ساعت " + time.toString();
        ativity = "آخرین فعالیت تان ";
        // fall back to the start date when no end date was stored
        if (!"".equals(get_data("date_end")) && get_data("date_end") != null) {

            date_end = get_data("date_end");

        } else {

            // Reached when date_end is missing or empty. If date_start is missing too, date_end is
            // null and the notification text ends in the word null.
            date_end = get_data("date_start");

        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setContentTitle("نسخه:1.6");
        notificationBuilder.setContentText(ativity + date_end);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notifaction);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setColor(getResources().getColor(R.color.black_dark));
        Notification notification = notificationBuilder.build();
        // Entering the foreground here meets the prompt startForeground requirement of
        // startForegroundService. The notification id must be nonzero.
        startForeground(1, notification);
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // method again, possibly with a null intent that this code never reads.
        return START_STICKY;
    }

}
