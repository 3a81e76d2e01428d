/*
 * Checks the Pay activity, which shows the bank page saved under url_pay. start stores the address
 * before setup, because Pay reads it when created. It also keeps the controller so a test can
 * destroy the activity. The tests cover the address bar text, copying the address, returning
 * through the page's bridge, and the back dialog with its three buttons.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class PayTest extends AppTestBase {
    static final String BANK = "https://bank.example/pay/7";

    private ActivityController<Pay> controller;
    private Pay pay;

    @Before
    public void start() {
        // Must be saved before setup, since Pay loads this address when it starts.
        pref("url_pay", BANK);
        controller = Robolectric.buildActivity(Pay.class).setup();
        pay = controller.get();
    }

    @Test
    public void bankPageShowsItsAddressAndLeaves() {
        ShadowWebView web = shadowOf(pay.pay_web);
        assertEquals(BANK, web.getLastLoadedUrl());
        assertTrue(pay.pay_web.getSettings().getUserAgentString().endsWith(" #hsb@android"));
        web.getWebViewClient().onPageFinished(pay.pay_web, BANK);
        // Once the page finishes, the bar first shows a connecting text. It shows the page title
        // only after 1000 ms of looper time.
        assertEquals("درحال اتصال به درگاه بانک ...", pay.adress_bar.getText().toString());
        idleFor(1000);
        assertEquals(pay.pay_web.getTitle(), pay.adress_bar.getText().toString());

        pay.adress_bar.performClick();
        // Tapping the bar copies the saved address to the clipboard and shows a toast.
        assertEquals(BANK, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("آدرس پرداخت بانک کپی گردید", ShadowToast.getTextOfLatestToast());

        ((Pay.WebAppInterface) web.getJavascriptInterface("Android")).BacktoApp();
        assertEquals(MainActivity.class.getName(), next(pay));
        // MyService is created first so that destroying Pay has a running service to stop.
        Robolectric.buildService(MyService.class).create();
        controller.destroy();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void backAsksFirst() {
        // The dialog's buttons play an app sound, so the sounds must be registered.
        sounds();
        pay.onBackPressed();
        // Back opens a dialog instead of leaving. Cancel and close only dismiss it, while exit
        // dismisses it and returns to MainActivity.
        assertTrue(pay.dialog.isShowing());
        pay.dialog.findViewById(R.id.bn_cancel).performClick();
        assertFalse(pay.dialog.isShowing());
        pay.onBackPressed();
        pay.dialog.findViewById(R.id.imageView_close).performClick();
        assertFalse(pay.dialog.isShowing());
        assertEquals(null, next(pay));

        pay.onBackPressed();
        pay.dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(pay.dialog.isShowing());
        assertEquals(MainActivity.class.getName(), next(pay));
    }
}
