/*
 * Checks the offline screen's two buttons. Retry opens MainActivity and finishes. Exit turns the
 * app off, stops MyService and goes home after 650 ms, just like the panel's exit bridge.
 */
package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineTest extends AppTestBase {

    @Test
    public void retryOpensMain() {
        offline activity = Robolectric.buildActivity(offline.class).setup().get();
        // A typeface other than the default shows that the screen set its own font on the text.
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.textv)).getTypeface());
        activity.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitGoesHomeAfterTheClick() {
        // The exit plays an app sound, so the sounds must be registered first.
        sounds();
        offline activity = Robolectric.buildActivity(offline.class).setup().get();
        // Creates MyService so the exit has a running service to stop.
        Robolectric.buildService(MyService.class).create();
        activity.findViewById(R.id.button2).performClick();
        assertExitedHome(activity);
    }
}
