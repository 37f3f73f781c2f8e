/*
 * Reads the activities the app's manifest declares through the package manager and starts each one
 * with the extras that RunApp.demo seeds. It records every failure by class name. The test passes
 * only when the declared count matches and no activity failed.
 */
package com.sysanix.panda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every Activity that the manifest declares opens as the start command's -Dactivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class DeclaredScreensTest {
    @Test
    public void eachDeclaredActivityOpens() throws Exception {
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo a : declared) {
            try {
                // Catching Throwable, errors included, keeps one broken screen from hiding the
                // rest. Idling the main looper inside the try also counts failures from work that
                // the screen posted during setup.
                Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class), RunApp.demo(a.name)).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                failed.add(a.name + ": " + t);
            }
        }
        // The exact count makes an added or removed manifest entry fail here as well.
        assertEquals(54, declared.length);
        assertEquals(new ArrayList<String>(), failed);
    }
}
