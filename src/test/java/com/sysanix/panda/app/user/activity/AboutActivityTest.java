/*
 * Drives the user tab's About screen and its linked pages under Robolectric, each test starting
 * from a reset environment with one registered and signed-in account. The open helper clicks a
 * view, drains the main looper so the click's start request is recorded, then builds whichever
 * activity the resulting intent names, so tests follow the app's own navigation instead of
 * constructing target screens directly. Assertions read the shared title view, each WebView's last
 * loaded URL and, for the download screen, the QR bitmap decoded back to text with ZXing.
 */
package com.sysanix.panda.app.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.new_model.ui.UserInfoActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        // Earlier state is cleared first, then one account is registered and signed in for every
        // test in the class.
        TestEnv.reset();
        TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
    }

    /** Taps the view and builds the screen it started. */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted, so the start request exists
        // before it is read; getNextStartedActivity also removes it, so several opens from one
        // screen each get their own intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is resolved from the intent's component name so one helper serves any target
        // screen; asSubclass throws if that class is not an Activity.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_tag)).getText().toString();
    }

    @Test
    public void versionWelcomeAgreementAndDownloadQrCode() throws Exception {
        // Built from the intent the user tab's About row produces, not from a bare intent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                UserInfoActivityTest.tapOnUserTab(R.id.tv_about)).setup().get();
        assertEquals("当前版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        assertEquals("欢迎页", title(open(about, R.id.tv_welcome)));
        // Both pages are opened from the same About activity, each open taking the next recorded
        // start.
        Activity agreement = open(about, R.id.tv_service);
        assertEquals("服务协议", title(agreement));
        assertEquals("http://service.example/ServiceAgreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        Activity scan = open(about, R.id.tv_scan);
        // The QR image is read back as pixels and decoded, so the test checks the encoded content
        // rather than how it is drawn; the cast requires the ImageView to hold a BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) scan.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the ARGB pixels into black and white modules for QRCodeReader,
        // whose decode throws when no code is found.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("http://203.0.113.28:12240", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void userTabWebPages() throws Exception {
        Activity main = UserInfoActivityTest.userTab().getActivity();
        // pages[i] pairs the expected title with the page name placed in the URL for entries[i],
        // so the two arrays must stay in the same order.
        String[][] pages = {{"功能介绍", "Introduction"}, {"服务协议", "ServiceAgreement"}, {"隐私政策", "PrivacyPolicy"}};
        int[] entries = {R.id.tv_subtool, R.id.tv_service_agreement, R.id.tv_privacy_policy};
        for (int i = 0; i < entries.length; i++) {
            Activity web = open(main, entries[i]);
            assertEquals(pages[i][0], title(web));
            assertEquals("http://app.company.example/" + pages[i][1] + ".html",
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void oldUserScreensOpen() {
        // These screens are built without an intent, checking only that each starts and shows its
        // title.
        assertEquals("个人信息", title(Robolectric.buildActivity(UserInfoActivity.class).setup().get()));
        assertEquals("意见反馈", title(Robolectric.buildActivity(OptionActivity.class).setup().get()));
        assertEquals("小工具", title(Robolectric.buildActivity(SubtoolActivity.class).setup().get()));
        assertEquals("服务协议", title(Robolectric.buildActivity(ServiceActivity.class).setup().get()));
    }
}
