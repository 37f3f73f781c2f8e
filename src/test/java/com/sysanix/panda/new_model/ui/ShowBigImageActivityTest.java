/*
 * Robolectric test of the full-size image viewer. Using ImageLibActivityTest helpers, it seeds
 * three images for a user (red, blue, red) and opens ImageLibActivity. It taps the first item and
 * builds ShowBigImageActivity from the intent that tap started. It then pages to the second image,
 * checks the page index and which image is loaded, and saves that image. Finally it compares the
 * saved file's bytes with the blue PNG.
 */
package com.sysanix.panda.new_model.ui;

import static com.sysanix.panda.new_model.ui.ImageLibActivityTest.glideModel;
import static com.sysanix.panda.new_model.ui.ImageLibActivityTest.item;
import static com.sysanix.panda.new_model.ui.ImageLibActivityTest.pngBytes;
import static com.sysanix.panda.new_model.ui.ImageLibActivityTest.seed;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.common.PandaApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShowBigImageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @Test
    public void openPageAndSave() throws Exception {
        int userNo = TestEnv.register("13800000042", "王五");
        TestEnv.signIn("13800000042");
        // Distinct colours let the saved file be matched to the second image byte for byte.
        byte[] red = pngBytes(Color.RED), blue = pngBytes(Color.BLUE);
        seed(userNo, red);
        // Only the second image's No is kept, to match against the original path loaded into the
        // pager.
        int second = seed(userNo, blue);
        seed(userNo, red);
        ImageLibActivity lib = Robolectric.buildActivity(ImageLibActivity.class,
                new Intent(PandaApplication.mContext, ImageLibActivity.class)).setup().get();
        RecyclerView list = lib.findViewById(R.id.recycler_view);
        // The library loads its items later, so this waits for all three.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 3);
        item(list, 0).performClick();
        Intent show = shadowOf(lib).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), show.getComponent().getClassName());

        ShowBigImageActivity big = Robolectric.buildActivity(ShowBigImageActivity.class, show).setup().get();
        ViewPager pager = big.findViewById(R.id.view_pager);
        TextView index = big.findViewById(R.id.tv_page_index);
        // The index reads as the 1-based page over the page count.
        assertEquals("1/3", index.getText().toString());
        pager.setCurrentItem(1);
        // The pager builds page views later, so this waits for at least two children after moving
        // to page 1.
        TestEnv.waitFor(() -> pager.getChildCount() >= 2);
        assertEquals("2/3", index.getText().toString());
        boolean shown = false;
        // Child order need not match page order, so any child showing the second image's original
        // path counts.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown |= ApiImage.getOriginalPath(second).equals(glideModel((ImageView) pager.getChildAt(i)));
        }
        assertEquals(true, shown);

        big.findViewById(R.id.tv_down).performClick();
        TestEnv.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "zhuzhu").listFiles();
        // Exactly one file is expected in the save folder: the page just saved.
        assertEquals(1, saved.length);
        // The saved file matches the blue PNG byte for byte.
        assertArrayEquals(blue, Files.readAllBytes(saved[0].toPath()));
    }
}
