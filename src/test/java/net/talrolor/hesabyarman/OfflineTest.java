package net.talrolor.hesabyarman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineTest extends AppTestBase {

    @Test
    public void retryOpensMain() {
        offline activity = Robolectric.buildActivity(offline.class).setup().get();
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.textv)).getTypeface());
        activity.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitGoesHomeAfterTheClick() {
        sounds();
        offline activity = Robolectric.buildActivity(offline.class).setup().get();
        Robolectric.buildService(MyService.class).create();
        activity.findViewById(R.id.button2).performClick();
        assertEquals("off", pref("run_app"));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(650);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
