/*
 * Drives the login screen through its branches. These are a first start with fingerprint login
 * off, a running app, and fingerprint login with the sensor able, unable, unavailable or not
 * enrolled. sensor turns fingerprint login on in prefs and returns the biometric manager's shadow,
 * so each test sets what the device reports before the activity starts. start runs the tasks
 * posted during setup, so the screen has made its choice before the assertions.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private ShadowBiometricManager sensor() {
        // Every sensor test needs fingerprint login on, so the pref is set here.
        pref("fingerprint_login", "1");
        return Shadow.extract(app.getSystemService(BiometricManager.class));
    }

    private login start() {
        login activity = Robolectric.buildActivity(login.class).setup().get();
        // Runs tasks posted while the activity was set up, where the choice of the next screen is
        // made.
        idleFor(0);
        return activity;
    }

    @Test
    public void firstStartGoesOnToSplish() {
        login activity = start();
        // With no prefs saved, login goes on to splish and finishes.
        assertEquals(splish.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runningAppOpensMainDirectly() {
        // run_app set to on sends login to MainActivity, even with fingerprint login on.
        pref("run_app", "on");
        pref("fingerprint_login", "1");
        assertEquals(MainActivity.class.getName(), next(start()));
    }

    @Test
    public void fingerprintPromptsThenGoesOnToSplish() {
        sensor().setCanAuthenticate(true);
        login activity = start();
        // While the prompt is open nothing starts. A failed attempt only shows a toast, and the
        // success that follows moves on to splish.
        assertNull(next(activity));
        ShadowBiometricPrompt.failCurrentSessionOnce();
        idleFor(0);
        assertEquals("خطا در احراز هویت اثر انگشت", ShadowToast.getTextOfLatestToast());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idleFor(0);
        assertEquals(splish.class.getName(), next(activity));
        assertEquals("اثر انگشت شناسایی شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSensorGoesOnToSplish() {
        sensor().setCanAuthenticate(false);
        login activity = start();
        // A device that cannot authenticate gets a toast and still goes on to splish.
        assertEquals("دستگاه شما از حسگر اثر انگشت پشتیبانی نمی کند!", ShadowToast.getTextOfLatestToast());
        assertEquals(splish.class.getName(), next(activity));
    }

    @Test
    public void unavailableSensorStays() {
        sensor().setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE);
        login activity = start();
        assertEquals("حسگر ار انگشت در دستگاه شما غیرفعال می باشد", ShadowToast.getTextOfLatestToast());
        // With the hardware unavailable, login stays on screen and does not finish.
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noneEnrolledStaysAndTheButtonChecksAgain() {
        ShadowBiometricManager sensor = sensor();
        sensor.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        login activity = start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("هیچ اثر انگشتی یافت نشد"));
        assertNull(next(activity));

        // With the error cleared and authentication still impossible, the button checks again and
        // goes on as in the no-sensor case.
        sensor.setAuthenticatorType(0);
        sensor.setCanAuthenticate(false);
        activity.findViewById(R.id.Btn_Fingerprint).performClick();
        assertEquals(splish.class.getName(), next(activity));
    }
}
