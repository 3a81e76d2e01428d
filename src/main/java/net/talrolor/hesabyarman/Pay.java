/*
 * Shows a bank payment page in a full-screen WebView and lets the user return to MainActivity from
 * it. The page address is read from the "url_pay" key of the shared preferences. AppWebViewClients
 * keeps every navigation inside the WebView and writes the page title into the address bar. The
 * page's JavaScript can call Android.BacktoApp() to go back to MainActivity. The back key opens a
 * confirmation dialog instead of leaving, and tapping the address bar copies the stored payment
 * URL to the clipboard.
 */
package net.talrolor.hesabyarman;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Pay extends AppCompatActivity {

    /**
     * The same file name is declared in offline and splish, so all three activities read and write
     * one preference store.
     */
    public static final String PREFS_NAME = "myPrfes";
    public String TAG = "MainActivity";

    public WebView pay_web;
    /**
     * Created once in onCreate and reused by every back press; back() resets its content view each
     * time.
     */
    public Dialog dialog;

    public ClipboardManager myClipboard;
    public ClipData myClip;
    public TextView adress_bar;


    /**
     * Plays the click sound, then shows the exit dialog. The close icon and the cancel button only
     * dismiss it. The exit button starts MainActivity and shows a toast, but it does not finish
     * this activity.
     */
    private  void back(){
        MediaPlayer sound = MediaPlayer.create(Pay.this, R.raw.click);
        // The player releases itself when playback ends, so no reference has to be kept.
        sound.setOnCompletionListener(MediaPlayer::release);
        sound.start();

        // Setting the layout again replaces the dialog's views, so the listeners below must be
        // attached after this call on every show.
        dialog.setContentView(R.layout.win_layout_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView img = dialog.findViewById(R.id.imageView_close);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button cancle_btn = dialog.findViewById(R.id.bn_cancel);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button ok_btn = dialog.findViewById(R.id.btn_exit);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent myIntent = new Intent(Pay.this, MainActivity.class);
                Pay.this.startActivity(myIntent);
                Toast.makeText(Pay.this, "بازگشت به محیط حسابیارمن", Toast.LENGTH_LONG).show();

            }
        });
        dialog.show();
    }

    /**
     * Returns null when the key is absent, otherwise the stored string. The parameter is the
     * preference key, not a date.
     */
    public String get_date(String date) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String tmp = settings.contains(date) ? settings.getString(date,null):null;
        return tmp ;
    }

    /**
     * The default behaviour is not called, so the back key never closes this screen directly;
     * leaving goes through the dialog.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pay);
        getSupportActionBar().hide();


                // pay_web
        pay_web = findViewById(R.id.pay_web);
        dialog = new Dialog(Pay.this );
        adress_bar = findViewById(R.id.adress_bar);

        // tuning setting WebView
        pay_web.getSettings().setSupportZoom(false);
        pay_web.setHorizontalScrollBarEnabled(false);
        pay_web.getSettings().setJavaScriptEnabled(true); // enable javascript
        // User Agent
        String userAgent = pay_web.getSettings().getUserAgentString();
        // Pages loaded here see the platform's default user agent with this suffix appended.
        String company = " #hsb@android";
        String newUserAgent = userAgent + company;

        pay_web.getSettings().setUserAgentString(newUserAgent); // new user agent
        // This must be set before loadUrl so that callbacks for the first page reach
        // AppWebViewClients.
        pay_web.setWebViewClient(new AppWebViewClients());


        // JavaScript bridge between the payment page and the app
        pay_web.addJavascriptInterface(new Pay.WebAppInterface(this), "Android");

        pay_web.getSettings().setDomStorageEnabled(true);
        pay_web.getSettings().setLoadsImagesAutomatically(true);
        pay_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        pay_web.setHapticFeedbackEnabled(false);


        // load to web
        pay_web.loadUrl(get_date("url_pay"));
        // Text adress bar
        adress_bar.setText("درحال اتصال به درگاه بانک ...");

        // copy to Clipboard
        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        adress_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preference is read again at click time, so the copied text is the currently
                // stored value rather than the one loaded at start.
                String text = get_date("url_pay").toString();
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Context context = getApplicationContext();
                CharSequence text_in = "آدرس پرداخت بانک کپی گردید";
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text_in, duration);
                toast.show();
            }
        });


    }





    /**
     * Inner class, so it can reach pay_web, adress_bar and the activity directly.
     */
    public class AppWebViewClients extends WebViewClient {


        /**
         * Every link is loaded in the same WebView. Returning true stops the system from handing
         * the URL to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {

        }

        /**
         * The update is posted to run 1000 ms later on the thread that made the Handler. The catch
         * block only covers creating and posting it; an exception thrown inside run() happens
         * later and is not caught here.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            try{
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pay_web.setVisibility(View.VISIBLE);
                        // getTitle() can return null, for example on a page without a title.
                        String url_name_page = pay_web.getTitle().toString();
                        adress_bar.setText(url_name_page);

                    }
                }, 1000);

            }catch (Exception ie){
                ie.printStackTrace();
                pay_web.setVisibility(View.INVISIBLE);
                Intent myIntent = new Intent(Pay.this, MainActivity.class);
                Pay.this.startActivity(myIntent);
            }

        }

        /**
         * On a load error, loading is stopped. The toast runs only if stopLoading itself throws.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try{

                pay_web.stopLoading();

            }catch(Exception e){
                Toast.makeText(Pay.this, "عدم اتصال به اینترنت", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onDestroy() {
        // The service is stopped only on API 26 (O) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopService();
        }

        super.onDestroy();
    }

    /**
     * This overload takes no arguments and calls the framework stopService(Intent) only while
     * MyService reports itself as running.
     */
    public void stopService() {
        if (MyService.isServiceRunning) {
            Intent stopIntent = new Intent(this, MyService.class);
            stopService(stopIntent);
        }
    }


    /* ارتباط وب ویو با برنامه*/

    public class WebAppInterface {
        public Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * The annotation is required for the method to be visible to page JavaScript on API 17+.
         * The method starts MainActivity without finishing Pay.
         */
        @JavascriptInterface
        public void BacktoApp() {
            Intent myIntent = new Intent(Pay.this, MainActivity.class);
            Pay.this.startActivity(myIntent);
        }

    }

}
