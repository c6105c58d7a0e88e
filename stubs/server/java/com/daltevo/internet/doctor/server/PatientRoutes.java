package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * Patients (activity/services, SickDataActivity's fragments, BugRecordActivity, MyCodeActivity).
 * The patients are presc.patients. Seed section "patients": groups (groupId, doctorId, groupName,
 * patientIds), labels (added tags), medicalRecords (UserInfoListBean.ObjBean plus doctorId),
 * medicineRecords (BugRecord.ObjBean plus doctorId and patientId), sent (group messages sent), plans
 * (follow-up plans: planId, planName, doctorId, items), invites (plans sent to patients),
 * customers (the legacy patient list, doc/getAllCustomerByDoctorId), articles (health-education
 * material, by categoryCode), collected (doctorId, newsId: the articles a doctor saved), profiles
 * (the legacy patient files by customerId), members (a patient's family), tabs (patient tags) and
 * groupMessages (legacy group messages sent).
 * getPatientList replaces PrescRoutes' (same list) with group, name, tag and diagnosis filters.
 */
final class PatientRoutes {
    static void register() {
        BackEnd.route("doctor/patient/group/getPatientList", r -> ok(patients(r.arg(0), r.param("groupId"), r.param("queryParam"), r.param("type"))));
        BackEnd.route("doctor/patient/group/getGroupList", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject g : mine("groups", r.arg(0))) a.add(new JSONObject(true).fluentPut("groupId", g.get("groupId")).fluentPut("groupName", g.get("groupName")));
            return ok(a);
        });
        BackEnd.route("doctor/patient/group/addGroupInfo", r -> {
            String name = r.param("groupName");
            if (name == null || name.trim().isEmpty()) return fail("1", "分组名称不能为空");
            JSONObject g = new JSONObject(true).fluentPut("groupId", String.valueOf(section("patients").getIntValue("lastGroupId") + 1))
                    .fluentPut("doctorId", r.arg(0)).fluentPut("groupName", name).fluentPut("patientIds", new JSONArray());
            section("patients").put("lastGroupId", section("patients").getIntValue("lastGroupId") + 1);
            list("groups").add(g);
            return ok(null);
        });
        BackEnd.route("doctor/patient/group/updateGroupInfo", r -> {
            JSONObject g = group(r.arg(0), r.param("id"));
            if (g == null) return fail("1", "分组不存在");
            g.put("groupName", r.param("groupName"));
            return ok(null);
        });
        BackEnd.route("doctor/patient/group/batchDeleteGroupInfo", r -> {
            java.util.List<String> ids = r.json.getJSONArray("idList").toJavaList(String.class);
            list("groups").removeIf(g -> r.arg(0).equals(((JSONObject) g).getString("doctorId")) && ids.contains(((JSONObject) g).getString("groupId")));
            return ok(null);
        });
        BackEnd.route("doctor/patient/group/bindPatientGroup", r -> {
            JSONArray ids = r.json.getJSONArray("patientIdList");
            JSONObject from = group(r.arg(0), r.param("groupId")), to = group(r.arg(0), r.param("newGroupId"));
            if (from != null) from.getJSONArray("patientIds").removeAll(ids);
            if (to != null) for (Object id : ids) if (!to.getJSONArray("patientIds").contains(id)) to.getJSONArray("patientIds").add(id);
            return ok(null);
        });
        BackEnd.route("doctor/patient/group/batchDeleteGroupPatient", r -> {
            JSONObject g = group(r.arg(0), r.param("groupId"));
            if (g != null) g.getJSONArray("patientIds").removeAll(r.json.getJSONArray("patientIdList"));
            return ok(null);
        });
        BackEnd.route("doctor/patient/label/getLabelHistory", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : mine("labels", r.arg(0))) if (!a.contains(l.getString("labelName"))) a.add(l.getString("labelName"));
            return ok(a);
        });
        BackEnd.route("doctor/patient/label/addLabelInfo", r -> {
            JSONObject p = patient(r.arg(0), r.param("patientId"));
            if (p == null) return fail("1", "患者不存在");
            JSONObject l = null;
            for (Object o : p.getJSONArray("labelInfoList")) if (((JSONObject) o).getString("labelId").equals(r.param("id"))) l = (JSONObject) o;
            if (l != null) {
                for (String k : new String[]{"labelName", "diagnosis", "clinicalTime", "drugSituation", "remindTime", "remark"}) l.put(k, r.param(k));
                return ok(null);
            }
            l = new JSONObject(true);
            for (String k : new String[]{"labelName", "diagnosis", "clinicalTime", "drugSituation", "remindTime", "remark"}) l.put(k, r.param(k));
            l.put("labelId", "L" + (list("labels").size() + 1));
            l.put("doctorId", r.arg(0));
            l.put("patientId", r.param("patientId"));
            list("labels").add(l);
            p.getJSONArray("labelInfoList").add(l);
            return ok(null);
        });
        BackEnd.route("doctor/patient/label/deleteLabel", r -> {
            if (!list("labels").removeIf(l -> r.arg(0).equals(((JSONObject) l).getString("doctorId")) && ((JSONObject) l).getString("labelId").equals(r.param("id")))) return fail("1", "标签不存在");
            for (Object o : section("presc").getJSONArray("patients")) ((JSONObject) o).getJSONArray("labelInfoList").removeIf(l -> ((JSONObject) l).getString("labelId").equals(r.param("id")));
            return ok(null);
        });
        BackEnd.route("doctor/patient/info/getMedicalRecords", r -> ok(byPatient("medicalRecords", r)));
        BackEnd.route("doctor/patient/info/getMedicineRecords", r -> ok(byPatient("medicineRecords", r)));
        BackEnd.route("doctor/patient/info/getSuitDetail", r -> ok(detail(r.param("suitId"))));
        BackEnd.route("doctor/health/purchase/getMedicineRecordsFromHealth", r -> ok(byPatient("medicineRecords", r)));
        BackEnd.route("doctor/health/purchase/getSuitDetailFromHealth", r -> ok(detail(r.param("suitId"))));
        BackEnd.route("doctor/login/register/batch/send/msg", r -> {
            JSONArray to = r.json.getJSONArray("patientIdList");
            if (to == null || to.isEmpty()) return fail("1", "请选择患者");
            list("sent").add(r.json.fluentPut("doctorId", r.arg(0)));
            return ok(null);
        });
        // 随访 (legacy consultServer paths): plans of follow-up items, and invitations of patients to one.
        BackEnd.open("doc/getAllCustomerByDoctorId", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("customers")) if (((JSONObject) o).getString("doctorId").equals(r.param("doctorId"))) a.add(o);
            return BackEnd.okNet(null).fluentPut("object", new JSONObject(true).fluentPut("isHasNewCustomer", 0).fluentPut("allCustomerByDoctorId", a));
        });
        // patients who reported to the doctor (NewReportedPatientsActivity): agreeing makes them the doctor's customers
        BackEnd.route("doc/getNewCustomerByDoctorId", r -> BackEnd.okNet(null).fluentPut("object", new JSONArray(new java.util.ArrayList<>(mine("reported", r.param("doctorId"))))));
        BackEnd.route("doc/doctorAgreeAddCustomer", r -> {
            JSONObject p = null;
            for (Object o : list("reported")) if (((JSONObject) o).getString("id").equals(r.param("id"))) p = (JSONObject) o;
            if (p == null) return BackEnd.failNet("该患者已处理");
            list("reported").remove(p);
            addCustomer(p.getString("doctorId"), p);
            return BackEnd.okNet(null);
        });
        // a scanned patient's code (AddPatientActivity): a patient the platform knows becomes the doctor's customer
        BackEnd.route("doc/addCustomerByScanCode", r -> {
            JSONObject p = null;
            for (Object o : section("presc").getJSONArray("patients")) if (((JSONObject) o).getString("patientId").equalsIgnoreCase(r.param("customerId"))) p = (JSONObject) o;
            if (p == null) return BackEnd.failNet("二维码无效");
            for (Object o : list("customers")) if (((JSONObject) o).getString("doctorId").equals(r.param("doctorId")) && p.getString("patientId").equals(((JSONObject) o).getString("patientId"))) return BackEnd.failNet("该患者已添加");
            addCustomer(r.param("doctorId"), new JSONObject(true).fluentPut("customerId", p.get("patientId")).fluentPut("customerName", p.get("patientName"))
                    .fluentPut("patientId", p.get("patientId")).fluentPut("patientName", p.get("patientName")).fluentPut("patientPhoto", ""));
            return BackEnd.okNet(null);
        });
        // 标签 (NewLabelActivtiy, HaveLabelActivity): tabs of the doctor's customers, patientIds sent "|"-joined
        BackEnd.route("doc/addOrUpdateNewTab", r -> {
            if (r.param("tabName") == null || r.param("tabName").isEmpty()) return BackEnd.failNet("请输入标签名字");
            JSONObject t = null;
            for (Object o : list("tabs")) if (((JSONObject) o).getString("tabId").equals(r.param("tabId"))) t = (JSONObject) o;
            if (t == null) list("tabs").add(t = new JSONObject(true).fluentPut("tabId", "T" + (list("tabs").size() + 1)).fluentPut("doctorId", r.param("doctorId")));
            t.fluentPut("tabName", r.param("tabName")).put("patientIds", new JSONArray(new java.util.ArrayList<>(java.util.Arrays.asList((Object[]) String.valueOf(r.param("patientIds")).split("\\|")))));
            return BackEnd.okNet(null).fluentPut("message", "保存成功");
        });
        BackEnd.route("doc/getPatientByTabId", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("tabs")) {
                JSONObject t = (JSONObject) o;
                if (t.getString("tabId").equals(r.param("tabId"))) for (Object c : list("customers")) {
                    if (t.getString("doctorId").equals(((JSONObject) c).getString("doctorId")) && t.getJSONArray("patientIds").contains(((JSONObject) c).getString("patientId"))) a.add(c);
                }
            }
            int size = Integer.parseInt(r.param("pagesize")), from = Integer.parseInt(r.param("idx")) * size;
            return BackEnd.okNet(null).fluentPut("object", new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size()))));
        });
        // 群发记录 (GroupSendingActivity): the group messages the doctor sent (sendTime in epoch ms, names joined by "、"), oldest first
        BackEnd.route("doc/getDoctorBatchSendMessageInfo", r -> {
            JSONArray a = new JSONArray(new java.util.ArrayList<>(mine("groupMessages", r.param("doctorId"))));
            int size = Integer.parseInt(r.param("pagesize")), from = Integer.parseInt(r.param("idx")) * size;
            return BackEnd.okNet(null).fluentPut("object", new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size()))));
        });
        // 快捷回复 of the legacy chat (AddQuickReplyActivity): type 1 常用回复, 2 问诊过程, 3 诊断建议, kept as replyType in home.legacyReplies, which QuickReplyActivity's tabs list
        BackEnd.route("customerModuleController/addDoctorFastReplyByDoctorId", r -> {
            if (r.param("replyContent") == null || r.param("replyContent").trim().isEmpty()) return BackEnd.failNet("请输入回复内容");
            HomeRoutes.list("legacyReplies").add(new JSONObject(true).fluentPut("id", "LR" + java.util.UUID.randomUUID().toString().substring(0, 8)).fluentPut("doctorId", r.param("doctorId"))
                    .fluentPut("replyType", r.param("type")).fluentPut("replyContent", r.param("replyContent")));
            return BackEnd.okNet(null);
        });
        // 我的患者 of the legacy screens (activity/daltevo/UserMangerListActivity): a page of the patients, bean.UserListBean's shape.
        BackEnd.route("zhcare/getCustomerFromCareDcotor", r -> {
            JSONArray a = patients(r.param("doctorId"), null, r.param("param"), null);
            if (r.param("channel") != null) a.removeIf(p -> !r.param("channel").equals(((JSONObject) p).getString("channel")));
            int size = Integer.parseInt(r.param("pageSize")), from = (Integer.parseInt(r.param("page")) - 1) * size;
            return new JSONObject(true).fluentPut("statusCode", "1").fluentPut("data", new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size()))));
        });
        // 患者管理's counts by channel (1 报道, 2 线上, 3 药店) of the same patients
        BackEnd.route("zhcare/getCustomerSubArea", r -> {
            JSONArray a = new JSONArray();
            for (String ch : new String[]{"1", "2", "3"}) {
                int n = 0;
                for (Object p : patients(r.param("doctorId"), null, null, null)) if (ch.equals(((JSONObject) p).getString("channel"))) n++;
                a.add(new JSONObject(true).fluentPut("CHANNEL", ch).fluentPut("sum", n));
            }
            return BackEnd.okNet(null).fluentPut("obj", a);
        });
        // a patient's family members (就诊人, patients.members by customerId), found by name
        BackEnd.route("zhcare/getCustomerListByCustomerId", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("members")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("customerId").equals(r.param("customerId")) && (r.param("name") == null || m.getString("name").contains(r.param("name")))) a.add(m);
            }
            int size = Integer.parseInt(r.param("pageSize")), from = (Integer.parseInt(r.param("page")) - 1) * size;
            return new JSONObject(true).fluentPut("statusCode", "1").fluentPut("obj", new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size()))));
        });
        // the legacy screens' patient file (PersonInfoActivity): patients.profiles by customerId
        BackEnd.route("customer/patients", r -> {
            JSONObject p = profile(r.arg(0));
            return p == null ? BackEnd.failNet("患者不存在") : new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", "1001").fluentPut("data", p);
        });
        // 患者标签 (patients.tabs: tabId, doctorId, tabName, patientIds) and the searches of the legacy patient list
        BackEnd.route("doc/getDoctorCreateTab", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("tabs")) {
                JSONObject t = (JSONObject) o;
                if (!t.getString("doctorId").equals(r.param("doctorId"))) continue;
                StringBuilder names = new StringBuilder();
                for (Object id : t.getJSONArray("patientIds")) for (Object c : list("customers")) if (id.equals(((JSONObject) c).getString("patientId"))) names.append(names.length() > 0 ? "、" : "").append(((JSONObject) c).getString("customerName"));
                a.add(new JSONObject(true).fluentPut("tabId", t.get("tabId")).fluentPut("tabName", t.get("tabName")).fluentPut("customorNumer", String.valueOf(t.getJSONArray("patientIds").size())).fluentPut("customorNames", names.toString()));
            }
            return BackEnd.okNet(null).fluentPut("object", a);
        });
        BackEnd.route("doc/getCustomerForSearch", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("customers")) if (((JSONObject) o).getString("doctorId").equals(r.param("doctorId")) && ((JSONObject) o).getString("customerName").contains(r.param("key"))) a.add(o);
            int size = Integer.parseInt(r.param("pagesize")), from = Integer.parseInt(r.param("idx")) * size;
            return BackEnd.okNet(null).fluentPut("object", new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size()))));
        });
        // 群发 of the legacy screens (SendingGroupMessageActivity): kept in patients.groupMessages as 群发记录 lists them (names "|"-sent, "、"-joined)
        BackEnd.route("doc/doctorSendMessageToCustomerGroup", r -> {
            if (r.param("customerIds") == null || r.param("customerIds").isEmpty()) return BackEnd.failNet("请选择患者");
            list("groupMessages").add(new JSONObject(true).fluentPut("doctorId", r.param("doctorId")).fluentPut("customerIds", r.param("customerIds")).fluentPut("customerNames", String.valueOf(r.param("customerNames")).replace("|", "、"))
                    .fluentPut("messageContent", r.param("messageContent")).fluentPut("sendTime", String.valueOf(System.currentTimeMillis())));
            return BackEnd.okNet(null);
        });
        // 随访记录: the invitations sent (groups), deleted by a PUT to groups/{groupId}
        BackEnd.open("consultServer/groups", r -> {
            if (r.arg(0) != null) return list("invites").removeIf(o -> r.arg(0).equals(((JSONObject) o).getString("groupId"))) ? legacy("1001", null) : legacy("1002", null);
            JSONArray a = new JSONArray();
            for (Object o : list("invites")) {
                JSONObject i = (JSONObject) o;
                if (!r.param("doctorId").equals(i.getString("doctorId"))) continue;
                JSONArray names = new JSONArray(), remarks = new JSONArray();
                for (String id : i.getString("patientIds").split(",")) for (Object c : list("customers")) if (id.equals(((JSONObject) c).getString("patientId"))) names.add(((JSONObject) c).getString("customerName"));
                for (Object p : list("plans")) if (((JSONObject) p).getString("planId").equals(i.getString("planId"))) for (Object it : ((JSONObject) p).getJSONArray("items")) remarks.add(((JSONObject) it).getString("remark"));
                a.add(0, new JSONObject(true).fluentPut("groupId", i.getLongValue("groupId")).fluentPut("createTime", i.getLongValue("createTime")).fluentPut("patientName", names).fluentPut("remark", remarks));
            }
            int size = Integer.parseInt(r.param("pageSize")), from = (Integer.parseInt(r.param("pageNo")) - 1) * size;
            return legacy("1001", new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size()))));
        });
        BackEnd.open("consultServerPlan/list", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("plans")) if (r.param("doctorId").equals(((JSONObject) o).getString("doctorId"))) a.add(o);
            return legacy("1001", a);
        });
        BackEnd.open("consultServerPlan/add", r -> {
            JSONArray items = com.alibaba.fastjson.JSON.parseArray(r.param("plan"));
            String name = items.getJSONObject(0).getString("planName");
            for (Object o : list("plans")) if (name.equals(((JSONObject) o).getString("planName"))) return legacy("1005", null);
            for (Object o : items) ((JSONObject) o).put("createTime", String.valueOf(System.currentTimeMillis()));
            list("plans").add(new JSONObject(true).fluentPut("planId", "PL" + (list("plans").size() + 1)).fluentPut("planName", name)
                    .fluentPut("doctorId", items.getJSONObject(0).getString("doctorId")).fluentPut("items", items));
            return legacy("1001", null);
        });
        BackEnd.open("consultServerPlan/info", r -> {
            for (Object o : list("plans")) if (((JSONObject) o).getString("planId").equals(r.param("planId"))) return legacy("1001", o);
            return legacy("1002", null);
        });
        BackEnd.open("consultServerPlan/delete", r -> {
            list("plans").removeIf(o -> ((JSONObject) o).getString("planId").equals(r.param("planId")));
            return legacy("1001", null);
        });
        BackEnd.open("consultServer/invite", r -> {
            list("invites").add(new JSONObject(true).fluentPut("doctorId", r.param("doctorId")).fluentPut("planId", r.param("planId")).fluentPut("patientIds", r.param("patientIds"))
                    .fluentPut("groupId", String.valueOf(System.nanoTime())).fluentPut("createTime", System.currentTimeMillis()));
            return legacy("1001", null);
        });
        // 患教资料 (legacy service.example/rest): the articles a doctor saved, paged; saving and un-saving one.
        BackEnd.open("customerModuleController/getMyCustomerFile", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("articles")) if (saved(r.param("doctorId"), ((JSONObject) o).getString("newsId"))) a.add(((JSONObject) o).clone());
            int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("pageIndex")) * size;
            JSONArray page = new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size())));
            for (Object o : page) ((JSONObject) o).put("status", "已收藏");
            return BackEnd.okNet(page);
        });
        BackEnd.route("customerModuleController/getCustomerFileWithLikeByDoctorId", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("articles")) {
                JSONObject n = (JSONObject) o;
                if (saved(r.param("doctorId"), n.getString("newsId")) && n.getString("title").contains(r.param("content"))) a.add(n.clone().fluentPut("status", "已收藏"));
            }
            return BackEnd.okNet(a);
        });
        BackEnd.route("customerModuleController/getCustomerFileWithLikeByCategory", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("articles")) {
                JSONObject n = (JSONObject) o;
                if (n.getString("categoryCode").equals(r.param("categoryCode")) && n.getString("title").contains(r.param("content"))) a.add(n.clone().fluentPut("status", saved(r.param("doctorId"), n.getString("newsId")) ? "已收藏" : "未收藏"));
            }
            return BackEnd.okNet(a);
        });
        // 科室患教: the departments (offices) with the number of articles under each tag, and a tag's articles; orderType 1 the most saved first
        BackEnd.route("customerModuleController/getTechnicalOfficesInfo", r -> {
            JSONArray a = new JSONArray();
            for (Object o : list("offices")) {
                JSONObject f = ((JSONObject) o).clone();
                JSONArray children = new JSONArray();
                for (Object c : f.getJSONArray("chilerentechnicalofficesinfo")) {
                    int n = 0;
                    for (Object x : list("articles")) if (((JSONObject) c).getString("tagCode").equals(((JSONObject) x).getString("categoryCode"))) n++;
                    children.add(new JSONObject(true).fluentPutAll((JSONObject) c).fluentPut("articlesNum", String.valueOf(n)));
                }
                a.add(f.fluentPut("chilerentechnicalofficesinfo", children));
            }
            return BackEnd.okNet(a);
        });
        BackEnd.route("customerModuleController/getMyCustomerFileBycategory", r -> {
            java.util.List<JSONObject> a = new java.util.ArrayList<>();
            for (Object o : list("articles")) if (String.valueOf(r.param("categoryCode")).equals(((JSONObject) o).getString("categoryCode"))) {
                a.add(((JSONObject) o).clone());
            }
            if ("1".equals(r.param("orderType"))) a.sort(java.util.Comparator.comparingInt(x -> -saves(x.getString("newsId"))));
            for (JSONObject x : a) x.put("status", saved(r.param("doctorId"), x.getString("newsId")) ? "已收藏" : "未收藏");
            int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("pageIndex")) * size;
            return BackEnd.okNet(new JSONArray(new java.util.ArrayList<>(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size())))));
        });
        BackEnd.open("customerModuleController/cancelCollect", r -> {
            list("collected").removeIf(o -> r.param("doctorId").equals(((JSONObject) o).getString("doctorId")) && r.param("newsId").equals(((JSONObject) o).getString("newsId")));
            if ("1".equals(r.param("status"))) list("collected").add(new JSONObject(true).fluentPut("doctorId", r.param("doctorId")).fluentPut("newsId", r.param("newsId")));
            return BackEnd.okNet(null).fluentPut("message", "1".equals(r.param("status")) ? "收藏成功" : "已取消收藏");
        });
        BackEnd.route("doctor/login/register/wx/qrcode", r -> ok("qrcode/" + r.arg(0) + ".png"));
        // that image: a QR code of the account's link (an assistant's carries assistant=<id>, which a doctor's scan binds);
        // qr/<id>.png, the business card's (doc/getMyCardForDoctor), is the same code
        BackEnd.open("qrcode", PatientRoutes::qrCode);
        BackEnd.open("qr", PatientRoutes::qrCode);
        BackEnd.route("doctor/login/register/bind/assistant/rel", r -> { // a scanned assistant's code binds the doctor to that assistant
            JSONObject a = BackEnd.find("doctors", "doctorId", r.arg(0)), d = BackEnd.find("doctors", "doctorId", r.arg(1));
            if (a == null || !"2".equals(a.getString("userType")) || d == null) return fail("1", "无效的二维码");
            d.put("assistantId", r.arg(0));
            return ok(null);
        });
    }

    private static Object qrCode(BackEnd.Req r) throws Exception {
        JSONObject d = BackEnd.find("doctors", "doctorId", String.valueOf(r.arg(0)).replaceFirst("\\.png$", ""));
        if (d == null) return fail("1", "二维码不存在");
        String link = "https://h5.example/all/index.html?" + ("2".equals(d.getString("userType")) ? "assistant=" : "doctor=") + d.getString("doctorId");
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** A patient's file of the legacy screens (patients.profiles), by customerId in any case. */
    static JSONObject profile(String customerId) {
        for (Object o : list("profiles")) if (((JSONObject) o).getString("customerId").equalsIgnoreCase(customerId)) return (JSONObject) o;
        return null;
    }

    private static int saves(String newsId) {
        int n = 0;
        for (Object o : list("collected")) if (newsId.equals(((JSONObject) o).getString("newsId"))) n++;
        return n;
    }

    /** A patient (customerId, customerName, patientId, patientName, patientPhoto) joins the doctor's legacy list. */
    private static void addCustomer(String doctorId, JSONObject p) {
        int n = 0;
        for (Object o : list("customers")) n = Math.max(n, Integer.parseInt(((JSONObject) o).getString("id").replaceAll("\\D", "")));
        JSONObject c = new JSONObject(true).fluentPut("doctorId", doctorId).fluentPut("id", "C" + (n + 1));
        for (String k : new String[]{"customerId", "customerName", "patientId", "patientName", "patientPhoto"}) c.put(k, p.getOrDefault(k, ""));
        list("customers").add(c.fluentPut("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    private static boolean saved(String doctorId, String newsId) {
        for (Object o : list("collected")) if (doctorId.equals(((JSONObject) o).getString("doctorId")) && newsId.equals(((JSONObject) o).getString("newsId"))) return true;
        return false;
    }

    private static JSONObject legacy(String status, Object data) {
        return new JSONObject(true).fluentPut("success", "1001".equals(status)).fluentPut("statusCode", status).fluentPut("data", data);
    }

    static JSONArray patients(String doctorId, String groupId, String query, String type) {
        JSONObject g = groupId == null || groupId.isEmpty() ? null : group(doctorId, groupId);
        JSONArray out = new JSONArray();
        for (Object o : section("presc").getJSONArray("patients")) {
            JSONObject p = (JSONObject) o;
            if (!doctorId.equals(p.getString("doctorId")) || (g != null && !g.getJSONArray("patientIds").contains(p.getString("patientId")))) continue;
            if (query == null || query.isEmpty() || matches(p, query, type)) out.add(p);
        }
        return out;
    }

    /** type 2 matches a tag's name, 3 a tag's diagnosis, anything else the patient's name. */
    private static boolean matches(JSONObject p, String q, String type) {
        if ("2".equals(type) || "3".equals(type)) {
            for (Object l : p.getJSONArray("labelInfoList")) {
                if (String.valueOf(((JSONObject) l).getString("2".equals(type) ? "labelName" : "diagnosis")).contains(q)) return true;
            }
            return false;
        }
        return p.getString("patientName").contains(q);
    }

    private static JSONArray byPatient(String name, BackEnd.Req r) {
        String pid = r.param("patientId") != null ? r.param("patientId") : r.param("customerId");
        JSONArray out = new JSONArray();
        for (JSONObject o : mine(name, r.arg(0))) if (o.getString("patientId").equals(pid)) out.add(o);
        return out;
    }

    private static JSONArray detail(String suitId) {
        JSONArray out = new JSONArray();
        for (Object o : list("medicineRecords")) {
            for (Object d : ((JSONObject) o).getJSONArray("detailVos")) if (String.valueOf(suitId).equals(((JSONObject) d).getString("suitId"))) out.add(d);
        }
        return out;
    }

    private static JSONObject group(String doctorId, String id) {
        for (JSONObject g : mine("groups", doctorId)) if (g.getString("groupId").equals(id)) return g;
        return null;
    }

    private static JSONObject patient(String doctorId, String id) {
        for (Object o : section("presc").getJSONArray("patients")) {
            JSONObject p = (JSONObject) o;
            if (doctorId.equals(p.getString("doctorId")) && p.getString("patientId").equals(id)) return p;
        }
        return null;
    }

    private static java.util.List<JSONObject> mine(String name, String doctorId) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : list(name)) if (((JSONObject) o).getString("doctorId").equals(doctorId)) out.add((JSONObject) o);
        return out;
    }

    static JSONArray list(String name) {
        JSONArray a = section("patients").getJSONArray(name);
        if (a == null) section("patients").put(name, a = new JSONArray());
        return a;
    }
}
