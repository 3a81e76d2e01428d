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
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A foreground service that shows the stored start time. When it is destroyed it starts
 * MyService_Rebot, and that service starts this one again, so the two keep restarting each other.
 */
public class MyService extends Service {

    /**
     * This id is also used as the channel description. A different id registers a new channel; it
     * does not change the existing one.
     */
    public String CHANNEL_ID = "سرویس ثبت زمان ورود تان";
    public String ativity;
    public static final String PREFS_NAME = "myPrfes";
    public String date_start;
    /**
     * This static flag is shared by all instances. The constructor and onDestroy clear it, and
     * onCreate sets it.
     */
    public static boolean isServiceRunning;

    public MyService() {
        isServiceRunning=false;
    }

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

    /**
     * Returns null when the key was never saved.
     */
    public String get_date(String key) {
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
        // When my service destroy. this will call.
        int year , month, day;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, and the GregorianCalendar constructor expects the same,
        // so no adjustment is needed.
        JalaliCalendar date = new JalaliCalendar(new GregorianCalendar(year, month, day));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date1 = calendar.getTime();
        String time = format.format(date1).toString();

        String date_end = date + " ساعت " + time.toString();

        isServiceRunning=false;
        // restart through the second service when this one goes away
        Intent s=new Intent(this,MyService.class);
        Intent r=new Intent(this,MyService_Rebot.class);
        stopService(s);
        // ContextCompat starts a foreground service on API 26 and above, and a plain service
        // before that. The started service must then call startForeground promptly.
        ContextCompat.startForegroundService(this, r);
        Toast.makeText(getApplicationContext(), "از برنامه خارج شدید", Toast.LENGTH_LONG).show();
        super.onDestroy();
    }

    /**
     * apply writes to disk in the background, but the value is readable through get_date in this
     * process at once.
     */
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

    /**
     * Every start rebuilds the notification. START_STICKY asks the system to recreate the service
     * after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, notificationIntent,0);
        ativity = "زمان ورودتان ";
        // If date_start was never saved, this is null and the notification text shows "null".
        date_start = get_date("date_start");
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setContentTitle("نسخه :1.6");
        notificationBuilder.setContentText(ativity + date_start);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notifaction);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        Notification notification = notificationBuilder.build();
        // This must happen soon after startForegroundService, or the system stops the app.
        startForeground(1, notification);
        return START_STICKY;
    }


}
