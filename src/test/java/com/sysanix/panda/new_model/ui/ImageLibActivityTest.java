/*
 * Drives the photo library screen under Robolectric and checks its effect on the server-side
 * library, which is read back through TestEnv.call. Each test starts from setUp's fresh
 * environment with one registered, signed-in user whose No is kept in userNo. Static helpers build
 * small PNGs, write them to the cache dir as picker results or seed them straight onto the server,
 * read the Glide model of a tile, and wait for a RecyclerView item to be bound. The three tests
 * cover adding and deleting photos, choosing photos for a caller with a count limit, and the
 * fifty-photo cap.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.common.PandaApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ImageLibActivityTest {
    /**
     * No of the user registered in setUp; seed and library are given it so the server calls act on
     * this user's library.
     */
    private int userNo;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so each test sees only the user registered below; register returns
        // that user's No, and signIn is given the same mobile.
        TestEnv.reset();
        userNo = TestEnv.register("13800000041", "李四");
        TestEnv.signIn("13800000041");
    }

    /**
     * Renders a 16x16 ARGB bitmap filled with one colour and returns it PNG-encoded; PNG is
     * lossless, so the quality of 100 has no effect, and different colours give different bytes,
     * so seeded photos can be told apart.
     */
    static byte[] pngBytes(int color) {
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        return o.toByteArray();
    }

    /** A small PNG written to the app's cache dir, as a file Uri the picker hands back. */
    static Uri png(String name, int color) throws Exception {
        // Writing into the app's cache dir gives a real file behind the file Uri, so the activity
        // can read it when it receives the pick result; reusing a name overwrites the earlier
        // file.
        File f = new File(PandaApplication.mContext.getCacheDir(), name);
        Files.write(f.toPath(), pngBytes(color));
        return Uri.fromFile(f);
    }

    /** Seeds a photo in the user's library on the server; returns its No. */
    static int seed(int userNo, byte[] bytes) throws Exception {
        // The first call, given size and extension, returns a path that the next two calls reuse;
        // the second sends all bytes Base64-encoded at offset 0, and the third, naming the user
        // and asking for a thumbnail, returns the new photo's No as an Integer.
        Object path = TestEnv.call("/File", "_Type", 3, "Size", bytes.length, "Extension", ".png");
        TestEnv.call("/File", "_Type", 4, "Path", path, "Offset", 0, "Content", Base64.getEncoder().encodeToString(bytes));
        return (Integer) TestEnv.call("/File", "_Type", 5, "Path", path, "OriginalFileName", "p.png", "UserNo", userNo, "CreateThumbnail", true);
    }

    /** The model (URL) of the Glide request that an ImageView shows. */
    static Object glideModel(ImageView view) throws Exception {
        // A fresh target on the same view finds the request Glide stored on that view, so this
        // reads what the view was asked to load; the request's private field model is read by
        // reflection, and a missing field throws NoSuchFieldException.
        Object request = new DrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * Reads the user's library straight from the server, so the tests check what was stored and
     * not only what the list shows.
     */
    static JSONArray library(int userNo) throws Exception {
        return (JSONArray) TestEnv.call("/File", "_Type", 7, "UserNo", userNo);
    }

    /** The photo library as the work tile "照片库" opens it. */
    static ImageLibActivity openFromWorkTile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is already true, so this returns as soon as TestEnv.waitFor first checks
        // it; the next line then clicks the flow layout's child at index 7, the eighth tile.
        TestEnv.waitFor(() -> true);
        ((android.view.ViewGroup) main.findViewById(R.id.flow_layout)).getChildAt(7).performClick();
        // The click must have started the library screen; its intent is then used to build it, so
        // any extras the tile sets reach the activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageLibActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImageLibActivity.class, intent).setup().get();
    }

    static View item(RecyclerView list, int position) throws Exception {
        // RecyclerView binds holders only after layout, so this waits until the given position has
        // one, then returns its item view.
        TestEnv.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addUploadListAndDelete() throws Exception {
        ImageLibActivity lib = openFromWorkTile();
        RecyclerView list = lib.findViewById(R.id.recycler_view);
        // Needs a dialog to have been shown by now; the test goes on only once it is no longer
        // showing.
        TestEnv.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        lib.findViewById(R.id.tv_add_photo).performClick();
        // The add button must start a GET_CONTENT pick for a result; its request intent is what
        // receiveResult needs below.
        ShadowActivity.IntentForResult pick = shadowOf(lib).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent picked = new Intent();
        // Two ClipData items form a multiple selection, red then blue; the test then waits for two
        // tiles and checks that the server holds two photos too.
        ClipData clip = ClipData.newRawUri("a", png("a.png", Color.RED));
        clip.addItem(new ClipData.Item(png("b.png", Color.BLUE)));
        picked.setClipData(clip);
        shadowOf(lib).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 2);
        JSONArray files = library(userNo);
        assertEquals(2, files.size());

        // each tile asks Glide for the server's thumbnail of that photo
        for (int i = 0; i < 2; i++) {
            // Tile i must show the thumbnail path of library entry i, so the list order and the
            // server order are expected to match.
            assertEquals(ApiImage.getThumbnailPath(files.getJSONObject(i).getInteger("No")),
                    glideModel(item(list, i).findViewById(R.id.iv_photo)));
        }

        // The first tile is ticked, then the right title button and the positive button of the
        // dialog it opens are clicked; afterwards one photo remains, and it is not the one that
        // was at index 0.
        int gone = files.getJSONObject(0).getIntValue("No");
        item(list, 0).findViewById(R.id.iv_photo_check).performClick();
        lib.findViewById(R.id.tv_page_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 1);
        files = library(userNo);
        assertEquals(1, files.size());
        assertTrue(files.getJSONObject(0).getIntValue("No") != gone);
    }

    @Test
    public void chooseForAReport() throws Exception {
        // Seeded red, green, then blue, so c is the newest and a the oldest.
        int a = seed(userNo, pngBytes(Color.RED)), b = seed(userNo, pngBytes(Color.GREEN)), c = seed(userNo, pngBytes(Color.BLUE));
        // as CreateReportActivity.checkCloudPhoto asks, with two of four photo slots taken
        Intent ask = new Intent(PandaApplication.mContext, ImageLibActivity.class)
                .putExtra("extra_model", 2).putExtra("extra_choose_count", 2);
        // With these extras the add button must be hidden, and, as checked below, at most two
        // photos can be ticked.
        ImageLibActivity lib = Robolectric.buildActivity(ImageLibActivity.class, ask).setup().get();
        RecyclerView list = lib.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, lib.findViewById(R.id.tv_add_photo).getVisibility());

        // With nothing ticked, the right button must only show a toast and not finish.
        lib.findViewById(R.id.tv_page_right).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        // Ticking all three: the third tick would exceed the count of 2 and brings the limit toast
        // instead, so only tiles 0 and 1, c and b, stay ticked.
        for (int i = 0; i < 3; i++) {
            item(list, i).findViewById(R.id.iv_photo_check).performClick();
        }
        assertEquals("您最多可以选中2张图片", ShadowToast.getTextOfLatestToast());
        lib.findViewById(R.id.tv_page_right).performClick();
        // Confirming finishes with RESULT_OK and puts the Nos of the ticked photos under data as
        // an ArrayList.
        assertTrue(lib.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lib).getResultCode());
        // the library lists the newest first
        assertEquals(new ArrayList<>(Arrays.asList(c, b)), shadowOf(lib).getResultIntent().getSerializableExtra("data"));
    }

    @Test
    public void libraryHoldsAtMostFifty() throws Exception {
        byte[] bytes = pngBytes(Color.GRAY);
        // 48 seeded photos leave two places below the cap of fifty.
        for (int i = 0; i < 48; i++) {
            seed(userNo, bytes);
        }
        // An intent without extras opens the screen with the add button working, as the rest of
        // this test needs.
        ImageLibActivity lib = Robolectric.buildActivity(ImageLibActivity.class,
                new Intent(PandaApplication.mContext, ImageLibActivity.class)).setup().get();
        RecyclerView list = lib.findViewById(R.id.recycler_view);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 48);
        // With nothing ticked, the right button must show the toast below rather than delete
        // anything.
        lib.findViewById(R.id.tv_page_right).performClick();
        assertEquals("请选择需要删除的图片", ShadowToast.getTextOfLatestToast());

        // three picked, two places left: two are uploaded
        lib.findViewById(R.id.tv_add_photo).performClick();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("a", png("a.png", Color.RED));
        clip.addItem(new ClipData.Item(png("b.png", Color.GREEN)));
        clip.addItem(new ClipData.Item(png("c.png", Color.BLUE)));
        picked.setClipData(clip);
        // Three files are picked with two places left; the wait for 50 tiles and the server count
        // of 50 show that only two were uploaded.
        shadowOf(lib).receiveResult(shadowOf(lib).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 50);
        assertEquals(50, library(userNo).size());

        lib.findViewById(R.id.tv_add_photo).performClick();
        // At the cap, add starts no picker and shows a message dialog with the cap text instead.
        assertEquals(null, shadowOf(lib).getNextStartedActivityForResult());
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("照片库照片数量已达到上限(50张)", msg.getText().toString());
    }
}
