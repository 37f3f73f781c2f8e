/*
 * Starts one activity of the app under Robolectric on a 360 × 640 dp xhdpi screen and prints its
 * visible view tree. It then prints the tree of any activity that first one starts within two
 * seconds, and can write the first screen to a PNG. Without -Dactivity it opens the launcher
 * activity with its launch intent. With it, demo empties the server and the app state, seeds a
 * signed-in user, a project and a report, and builds the extras. DeclaredScreensTest reuses demo
 * to open every declared screen.
 */
package com.sysanix.panda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.bean.MobileBean;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportSearchBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.type.UpdInfoType;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Not a test: "starts the program" on the JVM under Robolectric, with the server stand-in.
 *   mvn -q test -Dtest=RunApp [-Dactivity=com.sysanix.panda.XActivity]
 *   mvn -q test -Dtest=RunApp -Drobolectric.graphicsMode=NATIVE -Dscreenshot=$PWD/screen.png
 * Surefire's default includes (*Test, Test*, *Tests, *TestCase) skip it in a plain 'mvn test'.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The launcher activity's class name is only the default; the property wins when it is
        // set.
        String name = System.getProperty("activity", intent.getComponent().getClassName());
        // The server has to be listening before setup, since the screen may send requests while it
        // is being created.
        TestEnv.server();
        // The launcher keeps its launch intent untouched. Only a chosen screen gets the seeded
        // data and extras, and demo also resets all state before seeding.
        if (System.getProperty("activity") != null) {
            intent = demo(name);
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Runs what the lifecycle calls posted to the main looper, so the dump shows the screen
        // after that work.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // xhdpi has density 2, so the configured 360 × 640 dp screen is 720 × 1280 pixels; the
        // size printed here is the decor view's own.
        System.out.println("== " + name + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "");
        // the launch screen moves on after its delay: show the screen that follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This is null when nothing was started in those two seconds. The intent is taken off the
        // shadow's queue, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity following = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + following.getClass().getName());
            dump(following.getWindow().getDecorView(), "");
        }
        // The PNG shows the first screen's root, not the screen that followed it.
        String png = System.getProperty("screenshot");
        if (png != null) {
            // Bitmap.createBitmap rejects a zero width or height, so this needs the root to have
            // been laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
    }

    /**
     * For -Dactivity: a signed-in user with a current project and a raised report, and the extras
     * that the screen's callers hand it.
     */
    static Intent demo(String name) throws Exception {
        // Reset comes first, so every call, including each pass of DeclaredScreensTest's loop,
        // seeds into an empty server and fresh app singletons.
        TestEnv.reset();
        // The returned user No is reused as the project's creator and as the report's creator,
        // rectifier and supervisor.
        int no = TestEnv.register("13800000001", "演示用户");
        int project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "演示项目", "CreateUserNo", no);
        // SupervisorNos is a comma-wrapped list: a user No of 1 gives ",1,".
        int report = (Integer) TestEnv.call("/Report", "_Type", 1, "Subject", "演示报告", "Problem", "问题描述",
                "CreateUserNo", no, "ProjectNo", project, "RectifierNo", no, "SupervisorNos", "," + no + ",");
        TestEnv.call("/Report", "_Type", 3, "No", report);
        // Sign-in comes after the seeding. It logs in to IM with the account the server handed out
        // at registration and stores the user locally.
        TestEnv.signIn("13800000001");
        // The stored current project is the JSON of the Data returned for this project and user.
        LocalManager.getInstance().storeCurrProject(JSONObject.toJSONString(
                TestEnv.call("/Project", "_Type", 2, "No", project, "UserNo", no)));
        // Every screen gets these three extras; only the data extra below varies by screen.
        Intent intent = new Intent().putExtra("no", report).putExtra("param", ReportDetail.DEALING)
                .putExtra("type", UpdInfoType.TYPE_USERNAME);
        MobileBean mobile = new MobileBean();
        mobile.setName("演示用户");
        mobile.setMobileNo("13800000001");
        // The data extra is picked by class-name suffix: a name ending in .AddFriendActivity gets
        // the MobileBean above. The ReportDetailActivity check includes the work.activity package,
        // so only that class matches, and its report is fetched and turned into a ReportBean by a
        // JSON round trip.
        Serializable data = name.endsWith(".AddFriendActivity") ? mobile
                : name.endsWith(".ChooseMemberActivity") ? new ChooseMemberParam()
                : name.endsWith(".ReportLibSearchActivity") ? new ReportSearchBean()
                : name.endsWith("work.activity.ReportDetailActivity") ? JSONObject.parseObject(JSONObject.toJSONString(
                        TestEnv.call("/Report", "_Type", 8, "No", report)), ReportBean.class) : null;
        // Other screens get no data extra at all, not a null one.
        return data == null ? intent : intent.putExtra("data", data);
    }

    /**
     * Prints one line per visible view, indented two spaces per level, for example TextView
     * #tv_name "李四". A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only positive ids are looked up, so a view without an id (View.NO_ID is -1) prints no
        // name.
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * An id with no resource entry makes the lookup throw, and such a view prints no name.
     */
    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
