/*
 * Checks that CustomAttachParser maps the wrapper JSON a message carries to the attachment class
 * for its code, and that each attachment's toJson packs its fields back under that same code. The
 * wrapper is a "customMessageType" code plus a "msg" object. The parse helper builds the wrapper
 * from a code and a raw JSON object literal. The packed helper reads toJson(false) back, asserts
 * the code and returns the inner object. Several cases feed toJson output straight back into the
 * parser, so packing and parsing must agree on the same keys.
 */
package com.daltevo.internet.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.session.extension.CustomAttachParser;
import com.daltevo.internet.doctor.session.extension.DefaultCustomAttachment;
import com.daltevo.internet.doctor.session.extension.GuessAttachment;
import com.daltevo.internet.doctor.session.extension.MultiRetweetAttachment;
import com.daltevo.internet.doctor.session.extension.OrderDetailAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketOpenedAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketReportsAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketSfhjAttachment;
import com.daltevo.internet.doctor.session.extension.SnapChatAttachment;
import com.daltevo.internet.doctor.session.extension.StickerAttachment;
import com.daltevo.internet.doctor.session.extension.TreatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each custom attachment: parsed from the JSON a message carries, then packed again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AttachmentJsonTest {
    private final CustomAttachParser parser = new CustomAttachParser();

    private MsgAttachment parse(int type, String msg) {
        // msg is spliced in unquoted, so callers must pass a JSON object literal; a plain string
        // here would make the wrapper invalid JSON.
        return parser.parse("{\"customMessageType\":" + type + ",\"msg\":" + msg + "}");
    }

    /** The packed JSON: its type code and its "msg" object. */
    private static JSONObject packed(MsgAttachment a, int type) {
        // The false form keeps local-only fields: the SnapChat case shows the path present here
        // but absent from toJson(true).
        JSONObject o = JSON.parseObject(a.toJson(false));
        assertEquals(type, o.getIntValue("customMessageType"));
        return o.getJSONObject("msg");
    }

    @Test
    public void prescriptionAndStickerKeepTheirFields() {
        // Code 2 gives the prescription card; medicineList is a JSON array held as a string, and
        // is passed as one.
        RedPacketAttachment rx = (RedPacketAttachment) parse(2, "{\"presId\":\"7\",\"presType\":\"1\",\"diagnosis\":\"感冒\",\"medicineList\":\"[]\",\"prescriptionRemind\":\"饭后\"}");
        assertEquals("感冒", rx.getDiagnosis());
        JSONObject m = packed(rx, 2);
        assertEquals("7", m.getString("presId"));
        assertEquals("饭后", m.getString("prescriptionRemind"));

        // Code 3 reads presId back through getId and prescriptionMedicineList through getListStr,
        // and both survive a pack-and-parse round trip.
        StickerAttachment st = (StickerAttachment) parse(3, "{\"presId\":\"9\",\"prescriptionMedicineList\":\"[1]\"}");
        assertEquals("9", st.getId());
        StickerAttachment again = (StickerAttachment) parser.parse(st.toJson(false));
        assertEquals("[1]", again.getListStr());
    }

    @Test
    public void patientCardsJoinNameSexAndAge() {
        GuessAttachment g = (GuessAttachment) parse(9, "{\"name\":\"张三\",\"sex\":\"1\",\"age\":\"30\",\"diseaseTxt\":\"头痛\",\"askOrderId\":\"A1\",\"serviceType\":\"2\"}");
        // The card's name is composed at parse time: sex "1" becomes 男, the age gains 岁, and the
        // three parts are joined with single spaces.
        assertEquals("张三 男 30岁", g.getName());
        assertEquals("A1", packed(g, 9).getString("askOrderId"));
        assertTrue(parser.parse(g.toJson(false)) instanceof GuessAttachment); // read back as the same card

        RedPacketReportsAttachment r = (RedPacketReportsAttachment) parse(5, "{\"name\":\"李四\",\"sex\":\"2\",\"age\":\"8\"}");
        // Sex "2" becomes 女, and the packed "name" holds the joined text rather than the raw name.
        assertEquals("李四 女 8岁", packed(r, 5).getString("name"));

        RedPacketOpenedAttachment o = (RedPacketOpenedAttachment) parse(6, "{\"patientName\":\"王五\",\"patientSex\":\"1\",\"patientAge\":\"50\",\"patientId\":\"P\",\"purchaseId\":\"U\",\"date\":\"2024-01-01\",\"content\":\"[]\"}");
        assertEquals("U", o.getPurchaseId());
        assertEquals("王五 男 50岁", packed(o, 6).getString("patientName"));

        TreatAttachment t = (TreatAttachment) parse(10, "{\"patientName\":\"赵六\",\"patientSex\":\"2\",\"patientAge\":\"20\",\"goodsName\":\"血常规\",\"medicalDate\":\"d\",\"doctorName\":\"钱\",\"medicalId\":\"M\",\"medicalType\":\"4\"}");
        assertEquals("4", t.getMedicalType());
        assertEquals("血常规", packed(t, 10).getString("goodsName"));

        // This card takes sex already as text (男) rather than as a code, and the joined "孙 男 3岁"
        // is packed under the "age" key.
        OrderDetailAttachment d = (OrderDetailAttachment) parse(16, "{\"customerName\":\"孙\",\"sex\":\"男\",\"age\":\"3\",\"diseaseId\":\"D\",\"diseaseDescription\":\"咳嗽\",\"chatType\":\"1\"}");
        JSONObject dm = packed(d, 16);
        assertEquals("孙 男 3岁", dm.getString("age"));
        assertEquals("咳嗽", dm.getString("diseaseDescription"));
    }

    @Test
    public void articleForwardsAndUnknownTypesKeepTheirData() {
        RedPacketSfhjAttachment a = (RedPacketSfhjAttachment) parse(11, "{\"title\":\"春季养生\",\"time\":\"t\",\"articleId\":\"42\"}");
        RedPacketSfhjAttachment again = (RedPacketSfhjAttachment) parser.parse(a.toJson(false));
        assertEquals("春季养生", again.getTitle());
        assertEquals("42", again.getArticleId());

        MsgAttachment f = parse(15, "{\"sessionName\":\"s\"}");
        assertTrue(f instanceof MultiRetweetAttachment);
        assertEquals("s", packed(f, 15).getString("sessionName"));
        // A code the parser does not know still produces an attachment, so its data is kept.
        assertTrue(parse(99, "{\"x\":1}") instanceof DefaultCustomAttachment);
        // Code 4 with an empty msg yields null, and so does a wrapper with no code at all.
        assertEquals(null, parse(4, "{}"));
        assertEquals(null, parser.parse("{\"msg\":{}}"));
    }

    @Test
    public void snapChatLeavesThePathOutWhenSent() {
        JSONObject file = JSON.parseObject("{\"path\":\"/sd/a.jpg\",\"md5\":\"m\",\"url\":\"http://x/a.jpg\",\"size\":12}");
        // Both SnapChatAttachment classes, from two packages, must follow the same rule.
        for (MsgAttachment s : new MsgAttachment[]{new SnapChatAttachment(file),
                new com.daltevo.internet.doctor.activity.daltevo.session.extension.SnapChatAttachment(file)}) {
            // toJson(true) is the form that is sent: the local file path is left out, while size
            // stays.
            JSONObject sent = JSON.parseObject(s.toJson(true)).getJSONObject("msg");
            assertFalse(sent.containsKey("path"));
            assertEquals(12L, sent.getLongValue("size"));
            // Both classes pack under code 2, the same code the prescription card uses.
            assertEquals("/sd/a.jpg", packed(s, 2).getString("path"));
        }
    }
}
