package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysanix.panda.TestEnv;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    private String nextScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoredUserLoginFollows() {
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void withStoredUserMainFollows() throws Exception {
        TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
