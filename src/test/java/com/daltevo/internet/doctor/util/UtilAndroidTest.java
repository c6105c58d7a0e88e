/*
 * Exercises utilities that need an Android runtime, all against the Robolectric application
 * context. Input filters are driven through their filter method or through EditText.append. The
 * test also covers the local SQLite DAOs, the space-grouping EditText, and TakePictureManager's
 * camera flow from permission request to result. The camera test wires a listener that records
 * every outcome in one list and checks the whole sequence at the end.
 */
package com.daltevo.internet.doctor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannedString;
import android.widget.EditText;

import com.daltevo.internet.doctor.been.DataCache;
import com.daltevo.internet.doctor.db.DataCacheDao;
import com.daltevo.internet.doctor.db.DbOpenHelper;
import com.daltevo.internet.doctor.db.OnlineCaseHistoryDao;
import com.daltevo.internet.doctor.domain.OnlineCaseHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Input filters of the price, login and number fields, the local databases, and taking a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilAndroidTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Simulates typing `typed` at the end of the existing text `before`. The whole string is the
     * source, and the insertion point is before.length() with an empty replaced range. Under the
     * InputFilter contract, a null return accepts the input unchanged and an empty result rejects
     * it.
     */
    private static CharSequence type(CashierInputFilter f, String before, String typed) {
        return f.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
    }

    @Test
    public void priceAcceptsTwoDecimalsOnly() {
        CashierInputFilter f = new CashierInputFilter();
        // Worked cases: 12.3 followed by 4 gives 12.34 and is accepted, but a third decimal after
        // 12.34 is refused. A leading point, a digit after a lone 0, and a letter are refused,
        // while 0 followed by a point is accepted.
        assertNull(type(f, "12.3", "4"));
        assertEquals("", type(f, "12.34", "5").toString());
        assertEquals("", type(f, "", ".").toString());
        assertEquals("", type(f, "0", "1").toString());
        assertNull(type(f, "0", "."));
        assertEquals("", type(f, "12", "a").toString());
    }

    @Test
    public void loginFieldsDropSpacesEmojiAndNonDigits() {
        EditText pwd = new EditText(context);
        InputFilterUtils.setEditTextInhibitInputSpaChat2(pwd);
        // append goes through the EditText's input filters, so each call is one typed chunk that
        // is kept or dropped.
        pwd.append("ab");
        pwd.append(" ");
        pwd.append("\uD83D\uDE00");
        pwd.append("c");
        // The space chunk and the emoji chunk are dropped, leaving only the letters.
        assertEquals("abc", pwd.getText().toString());

        EditText phone = new EditText(context);
        InputFilterUtils.setEditTextInhibitInputSpaChat3(phone);
        // The mixed chunk is refused whole, not trimmed to its digits: the final value shows the
        // field stays empty here.
        phone.append("138a");
        // Thirteen digits appended to the empty field are cut to their first eleven.
        phone.append("1381234567890");
        assertEquals("13812345678", phone.getText().toString());

        EditText name = new EditText(context);
        InputFilterUtils.setEditTextInhibitInputSpaChat(name);
        name.append("张三");
        name.append("@");
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void caseHistoryIsSavedListedAndDeleted() {
        OnlineCaseHistoryDao dao = new OnlineCaseHistoryDao(context);
        dao.saveCaseHistory(DbOpenHelper.getInstance(context).getWritableDatabase(),
                new OnlineCaseHistory("2024-03-05 14:30:00", "2", "王五", "复诊'; DROP TABLE x;--", "1"));
        dao.saveCaseHistory(DbOpenHelper.getInstance(context).getWritableDatabase(),
                new OnlineCaseHistory("2024-03-06 09:00:00", "1", "李四", "随访", "2"));
        List<OnlineCaseHistory> list = dao.getCaseList();
        assertEquals(2, list.size());
        // The entry saved first is read back first.
        assertEquals("王五", list.get(0).getPatinetName());
        assertEquals("复诊'; DROP TABLE x;--", list.get(0).getPatientWords());
        // Exactly one entry is removed; the one left has id "2".
        dao.deleteMessage("1");
        assertEquals("2", dao.getCaseList().get(0).getId());
        assertEquals(1, dao.getCaseList().size());

        assertEquals(0, dao.getUnreadMessagesCount());
        dao.saveUnreadMessageCount(3);
        dao.saveUnreadMessageCount(5);
        // A second save replaces the stored count rather than adding to it: 3 then 5 reads as 5,
        // not 8.
        assertEquals(5, dao.getUnreadMessagesCount());

        DataCacheDao names = new DataCacheDao(context);
        names.addOrUpdate(new DataCache("p1", "王五", "a.png"));
        // Same key p1: the second call overwrites the name and url of the first.
        names.addOrUpdate(new DataCache("p1", "王五五", ""));
        assertEquals("王五五", names.getDataCache("p1"));
        // The empty url from the second call reads back as null.
        assertNull(names.getDataCacheUrl("p1"));
        names.deleteDataCache("p1");
        // With no rows left, getAll returns null rather than an empty list.
        assertNull(names.getAll());
    }

    @Test
    public void phoneAndCardNumbersAreGroupedAsTyped() {
        ContentWithSpaceEditText phone = new ContentWithSpaceEditText(context);
        // Eleven digits are grouped 3-4-4 with single spaces.
        phone.setText("13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        // A twelfth digit is dropped, leaving eleven digits in the same grouping.
        phone.setText("138123456789");
        assertEquals("138 1234 5678", phone.getText().toString());

        ContentWithSpaceEditText card = new ContentWithSpaceEditText(context);
        card.setContentType(ContentWithSpaceEditText.TYPE_CARD);
        card.setText("622588011234567");
        // Appending the sixteenth digit regroups the whole text into four groups of four.
        card.append("8");
        assertEquals("6225 8801 1234 5678", card.getText().toString());
        // In the 19-character text, offsets 14 to 19 cover the space before the last group and the
        // group itself, so what remains has no trailing space.
        card.getText().delete(14, 19);
        assertEquals("6225 8801 1234", card.getText().toString());
    }

    @Test
    public void cameraShotReturnsTheFileOrTheReason() throws Exception {
        // A plain Activity hosts the manager; its shadow records the intents the manager starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> got = new ArrayList<>();
        TakePictureManager camera = new TakePictureManager(activity);
        camera.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
            public void successful(boolean isTailor, File outFile, Uri filePath) { got.add(outFile); }
            public void failed(int errorCode, List<String> denied) { got.add(errorCode + " " + denied); }
        });
        camera.startTakeWayByCarema();
        // The denied camera result makes the listener get failed with code 1 and the denied
        // permission.
        camera.onRequestPermissionsResult(0x7a02, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted but no app resolves the capture intent, so the listener gets
        // failed with code 3 and an empty list.
        camera.startTakeWayByCarema();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.camera";
        app.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the next start can launch it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app);
        camera.startTakeWayByCarema();
        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The output file is the CacheUtils cache directory plus the last path segment of the
        // EXTRA_OUTPUT uri that the manager put on the capture intent.
        File file = new File(CacheUtils.getPath(context), ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // A cancelled result gives failed with code 2.
        camera.attachToActivityForResult(0x7a01, Activity.RESULT_CANCELED, null);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2});
        // The file has content by now, and the OK result gives successful with that same File.
        camera.attachToActivityForResult(0x7a01, Activity.RESULT_OK, null);
        // Each failure is recorded as its code plus the denied list's toString, and the last entry
        // must equal the File built above.
        assertEquals(List.of("1 [android.permission.CAMERA]", "3 []", "2 []", file), got);
    }
}
