/*
 * Offline screen with two choices. Retry starts MainActivity and closes this screen. Exit plays a
 * click, stores "off" under "run_app", stops MyService on API 26+, and 650 ms later sends the user
 * to the home screen and finishes. The title and both buttons use one font loaded from the app
 * assets.
 */
package net.talrolor.hesabyarman;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class offline extends AppCompatActivity {
    public static final String PREFS_NAME = "myPrfes";

    /**
     * The preference write and the service stop happen right away. Only the jump to the home
     * screen is delayed.
     */
    public void exit_app(){

        MediaPlayer sound = MediaPlayer.create(offline.this, R.raw.click);
        sound.setOnCompletionListener(MediaPlayer::release);
        sound.start();

        // splish writes "on" under the same key, so after this call the key holds "off".
        save_data("run_app","off");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopService();
        }


        // The home intent is sent 650 ms after the click sound starts playing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK only takes effect together with NEW_TASK. Both apply to the task that
                // hosts the home activity.
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();

            }
        }, 650);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        TextView offline_text = findViewById(R.id.textv);
        Button btn_try = findViewById(R.id.button1);
        Button btn_exit = findViewById(R.id.button2);

        // font
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/titr.ttf");
        offline_text.setTypeface(myTypeface);
        btn_try.setTypeface(myTypeface);
        btn_exit.setTypeface(myTypeface);


        // try_btn
        btn_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(offline.this, MainActivity.class);
                offline.this.startActivity(myIntent);
                // Finishing means the back key from MainActivity does not return to this screen.
                finish();
            }
        });

        // exit_btn
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_app();
            }
        });

    }


    /**
     * apply() writes to disk asynchronously. Later reads in the same process see the new value
     * immediately.
     */
    public void save_data(String date , String data) {

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(date,data);
        editor.apply();
    }

    /**
     * Same check as Pay.stopService: MyService is stopped only if its static flag says it is
     * running.
     */
    public void stopService() {
        if (MyService.isServiceRunning) {
            Intent stopIntent = new Intent(this, MyService.class);
            stopService(stopIntent);
        }
    }


}
