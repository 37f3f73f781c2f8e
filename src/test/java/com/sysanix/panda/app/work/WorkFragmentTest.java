/*
 * Exercises the work tab of the main screen: the banner, the current project's title, the function
 * tiles with their count badges and dots, and the screen each tile opens. Its public static
 * helpers seed projects, members and reports through TestEnv.call, set the current project both on
 * the server and in LocalManager, and click or wait on activities; other test classes import them,
 * such as click. Each test starts from a reset environment with two registered users signed in as
 * the first, and data is seeded before MainActivity is built so the tab loads it on start.
 */
package com.sysanix.panda.app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.work.activity.AlreadyFinishActivity;
import com.sysanix.panda.app.work.activity.AlreadyPresentActivity;
import com.sysanix.panda.app.work.activity.DealingActivity;
import com.sysanix.panda.app.work.activity.DraftsActivity;
import com.sysanix.panda.app.work.activity.PendingActivity;
import com.sysanix.panda.app.work.activity.ReportLibActivity;
import com.sysanix.panda.app.work.activity.SwitchProjActivity;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.CreateReportActivity;
import com.sysanix.panda.new_model.ui.ImageLibActivity;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.widget.FlowItemView;
import com.sysanix.panda.widget.FlowLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {
    /**
     * User numbers returned by register in setUp, used as owners, members, creators and
     * rectifiers.
     */
    private int me, other;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        me = TestEnv.register("13800000001", "张三");
        other = TestEnv.register("13800000002", "李四");
        TestEnv.signIn("13800000001");
    }

    /** Seeds a project made by owner with the given members; returns its No. */
    public static int project(String name, int owner, int... members) throws Exception {
        // The create call's result is cast to Integer as the new project's No; each listed member
        // is then added with IsAdmin false, and the owner is not added by this loop.
        int no = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", name, "CreateUserNo", owner);
        for (int m : members) TestEnv.call("/ProjectUser", "_Type", 2, "ProjectNo", no, "UserNo", m, "IsAdmin", false);
        return no;
    }

    /** Makes the project current as the login leaves it. */
    public static void current(int projectNo, int userNo) throws Exception {
        // The server user's current project is set first, then the project as the server returns
        // it for that user is stored locally as JSON, so both sides name the same project when
        // MainActivity starts.
        TestEnv.call("/User", "_Type", 16, "No", userNo, "CurrentProjcetNo", projectNo);
        LocalManager.getInstance().storeCurrProject(JSON.toJSONString(
                TestEnv.call("/Project", "_Type", 2, "No", projectNo, "UserNo", userNo)));
    }

    /** A report from creator to rectifier, sent (pending for the rectifier). */
    public static int report(int projectNo, int creator, int rectifier) throws Exception {
        // Creation returns the report No, which the second call then uses.
        int no = (Integer) TestEnv.call("/Report", "_Type", 1, "ProjectNo", projectNo, "Subject", "隐患", "Problem", "问题",
                "CreateUserNo", creator, "RectifierNo", rectifier, "SupervisorNos", ",");
        TestEnv.call("/Report", "_Type", 3, "No", no);
        return no;
    }

    /** Clicks and runs the main looper (ButterKnife's click debounce clears on it). */
    public static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A private field of a widget that draws it without a getter (badges, points). */
    public static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared on a
        // superclass throws NoSuchFieldException; setAccessible opens the private field for
        // reading.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static boolean point(View v) throws Exception {
        // The unboxing cast requires showPoint to hold a non-null Boolean.
        return (Boolean) field(v, "showPoint");
    }

    /** Waits for the next activity that the given one starts. */
    public static Intent started(android.app.Activity a) throws Exception {
        // A one-element array carries the intent out of the lambda, which may only capture
        // effectively final variables; getNextStartedActivity removes the intent it returns.
        final Intent[] next = {null};
        TestEnv.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void workbenchShowsBannerProjectTilesAndBadges() throws Exception {
        int p = project("一号工地", me, other);
        current(p, me);
        report(p, other, me);                       // pending for me
        report(p, other, me);
        report(p, me, other);                       // dealing (unread) for me
        int done = report(p, other, me);            // finished for me
        TestEnv.call("/Report", "_Type", 4, "No", done, "Result", true);
        TestEnv.call("/Report", "_Type", 5, "No", done, "Result", true);
        // The second project is owned by the other user with me as a member, and its report to me
        // must not count: the wait below expects the pending badge at 2, only the current
        // project's two.
        int p2 = project("二号工地", other, me);
        report(p2, other, me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Banner banner = main.findViewById(R.id.banner);
        final FlowLayout tiles = main.findViewById(R.id.flow_layout);
        // Waits until the banner's ViewPager has an adapter, tile 1 (the pending list) shows 2 and
        // tile 5 (the finished list) shows a dot, all of which arrive after background loading;
        // indexes follow the order of the screens array below.
        TestEnv.waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((FlowItemView) tiles.getChildAt(1)).getBadge() == 2 && point(tiles.getChildAt(5)));
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("一号工地", ((TextView) main.findViewById(R.id.title_tag)).getText().toString());
        assertTrue(point(tiles.getChildAt(2)));
        // the dot sits on the image's top-right corner, where the count badge goes
        FlowItemView dealing = (FlowItemView) tiles.getChildAt(2);
        View image = dealing.getChildAt(0);
        final List<float[]> circles = new ArrayList<>();
        // A Canvas subclass records each drawCircle call instead of drawing, so the test learns
        // where the dot is painted without reading pixels; the bitmap only gives the canvas a
        // size.
        dealing.draw(new Canvas(Bitmap.createBitmap(dealing.getWidth(), dealing.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, cy});
            }
        });
        // Exactly one circle is drawn, and its centre must equal the image's right and top edges
        // in the tile's coordinates; a delta of 0 demands an exact match.
        assertEquals(1, circles.size());
        assertEquals(image.getRight(), circles.get(0)[0], 0);
        assertEquals(image.getTop(), circles.get(0)[1], 0);
        // measured without a size given (as in a scrolling parent), a tile takes its content's size
        dealing.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Expected height is image height plus dip2px(10) plus label height; for example a 48 px
        // image, dip2px returning 20 and a 30 px label must measure 98.
        assertEquals(image.getHeight() + UIUtil.dip2px(main, 10) + dealing.getTextView().getHeight(), dealing.getMeasuredHeight());

        // screens[i] is the activity tile i must start, so this array fixes the tiles' order.
        Class<?>[] screens = {CreateReportActivity.class, PendingActivity.class, DealingActivity.class, DraftsActivity.class,
                AlreadyPresentActivity.class, AlreadyFinishActivity.class, ReportLibActivity.class, ImageLibActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Thread.sleep(310);   // FlowLayout drops a click within 300 ms of the last one
            tiles.getChildAt(i).performClick();
            // started waits for and removes the intent, so each pass sees only its own tile's
            // start.
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void tileOfAProjectWithoutMeAsksToSwitch() throws Exception {
        project("我的工地", me);
        current(project("别人的工地", other), me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FlowLayout) main.findViewById(R.id.flow_layout)).getChildAt(3).performClick();
        // The dialog may come after background work, so the wait checks both that one exists and
        // that it is showing.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(UIUtil.getString(R.string.proj_not_exit_user),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming the dialog must lead to the project switch screen.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(SwitchProjActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
