/*
 * Walks the app's screens under Robolectric, starting from the package's launch intent. start()
 * builds each activity, lets its main looper run, dumps its view tree through the recursive
 * print(), and then follows the intent that activity started. activity() turns that intent's
 * component name into the class to build. The loop stops when an activity starts nothing, or
 * starts an implicit intent, whose action is printed instead.
 */
package net.talrolor.hesabyarman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here: runs the manifest's LAUNCHER activity, prints
 * the screen that each activity shows, and follows it to the next one (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        while (next != null && next.getComponent() != null) {
            // The count is taken before setup, so only toasts shown while this activity starts are
            // reported.
            int toasts = ShadowToast.shownToastCount();
            Activity activity = Robolectric.buildActivity(activity(next), next).setup().get();
            // Advances the paused main looper by 1.2 s of fake time, so posted and delayed work
            // runs before the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.findViewById(android.R.id.content), "  ");
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Only one started intent is followed for each activity.
            next = shadowOf(activity).getNextStartedActivity();
            System.out.println("  -> " + (next == null ? "stays"
                    : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent intent) {
        try {
            // A component class that cannot be loaded fails the test as an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // Ids print by resource entry name, so R.id.title shows as " #title".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof WebView) {
            text = " loads " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        // Both INVISIBLE and GONE print as hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
