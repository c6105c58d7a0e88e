package com.daltevo.internet.doctor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.SpannedString;
import android.widget.EditText;

import com.daltevo.internet.doctor.db.DbOpenHelper;
import com.daltevo.internet.doctor.db.OnlineCaseHistoryDao;
import com.daltevo.internet.doctor.domain.OnlineCaseHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Input filters of the price and login fields, and the local case-history database.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilAndroidTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static CharSequence type(CashierInputFilter f, String before, String typed) {
        return f.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
    }

    @Test
    public void priceAcceptsTwoDecimalsOnly() {
        CashierInputFilter f = new CashierInputFilter();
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
        pwd.append("ab");
        pwd.append(" ");
        pwd.append("\uD83D\uDE00");
        pwd.append("c");
        assertEquals("abc", pwd.getText().toString());

        EditText phone = new EditText(context);
        InputFilterUtils.setEditTextInhibitInputSpaChat3(phone);
        phone.append("138a");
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
        assertEquals("王五", list.get(0).getPatinetName());
        assertEquals("复诊'; DROP TABLE x;--", list.get(0).getPatientWords());
        dao.deleteMessage("1");
        assertEquals("2", dao.getCaseList().get(0).getId());
        assertEquals(1, dao.getCaseList().size());

        assertEquals(0, dao.getUnreadMessagesCount());
        dao.saveUnreadMessageCount(3);
        dao.saveUnreadMessageCount(5);
        assertEquals(5, dao.getUnreadMessagesCount());
    }
}
