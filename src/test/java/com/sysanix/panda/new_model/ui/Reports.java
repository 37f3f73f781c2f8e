package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.widget.ptr.PTRListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Shared setup and screen steps for the report tests: creator 张三, handler 李四, CC 王五, other member 赵六. */
public final class Reports {
    public static final String CREATOR = "13800000001", HANDLER = "13800000002", CC = "13800000003", OTHER = "13800000004";
    public static int project, creator, handler, cc, other;

    private Reports() {
    }

    /** Four members of one project; the creator signed in with it as current project. */
    public static void seed() throws Exception {
        TestEnv.reset();
        creator = TestEnv.register(CREATOR, "张三");
        handler = TestEnv.register(HANDLER, "李四");
        cc = TestEnv.register(CC, "王五");
        other = TestEnv.register(OTHER, "赵六");
        project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "一号工地", "CreateUserNo", creator);
        for (int u : new int[]{handler, cc, other}) {
            TestEnv.call("/ProjectUser", "_Type", 2, "ProjectNo", project, "UserNo", u, "IsAdmin", false);
        }
        as(CREATOR);
    }

    /** Signs in as that user with the project as current, as the app's switch path leaves it. */
    public static UserBean as(String mobile) throws Exception {
        UserBean u = TestEnv.signIn(mobile);
        LocalManager.getInstance().storeCurrProject(JSONObject.toJSONString(
                TestEnv.call("/Project", "_Type", 2, "No", project, "UserNo", u.No)));
        return u;
    }

    /** A raised report (seeded) from the creator to the handler with the CC; returns its No. */
    public static int raised(String subject, Object... more) throws Exception {
        Object[] kv = {"_Type", 1, "Subject", subject, "Problem", "问题描述", "CreateUserNo", creator,
                "ProjectNo", project, "RectifierNo", handler, "SupervisorNos", "," + cc + ","};
        Object[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        int no = (Integer) TestEnv.call("/Report", all);
        TestEnv.call("/Report", "_Type", 3, "No", no);
        return no;
    }

    /** An uploaded photo (seeded through the server's upload operations); returns its file No. */
    public static int photo() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        String path = (String) TestEnv.call("/File", "_Type", 3, "Extension", ".png");
        TestEnv.call("/File", "_Type", 4, "Path", path, "Offset", 0, "Content", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        return (Integer) TestEnv.call("/File", "_Type", 5, "Path", path, "CreateThumbnail", true);
    }

    public static JSONObject report(int no) throws Exception {
        return (JSONObject) TestEnv.call("/Report", "_Type", 8, "No", no);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Takes the next activity that {@code from} started (for result or not). */
    public static Intent take(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", i != null);
        ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
        if (r != null && r.intent.filterEquals(i)) shadowOf(from).getNextStartedActivityForResult();
        return i;
    }

    /** Builds the activity that {@code from} started next. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        return open(take(from));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent i) throws Exception {
        return open((Class<T>) Class.forName(i.getComponent().getClassName()), i);
    }

    /** Hands the result of {@code child}, started by {@code started}, back to {@code from}. */
    public static void answer(Activity from, Intent started, Activity child) {
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** In the ChooseMemberActivity that a tap on {@code view} starts, picks the named members and confirms. */
    public static void choose(Activity from, int view, String... names) throws Exception {
        from.findViewById(view).performClick();
        Intent started = take(from);
        Activity chooser = open(started);
        ListView list = chooser.findViewById(R.id.slide_list);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((UserBean) list.getAdapter().getItem(i)).UserName)) list.performItemClick(null, i, i);
            }
        }
        chooser.findViewById(R.id.title_sure).performClick();
        answer(from, started, chooser);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no loading dialog of the new screens is showing (the network replies have come). */
    public static void loaded() throws Exception {
        TestEnv.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.tv_dialog_message) != null && d.findViewById(R.id.tv_dialog_positive) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The list of an old list screen (PTRListView R.id.listview). */
    public static ListView list(Activity a) {
        return ((PTRListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Waits until the list screen shows n rows. */
    public static void rows(Activity a, int n) throws Exception {
        ListView l = list(a);
        TestEnv.waitFor(() -> l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == n);
    }

    /** The report (ReportBean) in row i. */
    public static ReportBean row(Activity a, int i) {
        return (ReportBean) list(a).getItemAtPosition(i + 1);
    }

    /** Taps row i of a list screen and builds the screen it opens. */
    public static <T extends Activity> T openRow(Activity a, int i) throws Exception {
        list(a).performItemClick(null, i + 1, i + 1);
        return next(a);
    }

    /** The newest showing dialog that holds the view. */
    public static Dialog dialog(int view) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(view) != null) return all.get(i);
        }
        throw new AssertionError("no dialog with that view");
    }

    /** Picks row {@code index} of the list dialog (photo source, operation) and confirms it. */
    public static void pickInList(int index) throws Exception {
        Dialog d = dialog(R.id.lv_dialog_list);
        ListView list = d.findViewById(R.id.lv_dialog_list);
        View row = list.getAdapter().getView(index, null, list);
        row.findViewById(R.id.tv_operate).performClick();
        d.findViewById(R.id.tv_dialog_positive).performClick();
        idle();
    }

    /** Confirms the newest confirm dialog. */
    public static void confirm() throws Exception {
        dialog(R.id.tv_dialog_negative).findViewById(R.id.tv_dialog_positive).performClick();
        idle();
    }

    /** Adds n local photos through the TakePhotoLayout's add cell, the source dialog and the system picker. */
    public static void addPhotos(Activity from, int n) throws Exception {
        android.view.ViewGroup layout = from.findViewById(R.id.takePhotoLayout);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        pickInList(0);
        Intent started = take(from);
        assertTrue(Intent.ACTION_GET_CONTENT.equals(started.getAction()));
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("photo", ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            if (data.getClipData() == null) data.setClipData(ClipData.newRawUri("", Uri.fromFile(f)));
            else data.getClipData().addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }
}
