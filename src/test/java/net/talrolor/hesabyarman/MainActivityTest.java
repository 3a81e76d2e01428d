/*
 * Starts MainActivity under Robolectric and checks its setup, network check and WebView callbacks.
 * start is shared with BridgeTest. Most tests grant storage first, so the permission request is
 * not the next started activity; opensThePanel leaves it ungranted to check that request. The
 * callbacks are called directly on the client objects read from the WebView's shadow.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The panel's screen: its start, network check and page events. */
public class MainActivityTest extends AppTestBase {
    /**
     * The address MainActivity loads when it starts, also used as the same-site address in link
     * checks.
     */
    static final String PANEL = "https://panel.ledger.example";

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensThePanel() {
        MainActivity activity = start();
        ShadowWebView web = shadowOf(activity.ihsp);
        assertEquals(PANEL, web.getLastLoadedUrl());
        // The app's tag is added to the end of the WebView's user agent string.
        assertTrue(activity.ihsp.getSettings().getUserAgentString().endsWith(" #hsb@android"));
        for (String bridge : new String[]{"Android", "Exitapp", "Report", "backup"}) {
            assertNotNull(bridge, web.getJavascriptInterface(bridge));
        }
        assertEquals(MyService.class.getName(), nextService());
        // Robolectric's default active network is a mobile connection, so this is the toast for
        // that case.
        assertEquals("اتصال از طریق اینترنت گوشی", ShadowToast.getTextOfLatestToast());
        // storage is not granted yet, so both rights are asked for in one request
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        // Both rights are asked for in one request, write before read.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
    }

    @Test
    public void networkDecidesTheScreen() {
        grantStorage();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // With a connected Wi-Fi network the screen stays and shows the wireless toast. With no
        // active network, start moves on to offline instead.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(null, next(start()));
        assertEquals("اتصال از طریق اینترنت بی سیم", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(offline.class.getName(), next(start()));
    }

    @Test
    public void pageEventsAndLinks() {
        grantStorage();
        MainActivity activity = start();
        WebViewClient client = shadowOf(activity.ihsp).getWebViewClient();
        // a real WebView allows this once it is created; Robolectric's needs it called
        CookieSyncManager.createInstance(app);
        // onPageStarted shows a progress dialog, which onPageFinished dismisses.
        client.onPageStarted(activity.ihsp, PANEL, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        client.onPageFinished(activity.ihsp, PANEL);
        assertFalse(progress.isShowing());

        // A link on the panel's own host stays in the WebView and keeps the title. Another host
        // opens an ACTION_VIEW intent and finishes the activity.
        assertFalse(client.shouldOverrideUrlLoading(activity.ihsp, PANEL + "/sales"));
        assertEquals("پنل حسابداری من", activity.getSupportActionBar().getTitle());
        assertFalse(activity.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(activity.ihsp, "https://bank.example/pay"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://bank.example/pay", view.getDataString());
        assertTrue(activity.isFinishing());
        // a link with no host goes out the same way
        assertTrue(client.shouldOverrideUrlLoading(activity.ihsp, "mailto:info@ledger.example"));
        assertEquals("mailto:info@ledger.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void loadErrorShowsOffline() {
        grantStorage();
        MainActivity activity = start();
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP. Any such load error leads to offline
        // with a toast, and the activity finishes.
        shadowOf(activity.ihsp).getWebViewClient().onReceivedError(activity.ihsp, -2, "no network", PANEL);
        assertEquals(offline.class.getName(), next(activity));
        assertEquals("عدم اتصال به اینترنت", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserHandsTheChosenFileToThePage() {
        grantStorage();
        MainActivity activity = start();
        Uri[][] chosen = new Uri[1][];
        // The callback stores whatever Uris it receives. Passing null chooser params still makes
        // the activity start a chooser for a result.
        shadowOf(activity.ihsp).getWebChromeClient().onShowFileChooser(activity.ihsp, uris -> chosen[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Sends a RESULT_OK with one data Uri back to the activity, which hands it to the callback
        // as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://files/backup.zip")));
        assertEquals("content://files/backup.zip", chosen[0][0].toString());
    }
}
