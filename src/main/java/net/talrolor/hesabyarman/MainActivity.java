/*
 * Hosts the app's web panel in a full-screen WebView and connects it to the device. onCreate sets
 * up the WebView, registers four JavaScript bridge objects, loads the panel URL and posts device
 * details to it. The page then calls back into those bridges to show toasts, save tokens, exit,
 * start payments and queue DownloadManager downloads of reports, backups and update packages.
 * Shared preferences under PREFS_NAME are the common store: save_data and the bridges write keys
 * such as myShenase, user_id and Authority, and getToken reads them back in the asynchronous
 * inventory and purchase listeners. AppWebViewClients decides which links stay in the WebView, and
 * onActivityResult returns file chooser results to the page.
 */
package net.talrolor.hesabyarman;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import net.talrolor.hesabyarman.util.IabHelper;
import net.talrolor.hesabyarman.util.IabResult;
import net.talrolor.hesabyarman.util.Inventory;
import net.talrolor.hesabyarman.util.Purchase;

public class MainActivity extends AppCompatActivity {

    public String TAG = "MainActivity";
    /**
     * The single WebView for the whole screen. It is looked up again by id in onCreate and stop(),
     * and every bridge and client below drives it through this field.
     */
    public WebView ihsp;
    /**
     * These Build values are captured when the activity is constructed and sent unchanged in the
     * POST body built in onCreate.
     */
    public String hardware = android.os.Build.HARDWARE;
    public String model = android.os.Build.MODEL;
    public String sdk = android.os.Build.VERSION.RELEASE;
    public String manufacturer = android.os.Build.MANUFACTURER;
    public String ver = "1.7";
    /**
     * Base address of the panel. It is used both for the first loadUrl and for the postUrl that
     * follows it.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public String url = "https://panel.ledger.example";
    public int PERMISSION_REQUEST = 0;
    public Context context;
    /**
     * Set to true here and not read anywhere in this class.
     */
    public boolean allowSave = true;
    public String fingerprint;

    /**
     * Pending Uri[] callback from onShowFileChooser. It is held until onActivityResult answers it,
     * then reset to null so the next chooser starts clean.
     */
    public ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Holds "file:" plus the absolute path of the file made for a camera capture. onActivityResult
     * falls back to it when the chooser returns no data URI.
     */
    public String mCameraPhotoPath;

    /**
     * Output URI that the single-callback openFileChooser overloads pass to their capture intent.
     */
    public Uri mCapturedImageURI = null;

    /**
     * Holds the result of the last inventory check: true when the stored SKU is already owned.
     */
    public boolean pay_story_success;

    /**
     * Progress dialog shared by Pay_story and the purchase listeners. Each path that ends a step
     * dismisses it, and the purchase listener replaces it with a new one.
     */
    @SuppressLint("NewApi")
    public SweetAlertDialog sweetAlertDialog;
    /**
     * Request code for file chooser results. It differs from the 100 passed to launchPurchaseFlow,
     * so onActivityResult can tell the two apart.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public ValueCallback<Uri> mUploadMessage;
    public static final String TAG2 = MainActivity.class.getSimpleName();
    public static final String PREFS_NAME = "myPrfes";
    /**
     * READ_REQUEST_CODE and WRITE_REQUEST_CODE are both 100. Only READ_REQUEST_CODE is passed to
     * requestPermissions, for the read and write permissions together.
     */
    public final int READ_REQUEST_CODE = 100;
    public final int WRITE_REQUEST_CODE = 100;


