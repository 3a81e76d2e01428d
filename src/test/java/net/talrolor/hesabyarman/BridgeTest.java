/*
 * Drives the JavaScript bridges that MainActivity registers on its WebView by calling their
 * methods directly, as the page would. It checks the toasts, prefs, dialogs, started activities
 * and download requests that follow. Every test starts from a MainActivity with storage already
 * granted, so the permission request does not fill the started-activity queue. The store-purchase
 * tests set the activity's story and pk_story fields by hand to steer pay into its store branch.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The page's calls on the bridges that MainActivity registers, payment and downloads included. */
public class BridgeTest extends AppTestBase {
    // the store build's value of MainActivity.story, as that build sets it
    static final String STORE_BUILD = "uNj1XC4jdGi9aBDGi0PIKg==";

    private MainActivity activity;

    @Before
    public void start() {
        // Must come before start; otherwise the permission request would be the next started
        // activity.
        grantStorage();
        activity = MainActivityTest.start();
    }

    private Object bridge(String name) {
        // Bridges are looked up by the name under which the page reaches them.
        return shadowOf(activity.ihsp).getJavascriptInterface(name);
    }

    private MainActivity.WebAppInterface android() {
        return (MainActivity.WebAppInterface) bridge("Android");
    }

    private static void freeMegabytes(int megabytes) {
        // ShadowStatFs counts in blocks of 4096 bytes, so 256 blocks make one megabyte. For
        // example, 1000 gives 256000 blocks, or 1000 MB, as the total, free and available space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), megabytes * 256, megabytes * 256, megabytes * 256);
    }

    @Test
    public void androidBridgeShowsAndSaves() {
        android().showToast("سلام");
        assertEquals("سلام", ShadowToast.getTextOfLatestToast());
        android().showNoti_rpass("رمز جدید ارسال شد");
        assertEquals("رمز جدید ارسال شد", ShadowToast.getTextOfLatestToast());
        android().save_token("t-1");
        android().save_finger("1");
        // get_date_end stores the current Jalali date and time under date_end. SplishTest's check
        // matches it against today's date with any time.
        android().get_date_end();
        assertEquals("t-1", pref("token"));
        assertEquals("1", pref("fingerprint_login"));
        SplishTest.assertToday(pref("date_end"));
    }

    @Test
    public void payOpensTheBankPage() {
        // With a payment URL given and story left as set, pay saves the URL under url_pay and
        // opens Pay.
        android().pay("https://bank.example/pay/7", "", "", "u7", "A7");
        assertEquals("https://bank.example/pay/7", pref("url_pay"));
        assertEquals(Pay.class.getName(), next(activity));
        assertEquals("هدایت به درگاه بانک ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePurchaseAnswersUnpaid() {
        // With the store build's story and the named store package installed, pay takes the store
        // path instead of Pay. The sku and authority are still saved, and the purchase reports
        // unpaid with no activity started.
        activity.story = STORE_BUILD;
        PackageInfo store = new PackageInfo();
        store.packageName = "store.example";
        shadowOf(app.getPackageManager()).installPackage(store);
        activity.pk_story = "store.example";
        android().pay("", "public-key", "sku-1", "u7", "A7");
        assertEquals("پرداخت انجام نشد", ShadowToast.getTextOfLatestToast());
        assertEquals("sku-1", pref("myShenase"));
        assertEquals("A7", pref("Authority"));
        assertNull(next(activity));
    }

    @Test
    public void storeBuildNeedsTheStoreApp() {
        activity.story = STORE_BUILD;
        // Here the store package is not installed, so pay shows an error dialog instead. The
        // rating call only shows a toast.
        android().pay("", "public-key", "sku-1", "u7", "A7");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("خطا در اتصال به پرداخت", dialog.getTitleText());
        assertTrue(dialog.getContentText().startsWith("جهت پرداخت ،برنامه"));
        android().send_comment_story();
        assertEquals("جهت ثبت امتیاز برنامه مایکت را نصب نمائید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitGoesHomeAfterTheClick() {
        // The exit plays an app sound, so the sounds must be registered first.
        sounds();
        MainActivity.WebAppInterface2 exit = (MainActivity.WebAppInterface2) bridge("Exitapp");
        // Creates MyService so the exit has a running service to stop, which assertExitedHome
        // checks.
        Robolectric.buildService(MyService.class).create();
        exit.Exit_hesabyar();
        assertExitedHome(activity);
    }

    @Test
    public void backGoesBackElseAsksThePage() {
        ShadowWebView web = shadowOf(activity.ihsp);
        // When the WebView can go back, back goes back once. Otherwise it asks the page to show
        // its exit prompt through a javascript: URL.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals("javascript:show_exit_app();", web.getLastLoadedUrl());
    }

    @Test
    public void downloadsGoToTheirFolders() {
        // 1000 MB is enough to pass the free-space check, which the 600 MB set below fails.
        freeMegabytes(1000);
        ((MainActivity.WebAppInterface3) bridge("Report")).download_report("https://panel.ledger.example/r/1", "sales", "1405", "pdf");
        assertEquals("در حال دانلود گزارش", ShadowToast.getTextOfLatestToast());
        MainActivity.WebAppInterface4 backup = (MainActivity.WebAppInterface4) bridge("backup");
        backup.dl("https://panel.ledger.example/b/1", "backup-1");
        assertEquals("در حال دانلود فایل بکاپ", ShadowToast.getTextOfLatestToast());
        backup.update("https://panel.ledger.example/u/1", "app-1.8");
        assertEquals("در حال دانلود نسخه جدید", ShadowToast.getTextOfLatestToast());

        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(3, downloads.getRequestCount());
        // Files land in a folder for their kind. A report goes under a subfolder named by its
        // third argument, with the fourth argument as the extension. A backup gets .zip and an
        // update gets .apk. Paths are listed in request order.
        String[] files = {"/HesabYarMan/Report/1405/sales.pdf", "/HesabYarMan/Backup/backup-1.zip", "/HesabYarMan/update/app-1.8.apk"};
        for (int i = 0; i < 3; i++) {
            String destination = shadowOf(downloads.getRequest(i)).getDestination().getPath();
            assertEquals(new File(Environment.getExternalStorageDirectory(), files[i]).getPath(), destination);
        }
    }

    @Test
    public void downloadsRefused() {
        freeMegabytes(1000);
        MainActivity.WebAppInterface3 report = (MainActivity.WebAppInterface3) bridge("Report");
        // A year argument made of parent-directory steps is refused even with enough free space.
        report.download_report("https://panel.ledger.example/r/1", "x", "../../..", "pdf");
        assertEquals("عدم دانلود گزارش", ShadowToast.getTextOfLatestToast());

        // 600 MB fails the free-space check. The zero request count then shows that neither
        // refused call queued a download.
        freeMegabytes(600);
        report.download_report("https://panel.ledger.example/r/1", "sales", "1405", "pdf");
        assertEquals("حافظه دستگاه پر  است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());

        // Once write permission is denied, the same report call opens a permission request instead
        // of downloading.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.download_report("https://panel.ledger.example/r/1", "sales", "1405", "pdf");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
