/*
 * Robolectric tests for adding friends from the device's phone book. A fake contacts provider
 * serves fixed rows, and the test checks which rows are shown and which are marked as registered.
 * It then checks search and lookup by number, an SMS invite to an unregistered number, and a
 * friend request that the other user receives at their next sign-in. The second test covers a
 * denied contacts permission, a partial number and the user's own number. Before each test, two
 * users are registered and the first is signed in.
 */
package com.sysanix.panda.app.contact.activity;

import static com.sysanix.panda.app.contact.ContactTests.confirmDialog;
import static com.sysanix.panda.app.contact.ContactTests.contactTab;
import static com.sysanix.panda.app.contact.ContactTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.contact.ContactTests;
import com.sysanix.panda.app.contact.ContactFragment;
import com.sysanix.panda.bean.MobileBean;
import com.sysanix.panda.db.InviteMessageDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadMobileContactActivityTest {

    /**
     * Registers two users and signs in the first, so the second user's number exists on the server
     * and the first user is the one inviting.
     */
    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        TestEnv.register("13800000001", "张三");
        TestEnv.register("13800000002", "李四");
        TestEnv.signIn("13800000001");
    }

    /**
     * JUnit runs this after every test, including a failing one.
     */
    @After
    public void tearDown() throws Exception {
        ContactTests.settle();
    }

    /** The device's contacts. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so a test must set this
         * before the screen queries the provider.
         */
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection and sort order are ignored, so any filtering or reordering seen on
            // screen comes from the screen itself.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsShowWhoIsRegisteredAndInviteOrAdd() throws Exception {
        // Three rows: an unregistered number written with spaces, the second user's number in +86
        // form with dashes, and a five-digit short number.
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        cursor.addRow(new Object[]{"王五", "139 0000 0003"});
        cursor.addRow(new Object[]{"李四", "+86 138-0000-0002"});
        cursor.addRow(new Object[]{"短号", "12345"});
        PhoneBook.rows = cursor;
        // The provider is registered after its rows are set, so the first query already sees them.
        Robolectric.setupContentProvider(PhoneBook.class, Phone.CONTENT_URI.getAuthority());
        // With the permission granted up front, the screen reads the phone book without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        ContactFragment tab = contactTab();
        tab.getView().findViewById(R.id.title_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_friends).performClick();
        ReadMobileContactActivity phone = next(tab.getActivity(), ReadMobileContactActivity.class);
        final ListView list = phone.findViewById(R.id.slide_list);
        // The registration check answers asynchronously, so the test waits until the registered
        // contact has moved to the top.
        TestEnv.waitFor(() -> ((MobileBean) list.getAdapter().getItem(0)).isRegister());
        // The five-digit number is dropped, leaving two rows. Row 0 is the second user, whose
        // number has its +86 prefix and dashes stripped, and row 1 is the unregistered contact.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("13800000002", ((MobileBean) list.getAdapter().getItem(0)).getMobileNo());
        assertTrue(!((MobileBean) list.getAdapter().getItem(1)).isRegister());

        // 搜索号码：通讯录里没有时转到按号码查找
        EditText search = phone.findViewById(R.id.et_search);
        // The prefix matches only the unregistered contact, whose number reads 13900000003 once
        // its spaces are removed.
        search.setText("1390000");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("13800000002");
        assertEquals(1, list.getAdapter().getCount());
        // The number is neither in the phone book nor registered, so the lookup row appears. Its
        // result opens the add-friend screen with the send-SMS label.
        search.setText("13700000009");
        View find = phone.findViewById(R.id.rl_search);
        assertEquals(View.VISIBLE, find.getVisibility());
        find.performClick();
        // The lookup goes to the server, so the test waits for the started activity.
        TestEnv.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        AddFriendActivity unknown = next(phone, AddFriendActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.contact_send_sms),
                ((TextView) unknown.findViewById(R.id.tv_submit)).getText().toString());

        // 未注册：短信邀请
        search.setText("");
        list.performItemClick(null, 1, 1);
        AddFriendActivity invite = next(phone, AddFriendActivity.class);
        invite.findViewById(R.id.tv_submit).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to the number with its spaces stripped, and the body names the inviting
        // user.
        assertEquals("smsto:13900000003", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("张三"));

        // 已注册：发送好友请求，对方下次登录时收到
        list.performItemClick(null, 0, 0);
        AddFriendActivity add = next(phone, AddFriendActivity.class);
        add.findViewById(R.id.tv_submit).performClick();
        confirmDialog();
        TestEnv.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.signIn("13800000002");
        // The second user gets the request only after signing in, so the test waits for exactly
        // one received invite in the local database.
        TestEnv.waitFor(() -> new InviteMessageDao().getReceiveStatusCount() == 1);
        assertEquals("张三", new InviteMessageDao().getAllInviteMessage().get(0).getFrom());
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Nothing is granted here, so choosing the add-friends entry asks for the contacts permission.
     * The denial is fed straight to the fragment with request code 200.
     */
    @Test
    public void refusesWithoutPermissionAndBadOrOwnNumber() throws Exception {
        ContactFragment tab = contactTab();
        tab.getView().findViewById(R.id.title_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_friends).performClick();
        String[] asked = shadowOf(tab.getActivity()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CONTACTS, asked[0]);
        tab.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要读取通讯录权限", dialogText());

        // The screen is opened directly, so only the lookup by number is exercised.
        ReadMobileContactActivity phone = Robolectric.setupActivity(ReadMobileContactActivity.class);
        EditText search = phone.findViewById(R.id.et_search);
        // A seven-digit number is not a full mobile, so the lookup fails with the query-failure
        // dialog.
        search.setText("1380000");
        phone.findViewById(R.id.rl_search).performClick();
        assertEquals("查询用户信息失败", dialogText());
        shadowOf(Looper.getMainLooper()).idle();
        // The signed-in user's own number is refused with the cannot-add-yourself dialog.
        search.setText("13800000001");
        phone.findViewById(R.id.rl_search).performClick();
        assertEquals("不能添加自己", dialogText());
    }
}