    /**
     * Asks for both storage permissions in one system dialog. The result comes back through the
     * activity's permission callback, which this class does not override.
     */
    private void reqPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READ_REQUEST_CODE);
    }

    /**
     * Shows an explanation dialog first when the system reports that a rationale should be shown
     * for either storage permission; otherwise it requests straight away. The second check only
     * runs on M and later, where the activity method exists. Choosing the negative button only
     * dismisses the dialog and shows a toast, so nothing more is requested until the page or
     * onCreate asks again.
     */
    private void requestStragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ||

                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            new AlertDialog.Builder(this)
                    .setTitle("درخواست مجوز جهت بازیابی و پشتیبان گیری")
                    .setMessage("برای دسترسی به محل ذخیره سازی باید مجوز را تایید کنید")
                    .setPositiveButton("موافقم", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reqPermission();
                        }
                    })
                    .setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "درخواست توسط شما رد شد", Toast.LENGTH_LONG).show();
                        }
                    })
                    .create().show();
        } else {
            reqPermission();
        }
    }

    /**
     * Compared by the payment and rating bridges against fixed values to choose a store path. It
     * starts as the four-letter text "null", not a null reference, and is also sent as the story
     * parameter in the first POST.
     */
    public String story = "null";
    public String story_name = "";
    /**
     * Package name whose installation Pay_story and onDestroy check before using the billing
     * helper. It is empty unless set elsewhere.
     */
    public String pk_story = "";

    /**
     * Looks the WebView up again, destroys it and records run_app as "off" in preferences. Called
     * only from onDestroy.
     */
    private void stop() {
        ihsp = findViewById(R.id.hesabyarman);
        ihsp.destroy();
        save_data("run_app", "off");
    }

    /**
     * Tears down in order: destroys the WebView, stops the foreground service on O and later (the
     * only versions where startService starts it), then disposes the billing helper only when the
     * pk_story package is installed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopService();
        }

        if (mhelper != null) {
            // only dispose when the store app is installed
            boolean pay_app = isInstaled(pk_story);
            if (pay_app) {
                mhelper.dispose();
                mhelper = null;
            }
        }
    }

    /**
     * Walks back through the WebView history. When there is none, it hands the exit decision to
     * the page instead of finishing here.
     */
    @Override
    public void onBackPressed() {

        if (ihsp.canGoBack()) {
            ihsp.goBack();
        } else {
            exit_app();
        }

    }

    /**
     * Runs the page's show_exit_app function. The page can then call Exitapp.Exit_hesabyar to
     * actually leave.
     */
    public void exit_app() {
        ihsp.loadUrl("javascript:show_exit_app();");
    }

    /**
     * Shows a toast for Wi-Fi or mobile data. Other connected types show nothing. When there is no
     * active network at all, the offline activity is started on top of this one.
     */
    public void networkInfo() {

        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        //should check null because in airplane mode it will be null
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Toast.makeText(this, "اتصال از طریق اینترنت بی سیم", Toast.LENGTH_SHORT).show();
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Toast.makeText(this, "اتصال از طریق اینترنت گوشی", Toast.LENGTH_SHORT).show();
            }
        } else {

            Intent k = new Intent(MainActivity.this, offline.class);
            startActivity(k);
        }
    }

    /**
     * Billing helper. It is created in Pay_story, so it is null until a store payment begins, and
     * onActivityResult and onDestroy must cope with that.
     */
    public IabHelper mhelper;

    @Override
    @SuppressLint({"MissingPermission", "NewApi", "JavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, and startService runs
        // before any WebView work so the service starts even if the try block fails.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // start my servce
        startService();

        ActionBar ab = getSupportActionBar();
        ab.hide();
        // Any exception during setup hides the WebView and runs the network check again, which
        // opens the offline screen when there is no connection.
        try {

            networkInfo(); // check network online or offline
            MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.login);
            splish main_music = new splish();
            ihsp = findViewById(R.id.hesabyarman);
            ihsp.setHorizontalScrollBarEnabled(false);
            ihsp.setVerticalScrollBarEnabled(false);
            ihsp.setBackgroundColor(Color.parseColor("#ffffff"));
            WebSettings settings = ihsp.getSettings();

            // change user agent
            String userAgent = ihsp.getSettings().getUserAgentString() + " #hsb@android";
            ihsp.getSettings().setUserAgentString(userAgent);

            ihsp.setWebViewClient(new AppWebViewClients());
            ihsp.getSettings().setLoadsImagesAutomatically(true);
            ihsp.getSettings().setJavaScriptEnabled(true);
            ihsp.getSettings().setSaveFormData(false);
            settings.setDomStorageEnabled(true);





            // The four bridge names are the JavaScript globals the page uses, for example
            // Android.pay(...) or backup.dl(...). Each object gets this activity as its context.
            ihsp.addJavascriptInterface(new WebAppInterface(this), "Android");
            ihsp.addJavascriptInterface(new WebAppInterface2(this), "Exitapp");
            ihsp.addJavascriptInterface(new WebAppInterface3(this), "Report");
            ihsp.addJavascriptInterface(new WebAppInterface4(this), "backup");

            // This overrides the setSaveFormData(false) made earlier in onCreate; the later call
            // wins, so saving form data ends up on.
            ihsp.getSettings().setSaveFormData(true);
            ihsp.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            ihsp.getSettings().setSupportZoom(false);

            // allow cahce for show offline web page
            ihsp.getSettings().setAppCacheEnabled(true);


            ihsp.setLongClickable(false);
            ihsp.setHapticFeedbackEnabled(false);

            ihsp.getSettings().setPluginState(WebSettings.PluginState.ON);
            ihsp.getSettings().setAllowFileAccess(true);

            // Starts a plain load of the panel. The postUrl a few lines below then requests the
            // same address again with the device fields as a form body.
            ihsp.loadUrl(url);

            // device info send
            // serial id device
            final String deviceId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The most significant bits are the ID's int hash, sign-extended to long. The least
            // significant bits are the mac_adress hash shifted into the top 32 bits, with the low
            // 32 bits zero. For example, an ID hash of 5 gives the leading groups
            // "00000000-0000-0005".
            UUID uuid = new UUID(deviceId.hashCode(), ((long) splish.mac_adress.hashCode() << 32) | 0);
            String serial = uuid.toString();
            // getToken returns null for a key that was never saved, so a device that has not
            // stored a fingerprint login sends "0".
            if (getToken("fingerprint_login") == null) {
                fingerprint = "0";
            } else {
                fingerprint = getToken("fingerprint_login");
            }

            // Parameters are joined as plain key=value pairs separated by "&", with the values
            // inserted as they are, and sent as the platform's default-charset bytes.
            String postData = "fingerprint=" + fingerprint + "&mobile_h=" + hardware + "&ver=" + ver + "&model=" + model + "&sdk=" + sdk + "&br=" + manufacturer + "&serial=" + serial + "&platform=android_1.0_136911300&story=" + story + "&api=";
            ihsp.postUrl(url, postData.getBytes());


            /*==============================================================
		        Handle openFileChooser
		  ===============================================================*/

            ihsp.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Any earlier callback still waiting is answered with null first, so the
                    // WebView is not left waiting when a second chooser opens before the first one
                    // returns.
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = filePathCallback;

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera intent is only prepared when some activity can handle it. Its
                    // output file and mCameraPhotoPath are set only when createImageFile succeeds.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            Log.e(TAG2, "ایجاد فایل تصویر امکان پذیر نیست", ex);


                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(photoFile));
                        }
                    }

                    // The chooser offers only this "application/zip" picker. intentArray is empty,
                    // so the prepared camera intent is not added as an extra choice.
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("application/zip");

                    Intent[] intentArray = new Intent[0];

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.image_chooser));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                    // The chosen file comes back in onActivityResult under FILECHOOSER_RESULTCODE.
                    // Returning true tells the WebView this method has taken charge of the
                    // callback.
                    startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

                    return true;
                }

                // creating image files
                private File createImageFile() throws IOException {

                    File imageStorageDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES)
                            , "DirectoryNameHere");

                    if (!imageStorageDir.exists()) {
                        imageStorageDir.mkdirs();
                    }

                    File file = new File(imageStorageDir + File.separator + "BK" + String.valueOf(System.currentTimeMillis()) + ".zip");
                    return file;
                }


                // Stores a single-Uri callback, prepares a capture URI the same way as
                // createImageFile, and opens an image picker that also offers the capture intent
                // as an initial choice. Any exception is shown as a toast instead of starting the
                // chooser.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    mUploadMessage = uploadMsg;
                    try {
                        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                "DirectoryNameHere");
                        if (!imageStorageDir.exists()) {
                            imageStorageDir.mkdirs();
                        }
                        File file = new File(imageStorageDir + File.separator + "BK" + String.valueOf(System.currentTimeMillis()) + ".zip");
                        mCapturedImageURI = Uri.fromFile(file); // save to the private variable
                        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        Intent chooserIntent = Intent.createChooser(i, getString(R.string.image_chooser));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                    } catch (Exception e) {
                        Toast.makeText(getBaseContext(), "استثناء دوربین:" + e, Toast.LENGTH_LONG).show();
                    }
                }

                // Both shorter and longer forms funnel into the two-argument form, dropping the
                // accept type or capture hint.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType,
                                            String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }
            });

            // ask for storage permission
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStragePermission();

            }
        } catch (Exception e) {
            ihsp.setVisibility(View.INVISIBLE);
            networkInfo();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        // The billing helper goes first. The try block keeps a null helper (no payment started
        // yet) or a failure inside it from stopping the file chooser handling below.
        try {
            mhelper.handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {


        }

        // Check which request we're responding to
        if (requestCode == FILECHOOSER_RESULTCODE && mFilePathCallback != null) {

            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                } else {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                }
            }

            // The callback must be answered exactly once and then cleared. Otherwise the next
            // onShowFileChooser would answer this one with null.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // event info get from Java to Js
    public class WebAppInterface {
        public Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            mContext = c;
        }

        public Toast mToastToShow;

        /**
         * Show a toast from the web page
         */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        }

        // pay via anybank

        @JavascriptInterface
        public void pay(String url, String pk, String sku, final String userid, String Authority) {
            if (story == "uNj1XC4jdGi9aBDGi0PIKg==" || story == "YueYtr1z3ZDJa98yFtXLDQ==") {
                save_data("myShenase", sku);
                Pay_story(pk, userid, Authority);
            } else {
                save_data("url_pay", url);
                Intent k = new Intent(MainActivity.this, Pay.class);
                startActivity(k);
                Toast.makeText(MainActivity.this, "هدایت به درگاه بانک ...", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showNoti_rpass(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        }

        // save token login Java to Js

        @JavascriptInterface
        public void save_token(String title) {
            SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
            editor.putString("token", title);
            editor.apply();
        }

        // save fingerprint
        @JavascriptInterface
        public void save_finger(String title) {
            SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
            editor.putString("fingerprint_login", title);
            editor.apply();
        }


        // save last time login / logout
        // get date time
        @JavascriptInterface
        public void get_date_end() {
            Calendar calendar = Calendar.getInstance();
            // calendar object refer to the current system date
            int cYear = calendar.get(Calendar.YEAR);
            int cMonth = calendar.get(Calendar.MONTH);
            int cDay = calendar.get(Calendar.DAY_OF_MONTH);

            GregorianCalendar date = new GregorianCalendar(cYear, cMonth, cDay);
            JalaliCalendar jdate = new JalaliCalendar(date);

            // convert Gregorian to Jalali
            // general Farsi date format with day of weekFull monthFull name and year
            String farsiDate = jdate.toString();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String currentTime = sdf.format(calendar.getTime());
            String end_time = farsiDate + " ساعت " + currentTime.toString();

            String time_end = jdate.getDayOfWeekDayMonthString() + " " + jdate.getYear() + " ساعت " + currentTime;
            save_data("date_end", time_end);

        }

        // send comment to store
        @JavascriptInterface
        public void send_comment_story() {

            if (story == "uNj1XC4jdGi9aBDGi0PIKg==") {

                boolean take_market = isInstaled("ir.mservices.market");
                if (take_market == true) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("myket://comment?id=net.talrolor.hesabyarman"));
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "جهت ثبت امتیاز برنامه مایکت را نصب نمائید", Toast.LENGTH_LONG).show();
                }

            } else if (story == "YueYtr1z3ZDJa98yFtXLDQ==") {
                boolean take_bazar = isInstaled("com.farsitel.bazaar");
                if (take_bazar == true) {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse("bazaar://details?id=net.talrolor.hesabyarman"));
                    intent.setPackage("com.farsitel.bazaar");
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "جهت ثبت امتیاز برنامه کافه بازار را نصب نمائید", Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    // this class for logout
    public class WebAppInterface2 {
        public Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface2(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void Exit_hesabyar() {

            MediaPlayer mat = MediaPlayer.create(MainActivity.this, R.raw.click);
            mat.setOnCompletionListener(MediaPlayer::release);
            mat.start();

            save_data("run_app", "off");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                stopService();
            }
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);

                    finish();

                }
            }, 650);

        }


    }

    // save repot report from js to java
    public class WebAppInterface3 {

        public Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface3(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void download_report(final String link, final String name, final String folder, final String exe) {

            long bytesAvailable;

            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            bytesAvailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();

            // Integer division into MiB. For example, 200000 free blocks of 4096 bytes is
            // 819200000 bytes, which gives 781 and passes the 650 limit.
            long megAvailable = bytesAvailable / (1024 * 1024);

            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                // A folder or name containing "..", or an absolute path, fails here before any
                // directory is created or any request is queued.
                if (!isInsideDir(new File(Environment.getExternalStorageDirectory(), "HesabYarMan/Report"),
                        folder + File.separator + name + "." + exe)) {
                    Toast.makeText(MainActivity.this, "عدم دانلود گزارش", Toast.LENGTH_LONG).show();
                    return;
                }

                File rootPath = new File(Environment.getDataDirectory().getAbsolutePath().toString() + "/", "HesabYarMan");
                if (!rootPath.exists()) { rootPath.mkdirs(); }

                rootPath = new File(Environment.getDataDirectory().getAbsolutePath().toString() + "/", "HesabYarMan/Report");
                if (!rootPath.exists()) { rootPath.mkdirs(); }

                rootPath = new File(Environment.getDataDirectory().getAbsolutePath().toString() + "/", "HesabYarMan/Report/" + folder);
                if (!rootPath.exists()) { rootPath.mkdirs(); }

                // The timestamp built below is not used in the request. The destination is fixed
                // as folder/name.exe under HesabYarMan/Report on external storage.
                if (megAvailable > 650) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss");
                    String currentDate = dateFormat.format(new Date());
                    DownloadManager downloadManager;
                    Uri uri = Uri.parse(link);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setTitle("دانلود گزارش :" + name);
                    request.setDescription("گزارش گیری حسابیارمــن");
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.allowScanningByMediaScanner();
                    request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/HesabYarMan/Report/" + folder + "/" + name + "." + exe)));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Toast.makeText(MainActivity.this, "در حال دانلود گزارش", Toast.LENGTH_LONG).show();
                    // The status is read once, right after enqueue, so the toast reflects that
                    // moment. The download itself continues in the system service, which posts a
                    // notification when it completes.
                    long id = downloadManager.enqueue(request);
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor != null && cursor.moveToNext()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        cursor.close();
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                Toast.makeText(MainActivity.this, "دانلود گزارش مورد نظر با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.STATUS_FAILED:
                                Toast.makeText(MainActivity.this, "عدم دانلود گزارش", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                Toast.makeText(MainActivity.this, "حافظه دستگاه پر  است", Toast.LENGTH_LONG).show();
                                Toast.makeText(MainActivity.this, "امکان دانلود گزارش امکان پذیر نمی باشد", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                                Toast.makeText(MainActivity.this, "دانلود گزارش مورد نظر با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, "حافظه دستگاه پر  است", Toast.LENGTH_LONG).show();
                }

            } else {

                requestStragePermission();

            }
        }

    }

    // request backup
    public class WebAppInterface4 {

        public Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface4(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void dl(final String link, final String name) {

            long bytesAvailable;

            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            bytesAvailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();

            long megAvailable = bytesAvailable / (1024 * 1024);

            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                if (!isInsideDir(new File(Environment.getExternalStorageDirectory(), "HesabYarMan/Backup"),
                        name + ".zip")) {
                    Toast.makeText(MainActivity.this, "عدم دانلود بکاپ", Toast.LENGTH_LONG).show();
                    return;
                }

                File rootPath = new File(Environment.getDataDirectory().getAbsolutePath().toString() + "/", "HesabYarMan");
                if (!rootPath.exists()) { rootPath.mkdirs(); }

                rootPath = new File(Environment.getDataDirectory().getAbsolutePath().toString() + "/", "HesabYarMan/Backup");
                if (!rootPath.exists()) { rootPath.mkdirs(); }

                // The 650 MiB limit and the one-time status read after enqueue work the same way
                // as in download_report.
                if (megAvailable > 650) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss");
                    String currentDate = dateFormat.format(new Date());
                    DownloadManager downloadManager;
                    Uri uri = Uri.parse(link);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setTitle(name);
                    request.setDescription("فایل پشتیبان حساب یار من");
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.allowScanningByMediaScanner();
                    request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/HesabYarMan/Backup/" + name + ".zip")));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Toast.makeText(MainActivity.this, "در حال دانلود فایل بکاپ", Toast.LENGTH_LONG).show();
                    long id = downloadManager.enqueue(request);
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor != null && cursor.moveToNext()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        cursor.close();
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                Toast.makeText(MainActivity.this, "دانلود بکاپ مورد نظر با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.STATUS_FAILED:
                                Toast.makeText(MainActivity.this, "عدم دانلود بکاپ", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                Toast.makeText(MainActivity.this, "حافظه دستگاه پر  است", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                                Toast.makeText(MainActivity.this, "دانلود بکاپ مورد نظر با موفقیت انجام شد", Toast.LENGTH_LONG).show();

                                break;

                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, "حافظه دستگاه پر  است", Toast.LENGTH_LONG).show();
                    Toast.makeText(MainActivity.this, "امکان دانلود بکاپ امکان پذیر نمی باشد", Toast.LENGTH_LONG).show();
                }
            } else {

                requestStragePermission();
            }
        }

        // get update info
        @JavascriptInterface
        public void update(final String link, final String name) {

            long bytesAvailable;

            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            bytesAvailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();

            long megAvailable = bytesAvailable / (1024 * 1024);

            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                if (!isInsideDir(new File(Environment.getExternalStorageDirectory(), "HesabYarMan/update"),
                        name + ".apk")) {
                    Toast.makeText(MainActivity.this, "عدم دانلود", Toast.LENGTH_LONG).show();
                    return;
                }

                File rootPath = new File(Environment.getDataDirectory().getAbsolutePath().toString() + "/", "HesabYarMan");
                if (!rootPath.exists()) { rootPath.mkdirs(); }

                rootPath = new File(Environment.getDataDirectory().getAbsolutePath().toString() + "/", "HesabYarMan/update");
                if (!rootPath.exists()) { rootPath.mkdirs(); }

                if (megAvailable > 650) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss");
                    String currentDate = dateFormat.format(new Date());
                    DownloadManager downloadManager;
                    Uri uri = Uri.parse(link);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setTitle("دانلود نسخه جدید :" + name);
                    request.setDescription("نسخه 1.6 حسابیارمن");
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.allowScanningByMediaScanner();
                    request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/HesabYarMan/update/" + name + ".apk")));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Toast.makeText(MainActivity.this, "در حال دانلود نسخه جدید", Toast.LENGTH_LONG).show();
                    long id = downloadManager.enqueue(request);
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor != null && cursor.moveToNext()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        cursor.close();
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                Toast.makeText(MainActivity.this, "دانلود نسخه جدید حسابیارمن با موفقیت انجام شد", Toast.LENGTH_LONG).show();

                                break;
                            case DownloadManager.STATUS_FAILED:
                                Toast.makeText(MainActivity.this, "عدم دانلود", Toast.LENGTH_LONG).show();
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                Toast.makeText(MainActivity.this, "حافظه دستگاه پر  است", Toast.LENGTH_LONG).show();

                                break;
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                                Toast.makeText(MainActivity.this, "دانلود نسخه جدید حسابیارمن با موفقیت انجام شد", Toast.LENGTH_LONG).show();

                                break;

                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, "حافظه دستگاه پر  است", Toast.LENGTH_LONG).show();
                    Toast.makeText(MainActivity.this, "امکان دانلود بکاپ امکان پذیر نمی باشد", Toast.LENGTH_LONG).show();
                }
            } else {

                requestStragePermission();
            }
        }
    }


    // check that a relative path resolves to a location inside the given folder
    private boolean isInsideDir(File base, String child) {
        try {
            String basePath = base.getCanonicalPath();
            String target = new File(base, child).getCanonicalPath();
            return target.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // check install apk app
    private boolean isInstaled(String packageName) {

        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;

        } catch (PackageManager.NameNotFoundException expn) {
            return false;
        }


    }

    // pay init

    public void Pay_story(String publicKey, String userid, String Authority) {

        save_data("user_id", userid);
        mhelper = new IabHelper(this, publicKey);
        sweetAlertDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitle("درحال دریافت اطلاعات");
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#0052cc"));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        try {
            boolean pay_app = isInstaled(pk_story);
            if (pay_app == true) {

                mhelper.startSetup(new
                                           IabHelper.OnIabSetupFinishedListener() {
                                               public void onIabSetupFinished(IabResult result)
                                               {
                                                   // On setup failure the progress dialog is closed and
                                                   // an error dialog shown, and the inventory query is
                                                   // skipped.
                                                   if (!result.isSuccess()) {
                                                       sweetAlertDialog.dismiss();
                                                       SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                                                       pDialog.setTitleText("خطا در اتصال به پرداخت");
                                                       pDialog.setContentText("عدم اتصال به پرداخت درون برنامه مجددا امتحان نمائید");
                                                       pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                           @Override
                                                           public void onClick(SweetAlertDialog o) {
                                                               o.dismiss();
                                                           }
                                                       });

                                                       pDialog.show();
                                                       return;
                                                   }
                                                   mhelper.queryInventoryAsync(mGotInventoryListener);
                                               }
                                           });

            } else {
                sweetAlertDialog.dismiss();
                SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                pDialog.setTitleText("خطا در اتصال به پرداخت");
                pDialog.setContentText("جهت پرداخت ،برنامه" + story_name + " را نصب نمائید");

                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog o) {
                        o.dismiss();
                    }
                });

                pDialog.show();
            }
        } catch (Exception e) {
            sweetAlertDialog.dismiss();
            SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            pDialog.setTitleText("خطا در اتصال به پرداخت");
            pDialog.setContentText("جهت پرداخت ،برنامه  " + story_name + " را نصب نمائید");

            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog o) {
                    o.dismiss();
                }
            });

            pDialog.show();
        }
        // Authority is saved last, after the helper setup has been started. mGotInventoryListener
        // reads it back with getToken when it launches the purchase flow.
        save_data("Authority", Authority);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            try {
                // On a failed query it opens the store app's login screen by URI, restricted to
                // that package, and shows a dialog. Confirming that dialog runs the page's sharj
                // function.
                if (result.isFailure()) {

                    Intent iv = new Intent(Intent.ACTION_VIEW);
                    iv.setData(Uri.parse("bazaar://login"));
                    iv.setPackage("com.farsitel.bazaar");
                    startActivity(iv);

                    sweetAlertDialog.dismiss();
                    SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                    pDialog.setTitleText("خطا در اتصال به پرداخت");
                    pDialog.setContentText("ابتدا در برنامه " + story_name + " لوگین شوید و مجدد  امتحان نمائید");

                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog o) {

                            o.dismiss();
                            ihsp.loadUrl("javascript:sharj();");

                        }
                    });

                    pDialog.show();

                } else {

                    // hasPurchase is given the SKU saved by pay. When that SKU is already owned,
                    // the user is told to switch accounts instead of being charged again.
                    pay_story_success = inventory.hasPurchase(getToken("myShenase"));
                    if (pay_story_success != true) {

                        sweetAlertDialog.dismiss();


                        // Request code 100 is what onActivityResult forwards to
                        // handleActivityResult. The fifth argument is the Authority value read
                        // back from preferences.
                        mhelper.launchPurchaseFlow(MainActivity.this, getToken("myShenase"), 100,
                                mPurchaseFinishedListener, getToken("Authority"));

                    } else {

                        sweetAlertDialog.dismiss();
                        SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                        pDialog.setTitleText("خطا در اتصال به پرداخت");
                        pDialog.setContentText("شما قبلا خرید کرده اید جهت خرید مجدد با حساب دیگری  وارد " + story_name + "  شوید و پرداخت تان را ادامه دهید");

                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog o) {
                                o.dismiss();
                            }
                        });

                        pDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    // Callback when a purchase is finished
    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {


            try {
                if (result.isFailure()) {

                    Toast toast = Toast.makeText(MainActivity.this, "پرداخت انجام نشد", Toast.LENGTH_LONG);
                    toast.show();
                    return;

                } else if (purchase.getSku().equals(getToken("myShenase"))) {

                    // Passes user_id, Authority and story_name to the page's req_pay_story
                    // function as single-quoted JavaScript string arguments.
                    ihsp.loadUrl("javascript:req_pay_story('" + getToken("user_id") + "' , '" + getToken("Authority") + "' , '" + story_name + "'  );");
                    sweetAlertDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitle("پرداخت با موفقیت انجام شد جهت تایید چند لحظه منتظر بمانید");
                    sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#0052cc"));
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();
                    // After 5000 ms the splish activity is started and this one finishes, giving
                    // the page time to confirm the payment while the progress dialog shows.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            Intent k = new Intent(MainActivity.this, splish.class);
                            startActivity(k);
                            finish();

                        }
                    }, 5000);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };


    // get token save

    public String getToken(String key) {
        SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        String token;
        if (pref.contains(key)) {
            token = pref.getString(key, null);
            return token;
        } else {
            return null;
        }
    }


    /*============================================================
       # Class AppWebViewClients
       # Handle pages
       # Open links in a choice apk or in own
    =============================================================*/


    public class AppWebViewClients extends WebViewClient {

        public ProgressDialog progressDialog;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ihsp.setVisibility(View.GONE);
            try {
                ihsp.stopLoading();

                Toast.makeText(MainActivity.this, "عدم اتصال به اینترنت", Toast.LENGTH_SHORT).show();
                Intent k = new Intent(MainActivity.this, offline.class);
                startActivity(k);
                finish();
                return;

            } catch (Exception e) {

            }
            ihsp.setVisibility(View.GONE);
            ihsp.loadUrl("about:blank");
            Toast.makeText(MainActivity.this, "عدم اتصال به اینترنت", Toast.LENGTH_SHORT).show();
            Intent k = new Intent(MainActivity.this, offline.class);
            startActivity(k);
            finish();
            super.onReceivedError(ihsp, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Pushes the WebView's cookies to persistent storage after every finished page, so
            // login cookies survive a restart.
            CookieSyncManager.getInstance().sync();
            try {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Resetting to null lets the next onPageStarted create a fresh dialog.
                    progressDialog = null;
                }
                ihsp.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                ihsp.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(MainActivity.this, R.style.StyledDialog);

                progressDialog.setMessage("درحال دریافت اطلاعات ...");


                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // a link with no host, such as mailto: or tel:, leaves like any other outside link
            if (Uri.parse(url).getHost() == null) {
                finish();
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            // Only hosts ending in one of the three suffixes keep the activity open. Every other
            // host finishes it before the outside intent is started.
            if (Uri.parse(url).getHost().endsWith("panel.ledger.example") || Uri.parse(url).getHost().endsWith("callback.ledger.example") || Uri.parse(url).getHost().endsWith("print.ledger.example")) {


            } else {
                finish();
            }

            if (Uri.parse(url).getHost().endsWith("panel.ledger.example")) {

                ActionBar ab = getSupportActionBar();
                ab.setTitle("پنل حسابداری من");
                return false;
            }

            ActionBar ab = getSupportActionBar();
            ab.setTitle(ihsp.getTitle());
            if (Uri.parse(url).getHost().length() == 0) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);

            return true;

        }


    }//end of class


    @TargetApi(Build.VERSION_CODES.O)
    public void startService() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(new Intent(MainActivity.this, MyService.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void stopService() {
        if (MyService.isServiceRunning) {
            Intent serviceIntent = new Intent(MainActivity.this, MyService.class);
            stopService(serviceIntent);


        }
    }

    // save data
    public void save_data(String key, String Value) {
        SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, Value);
        editor.apply();
    }


}
