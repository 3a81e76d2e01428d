/*
 * Splash activity that prepares shared state before MainActivity opens. The field initializers
 * capture the clock once, when the activity object is built, and format it as a Jalali date plus
 * the time of day. onCreate scans the network interfaces for "wlan0" and stores its hardware
 * address in the static mac_adress. It writes the date string under "date_start", and when the
 * delay ends it writes "on" under "run_app", which offline later sets to "off".
 */
package net.talrolor.hesabyarman;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Splash screen. It saves the start timestamp, starts MyService, and opens MainActivity
 * after 1200 ms.
 */
public class splish extends AppCompatActivity {


    public static final String PREFS_NAME = "myPrfes";
    public static String msg = null;
    public static String sr;
    /**
     * year, month, day and time_now all come from this one Calendar, so the date and the time are
     * read at the same instant.
     */
    public Calendar cl = Calendar.getInstance();
    public int year = cl.get(Calendar.YEAR);
    public int month = cl.get(Calendar.MONTH);
    public int day = cl.get(Calendar.DAY_OF_MONTH);
    /**
     * Calendar.MONTH is zero-based, and the GregorianCalendar constructor also expects zero-based
     * months, so it is passed through unchanged.
     */
    public JalaliCalendar jalaliDate = new JalaliCalendar(new GregorianCalendar(year, month, day));
    /**
     * Uses the 24-hour format, for example 14:05:09.
     */
    public  SimpleDateFormat time =new SimpleDateFormat("HH:mm:ss");
    public String time_now = time.format(cl.getTime());
    /**
     * Built from the Jalali weekday, day and month text, then the Jalali year, a literal word, and
     * time_now.
     */
    public String day_sh =jalaliDate.getDayOfWeekDayMonthString() + " " + jalaliDate.getYear() + " ساعت "+time_now;
    /**
     * Static, so it keeps its value across activity instances. It stays "" when no wlan0 interface
     * has a readable address.
     */
    public static String mac_adress ="";


    /**
     * Same lookup as Pay.get_date: returns null for a missing key.
     */
    public String get_date(String date) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String tmp = settings.contains(date) ? settings.getString(date, null) : null;
        return tmp;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splish);
        getSupportActionBar().hide();

        // get mac_address network manage adpter

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                // Only the interface named wlan0 is used, compared without regard to case.
                if (!ni.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = ni.getHardwareAddress();
                // getHardwareAddress returns null when the interface has no address or it cannot
                // be read.
                if (macBytes == null) {
                    mac_adress = "";
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // The mask turns the signed byte into 0–255 so negative bytes don't print as
                    // ffffff… For example, byte -1 becomes "ff" and byte 10 becomes "a", with no
                    // zero padding.
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                // Removes the trailing colon. The check keeps an empty address array from failing
                // here.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                mac_adress = res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // date
        save_data("date_start",day_sh);

        // MyService is started before the delay, so it is already running when MainActivity opens.
        startService(new Intent(this, MyService.class));

        MediaPlayer sound = MediaPlayer.create(splish.this, R.raw.login);


        // set delay on loading
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // "on" is written only when the 1200 ms delay ends, not when the splash screen
                // opens.
                save_data("run_app", "on");
                Intent myIntent = new Intent(splish.this, MainActivity.class);
                splish.this.startActivity(myIntent);
                // Finishing removes the splash screen from the back stack.
                finish();
            }
        }, 1200);

    }


    /**
     * Same write as offline.save_data: the key comes first, and apply() writes asynchronously.
     */
    public void save_data(String date , String data) {

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(date,data);
        editor.apply();
    }


}
