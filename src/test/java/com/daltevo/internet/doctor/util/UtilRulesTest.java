/*
 * Checks static helpers as plain JUnit tests with no Android runtime. The helpers cover VeDate
 * date handling, StringUtils and MathDoubleUtil money handling, and MoneyFormat's Chinese
 * numerals. They also cover masking and phone checks, the snake-case and MD5 parts of the request
 * signature, AESUtils encryption checked by decrypting with a standard Cipher, and pinyin ordering
 * through PinyinComparator.
 */
package com.daltevo.internet.doctor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevo.internet.doctor.been.PatientsContact;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rules the jobs rest on: dates, money, pinyin order, request signature, password encryption.
 */
public class UtilRulesTest {

    @Test
    public void datesParseAndFormatInLocalTime() {
        // Parses in the default time zone; the formatters below use the same zone, so the round
        // trip keeps the hour and minute.
        long t = VeDate.getStringToDate("2024-03-05 14:30:00");
        assertEquals("14:30", VeDate.getLongToDate(t));
        assertEquals("2024-03-05", VeDate.getDateToString(t));
        assertEquals("2024-03-05 14:30", VeDate.getBirthDateToString1(t));
        assertEquals("星期二", VeDate.getWeek("2024-03-05"));
        // A time without its date part yields 0 rather than an exception.
        assertEquals(0L, VeDate.getStringToDate("14:30"));
        assertEquals("十二月", VeDate.getMonths(12));
        // Ten minutes later parses to exactly 600000 ms more.
        assertEquals(10 * 60 * 1000L, VeDate.getStringToDate("2024-03-05 14:40:00") - t);
    }

    @Test
    public void moneyDropsTrailingZerosAndAddsExactly() {
        // 1250 / 100.0 is 12.5, and its string keeps its one significant decimal.
        assertEquals("12.5", StringUtils.DeleteRMBZero(1250 / 100.0 + ""));
        assertEquals("12", StringUtils.DeleteRMBZero("12.00"));
        // Scientific notation is expanded: 1E+2 becomes 100.
        assertEquals("100", StringUtils.DeleteRMBZero("1E+2"));
        assertEquals(0.0, StringUtils.toDouble("abc"), 0);
        // The delta is 0, so the result must be exact; a plain double sum of 0.1 and 0.2 gives
        // 0.30000000000000004.
        assertEquals(0.3, MathDoubleUtil.add(0.1, 0.2), 0);
        // Plain doubles would give 1998.9999999999998 here and 0.33000000000000007 below.
        assertEquals(1999.0, MathDoubleUtil.mul(19.99, 100), 0);
        assertEquals(0.33, MathDoubleUtil.sub(1.33, 1), 0);
        assertEquals("一", MoneyFormat.intToChinese(1));
        assertEquals("十五", MoneyFormat.intToChinese(15));
        // A skipped tens place is read out as a zero: one hundred, zero, five.
        assertEquals("一百零五", MoneyFormat.intToChinese(105));
        // Two skipped places in a row (thousands and hundreds of 20030) give a single zero.
        assertEquals("二万零三十", MoneyFormat.intToChinese(20030));
    }

    @Test
    public void phoneAndIdAreMaskedAndChecked() {
        assertEquals("138****5678", StringUtils.showPhone("13812345678"));
        // An 18-character ID keeps its first six and last four characters, with eight stars
        // between.
        assertEquals("110101********1234", StringUtils.getDesensitization("110101199001011234"));
        assertTrue(StringUtils.isMobilePhoneVerify("13812345678"));
        // Rejected because its second digit is 2.
        assertFalse(StringUtils.isMobilePhoneVerify("12812345678"));
        assertTrue(StringUtils.flagOnClick("1"));
        // A null flag gives false rather than an exception.
        assertFalse(StringUtils.flagOnClick(null));
    }

    @Test
    public void requestSignatureIsMd5OfSnakeCaseParams() {
        assertEquals("doctor_id", Utils.parseUpperTo_Lower("doctorId"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMD5Code("123456"));
        // Both MD5 helpers give the same digest for the same input.
        assertEquals(MD5Util.getMD5Code("doctor_id=7"), MD5Util.toMD5("doctor_id=7"));
    }

    @Test
    public void passwordIsAesEncryptedWithServerKey() throws Exception {
        String key = "0123456789abcdef";
        String sealed = AESUtils.encrypt(key, "secret1");
        // Decrypting the Base64-decoded output with AES/ECB/PKCS5Padding and the key's UTF-8 bytes
        // proves encrypt uses that mode, padding and encoding.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("secret1", new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));
        // A 5-character key is not a valid AES key length, and encrypt returns null instead of
        // throwing.
        assertEquals(null, AESUtils.encrypt("short", "secret1"));
    }

    @Test
    public void patientsSortByPinyinWithOthersLast() {
        List<PatientsContact> list = new ArrayList<>();
        for (String name : new String[]{"张三", "#12", "李四", "王五", "Amy"}) {
            PatientsContact c = new PatientsContact();
            String pinyin = PinyinUtils.getPingYin(name);
            String first = pinyin.substring(0, 1).toUpperCase();
            c.setPatientName(name);
            c.setPinYin(pinyin);
            // Anything whose first pinyin character is not A to Z, here #12, is filed under #.
            c.setFirstPinYin(first.matches("[A-Z]") ? first : "#");
            list.add(c);
        }
        // Pinyin comes out in lower case with no separators between syllables.
        assertEquals("zhangsan", list.get(0).getPinYin());
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (PatientsContact c : list) {
            names.add(c.getPatientName());
        }
        // Letters sort A, L, W, Z, with the # group after all of them.
        assertEquals(List.of("Amy", "李四", "王五", "张三", "#12"), names);
    }
}
