/*
 * Publishes an announcement through the UI and checks that it lists first, above an older one
 * seeded on the server. The test opens the list, then the create screen from its intent. It checks
 * that a missing title is refused, adds one photo from a device file Uri and one from the cloud
 * library via ImageLibActivity, and confirms. The create screen's result code goes back to the
 * list, and the test waits for the new first row and checks its photo numbers. libraryPhoto
 * uploads a generated PNG through three /File calls, and png writes a 4x4 image into the cache
 * directory.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorlevan.photolayout.TakePhotoLayout;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.bean.NoticeBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.widget.ptr.PTRListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateNoticeActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /** Registers and signs in a user who created a project, made current as the app stores it; returns the project No. */
    static int signInWithProject(String mobile, String name) throws Exception {
        int user = TestEnv.register(mobile, name);
        TestEnv.signIn(mobile);
        int project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "一号工地", "CreateUserNo", user);
        // The current project is stored as the JSON text of the /Project _Type 2 response, since
        // storeCurrProject takes a string.
        LocalManager.getInstance().storeCurrProject(
                JSONObject.toJSONString(TestEnv.call("/Project", "_Type", 2, "No", project, "UserNo", user)));
        return project;
    }

    static NoticeBean row(NoticeListActivity list, int index) {
        ListView view = ((PTRListView) list.findViewById(R.id.list_view)).getRefreshableView();
        // Adds the header count so index 0 is the first data row.
        return (NoticeBean) view.getItemAtPosition(view.getHeaderViewsCount() + index);
    }

    /**
     * The latest dialog must be the app's own AlertDialog, or the cast fails.
     */
    static void clickDialog(int id) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getView(id).performClick();
    }

    @Test
    public void publishWithTwoPhotosListsFirst() throws Exception {
        int project = signInWithProject("13800000001", "张三");
        int user = LocalManager.getInstance().getUserBean().No;
        TestEnv.call("/Announcement", "_Type", 4, "Title", "旧公告", "Content", "旧", "ProjectNo", project, "PublishUserNo", user);
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        // The list loads asynchronously, so the test waits until a first row exists.
        TestEnv.waitFor(() -> row(list, 0) != null);

        list.findViewById(R.id.rl_page_right).performClick();
        // The started intent is kept so the create screen's result can be returned against it
        // later.
        Intent createIntent = shadowOf(list).getNextStartedActivity();
        CreateNoticeActivity create = Robolectric.buildActivity(CreateNoticeActivity.class, createIntent).setup().get();
        ((EditText) create.findViewById(R.id.et_content)).setText("明天停电检修");
        create.findViewById(R.id.rl_page_right).performClick();
        // Content alone is not enough: publishing with an empty title shows the
        // notice_subject_empty toast.
        assertEquals(create.getString(R.string.notice_subject_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_title)).setText("停电通知");

        // 一张来自设备（系统选择器答一个文件 Uri），一张来自照片库
        int libraryNo = libraryPhoto(user);
        Intent pick = pickSource(create, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the device pick with the file Uri of a freshly generated PNG.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png("a.png")));
        Intent choose = pickSource(create, 1);
        // The library picker is expected to carry extra_choose_count 3 at this point.
        assertEquals(3, choose.getIntExtra("extra_choose_count", 0));
        ImageLibActivity lib = Robolectric.buildActivity(ImageLibActivity.class, choose).setup().get();
        RecyclerView grid = lib.findViewById(R.id.recycler_view);
        // Waits for the grid to show the single photo seeded by libraryPhoto.
        TestEnv.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_photo_check).performClick();
        lib.findViewById(R.id.tv_page_right).performClick();
        // Returns the library screen's own result code and intent under the choose request.
        shadowOf(create).receiveResult(choose, shadowOf(lib).getResultCode(), shadowOf(lib).getResultIntent());
        assertEquals(2, ((TakePhotoLayout) create.findViewById(R.id.takePhotoLayout)).getPhotos().size());

        create.findViewById(R.id.rl_page_right).performClick();
        // Publishing asks for confirmation; the positive button starts the upload.
        clickDialog(R.id.tv_dialog_positive);
        TestEnv.waitFor(create::isFinishing);
        shadowOf(list).receiveResult(createIntent, shadowOf(create).getResultCode(), null);
        // Advances the main looper by 500 ms so delayed work posted after the result can run
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestEnv.waitFor(() -> "停电通知".equals(row(list, 0).Title));
        NoticeBean first = row(list, 0);
        assertEquals("张三", first.PublishUserName);
        // The library photo is in slot 0, the device photo gets the next slot, and slot 2 stays
        // empty.
        assertEquals(Integer.valueOf(libraryNo), first.PhotoNo0);
        assertNotNull(first.PhotoNo1);
        assertNull(first.PhotoNo2);
        assertEquals("旧公告", row(list, 1).Title);
    }

    /** Clicks the photo cell of TakePhotoLayout, picks the source row and confirms; returns the started intent. */
    private static Intent pickSource(CreateNoticeActivity create, int source) {
        ViewGroup photos = create.findViewById(R.id.takePhotoLayout);
        // Clicks the last child of the photo layout, which opens the source dialog.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getView(R.id.lv_dialog_list);
        // Robolectric does not lay out the dialog's ListView, so populateItems creates its rows;
        // without it getChildAt returns null.
        shadowOf(sources).populateItems();
        sources.getChildAt(source).findViewById(R.id.tv_operate).performClick();
        clickDialog(R.id.tv_dialog_positive);
        return shadowOf(create).getNextStartedActivity();
    }

    /** Seeds one photo in the user's cloud library; returns its file No. */
    private static int libraryPhoto(int user) throws Exception {
        // The bytes come from a PNG written by png, so the file's size and content are known.
        byte[] bytes = Files.readAllBytes(new File(png("lib.png").getPath()).toPath());
        // The upload is three chained /File calls: _Type 3 reserves a path for the size and
        // extension, _Type 4 sends all bytes as Base64 at offset 0, and _Type 5 returns the file
        // No.
        String path = (String) TestEnv.call("/File", "_Type", 3, "Size", bytes.length, "Extension", ".png");
        TestEnv.call("/File", "_Type", 4, "Path", path, "Offset", 0, "Content", Base64.getEncoder().encodeToString(bytes));
        return (Integer) TestEnv.call("/File", "_Type", 5, "Path", path, "OriginalFileName", "lib.png", "UserNo", user,
                "CreateThumbnail", true);
    }

    private static Uri png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // ImageIO.write returns false when it finds no writer for the format, so the assertion
        // stops the test before a missing file is used.
        assertTrue(ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file));
        return Uri.fromFile(file);
    }
}
