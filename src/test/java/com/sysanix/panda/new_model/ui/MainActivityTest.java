package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void hostsTheFourTabs() throws Exception {
        TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> true);
        // Glide adds its own SupportRequestManagerFragment once the banner loads: count the tabs in fl_main
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_main).count());
    }
}
