package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * Prescribing and medicines (activity/home/presc, AddMedicineActivity, services/UserMangerListActivity,
 * home/PerdcRecordActivity). Seed section "presc": patients (doctorId, patientId, patientName, age,
 * sex, phone, idCard, patientStatus), validDays (dicValue), classes (classificationId,
 * classificationName, levelVal), medicines (goodsId, name, spec, packaging, classificationId,
 * rxFlag, priceSell, stock and the default dosage: drugUseRate, drugUseWay, singleDose,
 * takeMedicineNumber, takeMedicineTime, medicineNum), cabinet (doctorId to goodsIds), rules (per-period
 * limits), prescriptions (written ones are added; auditDoctorId marks those awaiting a doctor's audit, "" those open
 * to grab; auditStatus 1 pending, 2 processed), suitTypes and suits (goodsType 2, medicineList), xyTemplates and
 * checkTemplates (templateId, doctorId, templateName, details), westernDiagnoses and tcmDiagnoses, demands (medicine requests, newest first),
 * herbs, tcmUsage and zyTemplates (Chinese prescriptions), goods and medicalOrders (checks, tests and biomedical
 * orders), and for the legacy screens legacyRecords (an offline order's by its diseaseId), suppliers (partner pharmacies, their medicines with the catalogue's ids) and backupDrugs (drugs kept in stock).
 */
final class PrescRoutes {
    static void register() {
        BackEnd.route("doctor/patient/group/getPatientList", r -> ok(where("patients", "doctorId", r.arg(0))));
        BackEnd.route("common/dict/getDictDataByFather", r -> ok(list("validDays")));
        BackEnd.route("doctor/medicine/cabinet/one/level/classification", r -> ok(list("classes")));
        BackEnd.route("doctor/medicine/cabinet/queryMedicineClassification", r -> ok(new JSONArray()));
        BackEnd.route("doctor/medicine/cabinet/suit/type/list", r -> ok(list("suitTypes")));
        BackEnd.route("doctor/medicine/cabinet/queryMedicineListByClassCode", r -> {
            String code = r.param("classificationCode");
            JSONArray out = new JSONArray();
            for (JSONObject m : objects(list("medicines"))) {
                if (code != null && !code.isEmpty() && !code.equals(m.getString("classificationId"))) continue;
                out.add(row(m, r.arg(0)));
            }
            return ok(out);
        });
        BackEnd.route("doctor/prescription/info/queryMedicineStockNum", r -> {
            JSONArray out = new JSONArray();
            for (Object id : ids(r)) {
                JSONObject m = medicine(String.valueOf(id));
                if (m != null) out.add(new JSONObject(true).fluentPut("medicineDirId", id).fluentPut("stockNumber", m.getIntValue("stock")));
            }
            return ok(out);
        });
        BackEnd.route("doctor/prescription/info/checkMedicineStatus", PrescRoutes::stockStatus);
        BackEnd.route("doctor/prescription/westernMedicineRxTemplate/queryUsageDosage", r -> {
            JSONObject m = medicine(r.param("medicineDirId"));
            if (m == null) return fail("1", "药品不存在");
            JSONObject u = new JSONObject(true).fluentPut("dirId", m.get("goodsId")).fluentPut("dirName", m.get("name"))
                    .fluentPut("guiGe", m.get("spec")).fluentPut("baoZhuang", m.get("packaging"));
            for (String k : new String[]{"drugUseRate", "drugUseWay", "singleDose", "takeMedicineNumber", "takeMedicineTime", "medicineNum"}) u.put(k, m.get(k));
            u.put("drugUseRateConfig", list("useRates"));
            u.put("drugUseWayConfig", list("useWays"));
            u.put("singleDoseConfig", list("doseUnits"));
            u.put("takeMedicineTimeConfig", list("useTimes"));
            return ok(u);
        });
        BackEnd.route("doctor/prescription/info/checkRxMedicineRule", r -> ok(list("rules")));
        BackEnd.route("doctor/prescription/westernRx/createInquiryPrescription", r -> write(r, "1"));
        BackEnd.route("doctor/prescription/westernRx/createOfflinePrescription", r -> write(r, "2"));
        BackEnd.route("doctor/prescription/info/queryDoctorRxInfo", r -> { // by status and the patient's name (nameParam)
            String status = r.param("rxStatus"), name = r.param("nameParam");
            JSONArray out = new JSONArray();
            for (JSONObject p : objects(where("prescriptions", "doctorId", r.arg(0)))) {
                if ((status == null || status.isEmpty() || status.equals(p.getString("rxStatus"))) && (name == null || String.valueOf(p.get("patientName")).contains(name))) out.add(p);
            }
            return ok(out);
        });
        BackEnd.route("doctor/prescription/info/queryDoctorAuditList", r -> {
            String status = r.param("auditStatus");
            JSONArray out = new JSONArray();
            for (JSONObject p : objects(where("prescriptions", "auditDoctorId", r.arg(0)))) {
                if (status == null || status.isEmpty() || status.equals(p.getString("auditStatus"))) out.add(p);
            }
            return ok(page(out, r.param("current"), r.param("size")));
        });
        BackEnd.route("doctor/prescription/info/queryDoctorPrescriptionInfo", r -> {
            JSONArray hit = where("prescriptions", "prescriptionId", r.param("prescriptionId"));
            if (hit.isEmpty()) return fail("1", "处方不存在");
            JSONObject p = hit.getJSONObject(0).clone(); // its drugs under detailList, as the sheet reads them
            if (p.get("detailList") == null) p.put("detailList", p.get("medicineList"));
            return ok(p);
        });
        BackEnd.route("doctor/rob/order/check/pres", r -> {
            JSONArray hit = where("prescriptions", "prescriptionId", r.param("presId"));
            if (hit.isEmpty()) return fail("1", "处方不存在");
            JSONObject p = hit.getJSONObject(0);
            boolean pass = "1".equals(r.param("checkResult"));
            p.put("rxStatus", pass ? "3" : "2");
            p.put("statusDesc", pass ? "审核通过" : "已拒绝");
            p.put("auditStatus", "2");
            p.put("auditDesc", pass ? "审核通过" : "审核不通过");
            p.put("auditName", BackEnd.find("doctors", "doctorId", r.arg(0)).getJSONObject("info").getString("doctorName"));
            p.put("refuseReason", pass ? "" : r.param("refuseReason"));
            p.put("supplementAdvice", r.param("supplementAdvice"));
            return ok(null);
        });
        BackEnd.route("doctor/medicine/cabinet/management", r -> {
            JSONArray mine = section("presc").getJSONObject("cabinet").getJSONArray(r.arg(0));
            if (mine == null) section("presc").getJSONObject("cabinet").put(r.arg(0), mine = new JSONArray());
            if (!mine.remove(r.param("id"))) mine.add(r.param("id"));
            return ok(null);
        });
        BackEnd.route("doctor/medicine/cabinet/management/list", r -> { // by name (search) and by class (tabs); suitType 1: the suits (经典组合)
            if ("1".equals(r.param("suitType"))) return ok(suits(r.arg(0), r.param("name"), null));
            String cls = r.param("oneLevelClassificationId");
            JSONArray out = new JSONArray();
            for (JSONObject m : objects(drugs(r.arg(0), r.param("name")))) {
                if ("1".equals(m.getString("hasMedicineCabinet")) && (cls == null || cls.equals(m.getString("classificationId")))) out.add(m);
            }
            return ok(out);
        });
        // 药品搜索: names for the search box (the catalogue, or the doctor's cabinet), then the drugs found
        BackEnd.route("customer/es/doctor/searchByNameFromDb", r -> ok(names(drugs(null, r.param("name")), r.param("name"))));
        BackEnd.route("customer/es/searchMedicinesByNameFromCabinet", r -> {
            JSONArray mine = new JSONArray();
            for (JSONObject m : objects(drugs(section("tokens").getString(r.header("Access-Token")), r.param("name")))) if ("1".equals(m.getString("hasMedicineCabinet"))) mine.add(m);
            return ok(names(mine, r.param("name")));
        });
        BackEnd.route("doctor/medicine/cabinet/medicine/paging", r -> ok(page(drugs(r.arg(0), r.param("medicineName")), r.param("currentPage"), r.param("pageSize"))));
        BackEnd.route("doctor/medicine/cabinet/medicine/suit/list", r -> {
            JSONArray out = drugs(r.arg(0), r.param("name"));
            if ("1".equals(section("keyValues").getString("doctor_suit_data_show_switch"))) out.addAll(suits(r.arg(0), r.param("name"), null));
            return ok(page(out, r.param("currentPage"), r.param("pageSize")));
        });
        // 常用药推荐 (the doctor's; the assistant's from the health mall): the catalogue, by name
        BackEnd.route("doctor/prescription/info/queryTcmDiagnosis", r -> ok(page(drugs(r.arg(0), r.param("queryParam")), r.param("current"), r.param("size"))));
        BackEnd.route("doctor/health/purchase/queryHealthMedicine", r -> ok(page(drugs(r.arg(0), r.param("queryParam")), r.param("current"), r.param("size"))));
        // 经典组合: suits (goodsType 2) of a suit type, and whether all their drugs are in stock
        BackEnd.route("doctor/medicine/cabinet/suit/list", r -> ok(page(suits(r.arg(0), r.param("suitName"), r.param("suitType")), r.param("currentPage"), r.param("pageSize"))));
        BackEnd.route("doctor/prescription/info/querySuitStockStatus", r -> {
            JSONArray hit = where("suits", "goodsId", r.param("suitId"));
            if (hit.isEmpty()) return fail("1", "套餐不存在");
            String status = "01";
            for (JSONObject d : objects(hit.getJSONObject(0).getJSONArray("medicineList"))) {
                JSONObject m = medicine(d.getString("medicineId"));
                if (m == null || m.getIntValue("stock") < d.getIntValue("medicineNumber")) status = "02";
            }
            return ok(new JSONObject(true).fluentPut("suitName", hit.getJSONObject(0).get("name")).fluentPut("stockStatus", status));
        });
        BackEnd.route("doctor/medicine/demand/medicineDemandApply", r -> {
            if (r.json == null || r.json.getString("medicineName") == null) return fail("1", "请填写药品名称");
            JSONObject d = r.json.clone();
            d.put("applyStatus", "0");
            d.put("applyResult", "平台处理中");
            d.put("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            list("demands").add(0, d);
            return ok(null);
        });
        BackEnd.route("doctor/medicine/demand/getApplyHistory", r -> ok(where("demands", "userId", r.param("userId"))));
        BackEnd.route("doctor/medicine/cabinet/queryCabinetClass", r -> ok(list("classes")));
        BackEnd.route("doctor/prescription/tcmRxTemplate/getTemplateList", r -> ok(where("zyTemplates", "doctorId", r.arg(0))));
        BackEnd.route("doctor/prescription/tcmRxTemplate/saveTcmTemplateInfo", r -> {
            if (r.json == null || r.json.getString("templateName") == null || r.json.getString("templateName").isEmpty()) return fail("1", "请填写常用方名称");
            JSONArray hit = where("zyTemplates", "templateId", r.json.getString("templateId"));
            JSONObject t = hit.isEmpty() ? new JSONObject(true) : hit.getJSONObject(0);
            if (hit.isEmpty()) list("zyTemplates").add(t.fluentPut("templateId", "ZT" + (501 + list("zyTemplates").size())));
            t.putAll(r.json);
            return ok(null);
        });
        BackEnd.route("doctor/prescription/tcmRxTemplate/deleteTemplate", r -> {
            list("zyTemplates").removeIf(t -> r.arg(0).equals(((JSONObject) t).getString("doctorId")) && r.json.getJSONArray("templateIdList").contains(((JSONObject) t).getString("templateId")));
            return ok(null);
        });
        BackEnd.route("doctor/prescription/tcmRxTemplate/getTcmInfo", r -> { // herbs by name, as typed into a row
            JSONArray out = new JSONArray();
            for (JSONObject h : objects(list("herbs"))) if (r.param("medicineDirName") != null && h.getString("medicineDirName").contains(r.param("medicineDirName"))) out.add(h);
            return ok(out);
        });
        BackEnd.route("doctor/prescription/tcmRx/verifyMedicineList", r -> { // 20105: a herb off the list can't be added (the row being filled has no id yet)
            JSONArray ids = r.json == null ? null : r.json.getJSONArray("dirIdList");
            if (ids != null) for (Object id : ids) if (id != null && where("herbs", "medicineDirId", String.valueOf(id)).isEmpty()) return fail("20105", "所选药材已下架，请选择其他药材");
            return ok(null);
        });
        // 西药常用处方 (xyTemplates, details by medicineDirId) and 检查检验模板 (checkTemplates, details by goodsId)
        BackEnd.route("doctor/prescription/westernMedicineRxTemplate/getTemplateList", r -> templateNames("xyTemplates", r));
        BackEnd.route("doctor/prescription/westernMedicineRxTemplate/getWholeTemplateList", r -> templatesWhole("xyTemplates", r));
        BackEnd.route("doctor/prescription/westernMedicineRxTemplate/getTemplateDetails", r -> templateDetails("xyTemplates", r));
        BackEnd.route("doctor/prescription/westernMedicineRxTemplate/saveTemplateInfo", r -> saveTemplate("xyTemplates", "XT", r));
        BackEnd.route("doctor/prescription/westernMedicineRxTemplate/deleteTemplate", r -> deleteTemplates("xyTemplates", r));
        BackEnd.route("doctor/prescription/westernMedicineRxTemplate/deleteTemplateMedicine", r -> deleteTemplateItem("xyTemplates", "medicineDirId", r));
        BackEnd.route("doctor/biomed/goods/getMedicalTemplateList", r -> templateNames("checkTemplates", r));
        BackEnd.route("doctor/biomed/goods/getWholeMedicalTemplateList", r -> templatesWhole("checkTemplates", r));
        BackEnd.route("doctor/biomed/goods/getMedicalTemplateDetails", r -> templateDetails("checkTemplates", r));
        BackEnd.route("doctor/biomed/goods/saveMedicalTemplate", r -> saveTemplate("checkTemplates", "CT", r));
        BackEnd.route("doctor/biomed/goods/deleteMedicalTemplate", r -> deleteTemplates("checkTemplates", r));
        BackEnd.route("doctor/biomed/goods/deleteMedicalTemplateGoods", r -> deleteTemplateItem("checkTemplates", "goodsId", r));
        // 诊断: search of the catalogues, and the patient's earlier diagnoses (from the doctor's prescriptions of that type)
        BackEnd.route("doctor/diagnosis/queryWesternDiagnosis", r -> ok(diagnoses("westernDiagnoses", r.param("queryParam"))));
        BackEnd.route("doctor/diagnosis/queryTcmDiagnosis", r -> ok(diagnoses("tcmDiagnoses", r.param("queryParam"))));
        BackEnd.route("doctor/diagnosis/queryPatientDiagnosis", r -> {
            JSONArray out = new JSONArray(), seen = new JSONArray();
            for (JSONObject p : objects(patientRx(r.arg(0), r.param("patientId"), r.param("prescriptionType"), null))) {
                if (p.getString("diagnosis") == null || seen.contains(p.getString("diagnosis"))) continue;
                seen.add(p.getString("diagnosis"));
                out.add(new JSONObject(true).fluentPut("diagnosisName", p.get("diagnosis")).fluentPut("ctime", p.getString("rxTime") != null ? p.get("rxTime") : p.get("rxDate")));
            }
            return ok(out);
        });
        // 历史处方: the patient's prescriptions by this doctor, by diagnosis or drug name
        BackEnd.route("doctor/prescription/info/queryPatientWesternRxInfo", r -> ok(page(patientRx(r.arg(0), r.param("patientId"), "1", r.param("queryParam")), r.param("current"), r.param("size"))));
        BackEnd.route("doctor/prescription/info/queryPatientTcmRxInfo", r -> ok(page(patientRx(r.arg(0), r.param("patientId"), "2", r.param("queryParam")), r.param("current"), r.param("size"))));
        BackEnd.route("doctor/prescription/tcmRxTemplate/queryUsageDosage", r -> ok(section("presc").getJSONObject("tcmUsage")));
        BackEnd.route("doctor/prescription/tcmRxTemplate/checkTcmStatus", r -> {
            JSONArray ids = r.json == null ? new JSONArray() : r.json.getJSONArray("medicineDirIdList"), info = new JSONArray(), off = new JSONArray();
            for (Object id : ids) {
                JSONArray hit = where("herbs", "medicineDirId", String.valueOf(id));
                if (hit.isEmpty()) off.add(id);
                else info.add(hit.get(0));
            }
            JSONObject o = ok(new JSONObject(true).fluentPut("tcmInfoList", info).fluentPut("removeDirIdList", off).fluentPut("disablesDirIdList", off));
            if (!off.isEmpty()) o.fluentPut("code", "20110").put("message", "部分药材已下架");
            return o;
        });
        BackEnd.route("doctor/prescription/tcmRx/createOfflinePrescription", r -> writeTcm(r, "2"));
        BackEnd.route("doctor/prescription/tcmRx/createInquiryPrescription", r -> writeTcm(r, "1"));
        BackEnd.route("PrescriptionController/getPrescriptionInfoListByPage", r -> {
            JSONArray all = list("legacyRecords");
            int page = Integer.parseInt(r.param("page") == null ? "0" : r.param("page")), size = Integer.parseInt(r.param("pageSize") == null ? "10" : r.param("pageSize"));
            return BackEnd.okNet(new JSONArray(all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size))));
        });
        legacyAudit();
        BackEnd.route("MedicineInfoController/suppliers", r -> BackEnd.okNet(list("suppliers")).fluentPut("statusCode", "1001"));
        pharmacyShelves();
        partnerPharmacy();
        BackEnd.route("DoctorBackupMedicineController/addDoctorBackupMedicineTxt", r -> {
            if (r.param("medicineName") == null) return BackEnd.failNet("药品名称必填");
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"docid", "medicineName", "medicineType", "factory", "description"}) d.put(k, r.param(k));
            d.put("BackupId", "B" + (1 + list("backupDrugs").size()));
            java.util.Date now = new java.util.Date();
            d.fluentPut("objId", d.get("BackupId")).fluentPut("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(now))
                    .fluentPut("weeks", new java.text.SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(now)).fluentPut("backupStatus", "未备").put("filePath", "");
            list("backupDrugs").add(0, d);
            JSONArray out = new JSONArray();
            out.add(d);
            return BackEnd.okNet(out);
        });
        BackEnd.route("DoctorBackupMedicineController/getBackupMedicineListByPage", r -> BackEnd.okNet(where("backupDrugs", "docid", r.param("docid"))));
        // the declared drug's photos, one a request (backupid names the declaration) and the declaration itself, with its state
        BackEnd.route("DoctorBackupMedicineController/addDoctorBackupMedicineImage", r -> {
            if (r.files.isEmpty()) return BackEnd.failNet("请选择图片");
            String path = "backup/" + java.util.UUID.randomUUID().toString().replace("-", "") + ".jpg";
            section("uploads").put(path, r.files.values().iterator().next());
            for (JSONObject d : objects(where("backupDrugs", "BackupId", r.param("backupid")))) {
                if (d.getJSONArray("doctorbackupmedicineimage") == null) d.put("doctorbackupmedicineimage", new JSONArray());
                d.getJSONArray("doctorbackupmedicineimage").add(new JSONObject(true).fluentPut("imagePath", "https://files.example/" + path)); // shown as it is
            }
            return BackEnd.okNet(path);
        });
        BackEnd.route("DoctorBackupMedicineController/selectBackupMedicineByMedicineId", r -> {
            for (JSONObject d : objects(where("backupDrugs", "docid", r.param("docid")))) {
                if (!String.valueOf(r.param("objId")).equals(d.getString("objId"))) continue;
                JSONObject o = new JSONObject(true).fluentPut("doctorbackupmedicineimage", d.getOrDefault("doctorbackupmedicineimage", new JSONArray()));
                for (String k : new String[]{"medicineName", "medicineType", "factory", "description", "createTime", "weeks", "backupStatus"}) o.put(k, d.get(k));
                return BackEnd.okNet(null).fluentPut("object", o);
            }
            return BackEnd.failNet("备药不存在");
        });
        BackEnd.route("doctor/biomed/goods/queryOrgGoodsList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : objects(list("goods"))) {
                String first = r.param("firstClassCode");
                if (g.getString("goodsType").equals(r.param("goodsType")) && (first == null || first.isEmpty() || first.equals(g.getString("firstClassCode")))) out.add(g);
            }
            return ok(out);
        });
        BackEnd.route("doctor/biomed/goods/getOrgGoodsClass", r -> ok(new JSONArray()));
        BackEnd.route("doctor/biomed/goods/checkOrgGoodsValidity", r -> where("goods", "goodsId", r.param("goodsId")).isEmpty() ? fail("1", "商品已失效") : ok(null));
        BackEnd.route("doctor/biomed/order/createMedicalOrder", r -> {
            if (r.json == null || r.json.getJSONArray("detailList") == null || r.json.getJSONArray("detailList").isEmpty()) return fail("1", "请先添加商品");
            JSONArray off = new JSONArray(), changed = new JSONArray(), names = new JSONArray();
            for (JSONObject d : objects(r.json.getJSONArray("detailList"))) { // 20108 taken off, 20107 price changed: the goods named (BioPrice)
                JSONArray hit = where("goods", "goodsId", d.getString("goodsId"));
                if (hit.isEmpty()) off.add(d);
                else if (!hit.getJSONObject(0).getString("sellingPrice").equals(d.getString("sellingPrice"))) changed.add(hit.get(0));
                names.add(d.getString("goodsName"));
            }
            if (!off.isEmpty()) return fail("20108", "机构或商品已下架").fluentPut("data", new JSONObject(true).fluentPut("detailList", off));
            if (!changed.isEmpty()) return fail("20107", "商品价格有变动").fluentPut("data", new JSONObject(true).fluentPut("detailList", changed));
            JSONObject o = r.json.clone();
            o.put("medicalId", "MD" + (7001 + list("medicalOrders").size()));
            o.put("medicalTime", o.getString("medicalDate"));
            o.put("payStatus", "1");
            o.put("content", String.join("、", names.toJavaList(String.class)));
            list("medicalOrders").add(o);
            return ok(new JSONObject(true).fluentPut("medicalId", o.get("medicalId")).fluentPut("detailList", o.get("detailList")));
        });
        BackEnd.route("doctor/biomed/order/getMedicalOrderList", r -> {
            JSONArray out = new JSONArray();
            String name = r.param("patientName");
            for (JSONObject o : objects(where("medicalOrders", "doctorId", r.arg(0))))
                if (o.getString("medicalType").equals(r.param("medicalType")) && (name == null || String.valueOf(o.get("patientName")).contains(name))) out.add(o);
            return ok(out);
        });
    }

    /**
     * The older prescriptions (PerdcRecordDescActivity, PrescDrugActivity): a record's slip from
     * legacyRecords (header, drugs, footer), its audit (checkedStatus 028001 waiting, 028002 passed,
     * 028003 refused, with the auditor and reason; an offline order of the disease gets its
     * prescriptionStatus), the refusal reasons (the audit's configured ones), the slip's types and
     * validity periods (prescriptionTypes, rxEnables), a drug added to one of the doctor's common prescriptions
     * (commonPrescs, see partnerPharmacy) and common drugs (docMedicines), the partner pharmacies' drug names, and the disease catalogue.
     */
    private static void legacyAudit() {
        BackEnd.route("PrescriptionController/getPrescriptionInfoDetail", r -> {
            JSONArray hit = where("legacyRecords", "objId", r.param("objId"));
            if (hit.isEmpty()) return BackEnd.failNet("处方不存在");
            JSONObject x = hit.getJSONObject(0), head = new JSONObject(true), foot = new JSONObject(true);
            for (String k : new String[]{"address", "birth", "caseNumber", "checkedStatus", "createTime", "department", "diagnosis", "moneyType", "name", "phone", "prescriptionNo", "prescriptionType", "sex"}) head.put(k, x.getString(k));
            for (String k : new String[]{"doctor", "doctorSign", "checked", "prescriptionSign"}) foot.put(k, x.get(k));
            foot.put("prescriptionEnableTime", x.get("enableTime"));
            return BackEnd.okNet(null).fluentPut("object", new JSONObject(true).fluentPut("prescriptionHeader", head).fluentPut("prescriptionBody", x.getJSONArray("drugs")).fluentPut("prescriptionFooter", foot));
        });
        BackEnd.route("PrescriptionController/drawingPrescriptionByObjId", r -> {
            JSONArray hit = where("legacyRecords", "objId", r.param("objId"));
            JSONObject auditor = BackEnd.find("doctors", "doctorId", r.param("doctorId"));
            if (hit.isEmpty() || auditor == null) return BackEnd.failNet("处方不存在");
            if (!"028001".equals(hit.getJSONObject(0).getString("checkedStatus"))) return BackEnd.failNet("该处方已审核");
            boolean pass = "1".equals(r.param("enable"));
            hit.getJSONObject(0).fluentPut("checkedStatus", pass ? "028002" : "028003").fluentPut("checked", auditor.getJSONObject("info").get("doctorName")).put("refuseReason", r.param("reason"));
            for (Object o : section("orders").getJSONArray("offline")) if (((JSONObject) o).getString("diseaseId").equals(r.param("diseaseId"))) ((JSONObject) o).put("prescriptionStatus", pass ? "1" : "2");
            return BackEnd.okNet(null).fluentPut("message", "审核成功");
        });
        // an offline order's prescription by its disease (OrderDetailActivityKT, MyOrderOneNewAdapter): "objId_0" awaiting audit, "_1" passed, "_2" refused
        BackEnd.route("PrescriptionController/getPrescriptionIdByDiseaseId", r -> {
            JSONArray hit = where("legacyRecords", "diseaseId", r.param("diseaseId"));
            if (hit.isEmpty()) return BackEnd.failNet("暂无处方");
            JSONObject x = hit.getJSONObject(hit.size() - 1);
            String state = "028001".equals(x.getString("checkedStatus")) ? "0" : "028002".equals(x.getString("checkedStatus")) ? "1" : "2";
            return BackEnd.okNet(null).fluentPut("message", x.getString("objId") + "_" + state);
        });
        BackEnd.route("dic/getDictionaryList/063", r -> BackEnd.okNet(JSONArray.parseArray(com.alibaba.fastjson.JSON.toJSONString(section("keyValues").getString("doctor_check_pres_ refuse_reason_cfg").split(",")))));
        BackEnd.route("PrescriptionController/seletePrescriptionType", r -> BackEnd.okNet(list("prescriptionTypes")));
        BackEnd.route("PrescriptionController/seletePrescriptionEnable", r -> BackEnd.okNet(list("rxEnables")));
        BackEnd.route("PrescriptionController/addMedicine", r -> {
            JSONArray hit = where("commonPrescs", "objId", r.param("objId"));
            if (hit.isEmpty() || !r.param("doctorId").equals(hit.getJSONObject(0).getString("doctorId"))) return BackEnd.failNet("常用处方不存在");
            JSONArray ids = hit.getJSONObject(0).getJSONArray("medicineIds");
            if (ids.contains(r.param("medicineId"))) return BackEnd.okNet(null).fluentPut("statusCode", 0).fluentPut("message", "该药品已在常用处方中");
            ids.add(r.param("medicineId"));
            return BackEnd.okNet(null).fluentPut("message", "添加成功");
        });
        BackEnd.route("DoctorMedicineController/action", r -> {
            JSONObject all = section("presc").getJSONObject("docMedicines");
            if (all == null) section("presc").put("docMedicines", all = new JSONObject(true));
            JSONArray mine = all.getJSONArray(r.param("doctorId"));
            if (mine == null) all.put(r.param("doctorId"), mine = new JSONArray());
            if ("add".equals(r.param("action")) && !mine.contains(r.param("dirId"))) mine.add(r.param("dirId"));
            else if (!"delete".equals(r.param("action")) || !mine.remove(r.param("dirId"))) return BackEnd.failNet("操作失败");
            return BackEnd.okNet(null);
        });
        BackEnd.route("MedicineInfoController/selectMedicineInfoByBefore", r -> {
            JSONArray names = new JSONArray();
            for (JSONObject sup : objects(list("suppliers"))) for (JSONObject m : objects(sup.getJSONArray("medicines"))) {
                String n = m.getString("usualName");
                if (n.contains(r.param("beforeWord")) && !names.contains(n)) names.add(n);
            }
            int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("page")) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < names.size() && i < from + size; i++) page.add(new JSONObject(true).fluentPut("usualName", names.get(i)));
            return BackEnd.okNet(page);
        });
        BackEnd.route("underlineqrcode/getDiseaseList", r -> {
            JSONArray hit = new JSONArray();
            for (Object o : BackEnd.data.getJSONArray("diseases")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("diseaseName").contains(r.param("diseaseName")))
                    hit.add(new JSONObject(true).fluentPut("diagnosisCode", d.get("diagnosisCode")).fluentPut("diagnosisName", d.get("diseaseName")).fluentPut("diseaseName", d.get("diseaseName")));
            }
            int size = Integer.parseInt(r.param("pageSize")), from = (Integer.parseInt(r.param("page")) - 1) * size;
            return OrderRoutes.obj(new JSONArray(hit.subList(Math.min(from, hit.size()), Math.min(from + size, hit.size()))));
        });
    }

    /**
     * The partner pharmacy's catalogue (taoMedicines: objId, dirId, names, guiGe, price in yuan,
     * departmentId, star, detailUrl) by keyword, department (taoDepartments) or star; the doctor's
     * 常用药 by dirId (docMedicines); 常用处方 (commonPrescs: objId, doctorId, prescriptionName,
     * medicineIds = catalogue objIds); the prescription written and signed from them
     * (legacyPrescriptions, by customer and disease, with a flat copy in legacyRecords awaiting audit;
     * its type named by prescriptionTypes, the list
     * seletePrescriptionType gives PrescDrugActivity); the ads of
     * the drug home (ads, by requestMark).
     */
    private static void partnerPharmacy() {
        BackEnd.route("MedicineInfoController/searchMedicineInfoListByPage", r -> BackEnd.okNet(taoPage(r, r.param("docid"), m -> true)));
        BackEnd.route("DoctorMedicineController/getMediBySeacrhDocId", r -> BackEnd.okNet(taoPage(r, r.param("doctorId"), m -> docMedicines(r.param("doctorId")).contains(m.getString("dirId")))));
        BackEnd.route("departmentMedicineContrller/getDepartWithDepName", r -> BackEnd.okNet(list("taoDepartments")));
        BackEnd.route("departmentMedicineContrller/getMediBySeacrhDepIds", r -> BackEnd.okNet(taoPage(r, r.param("docId"), m -> m.getString("departmentId").equals(r.param("departStr")))));
        BackEnd.route("StarMedicineController/getStarMedicineListByPage", r -> BackEnd.okNet(taoPage(r, r.param("docid"), m -> m.getBooleanValue("star")
                && (r.param("departStr") == null || m.getString("departmentId").equals(r.param("departStr"))))));
        BackEnd.route("DoctorMedicineController/addDocMedicine", r -> {
            if (where("taoMedicines", "dirId", r.param("medicineId")).isEmpty()) return BackEnd.failNet("药品不存在");
            if (!docMedicines(r.param("doctorId")).contains(r.param("medicineId"))) docMedicines(r.param("doctorId")).add(r.param("medicineId"));
            return BackEnd.okNet(null);
        });
        BackEnd.route("DoctorMedicineController/deleteDocMedicine", r -> docMedicines(r.param("doctorId")).remove(r.param("medicineId")) ? BackEnd.okNet(null) : BackEnd.failNet("不是常用药"));
        BackEnd.route("MedicineInfoController/getMediDetailUrlPath", r -> {
            JSONArray hit = where("taoMedicines", "objId", r.param("meId"));
            return hit.isEmpty() ? BackEnd.failNet("药品不存在") : BackEnd.okNet(null).fluentPut("object", hit.getJSONObject(0).get("detailUrl"));
        });
        BackEnd.route("AdSettingController/selectAds", r -> BackEnd.okNet(null).fluentPut("object", where("ads", "requestMark", r.param("requestMark"))));
        BackEnd.route("PrescriptionController/getPrescriptionDoctorUsualList", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject c : objects(where("commonPrescs", "doctorId", r.param("doctorId")))) a.add(commonPresc(c));
            return BackEnd.okNet(null).fluentPut("object", a.isEmpty() ? null : a);
        });
        BackEnd.route("PrescriptionController/viewPrescriptionDoctorUsual", r -> {
            JSONObject c = commonPresc(r);
            return c == null ? BackEnd.failNet("常用处方不存在") : BackEnd.okNet(null).fluentPut("object", commonPresc(c));
        });
        BackEnd.route("PrescriptionController/createPrescriptionDoctorUsual", r -> {
            String name = r.param("prescriptionName");
            if (name == null || name.trim().isEmpty()) return BackEnd.okNet(null).fluentPut("statusCode", 0).fluentPut("message", "请输入处方名称");
            for (JSONObject c : objects(where("commonPrescs", "doctorId", r.param("doctorId")))) if (c.getString("prescriptionName").equals(name)) return BackEnd.okNet(null).fluentPut("statusCode", 0).fluentPut("message", "该处方名称已存在");
            int n = 0;
            for (JSONObject c : objects(list("commonPrescs"))) n = Math.max(n, Integer.parseInt(c.getString("objId").replaceAll("\\D", "")));
            list("commonPrescs").add(new JSONObject(true).fluentPut("objId", "CP" + (n + 1)).fluentPut("doctorId", r.param("doctorId")).fluentPut("prescriptionName", name)
                    .fluentPut("medicineIds", new JSONArray(new java.util.ArrayList<>(java.util.Arrays.asList((Object[]) String.valueOf(r.param("medicineIds")).split(","))))));
            return BackEnd.okNet(null).fluentPut("message", "添加成功");
        });
        BackEnd.route("PrescriptionController/updatePrescriptionDoctorUsual", r -> {
            JSONObject c = commonPresc(r);
            if (c == null) return BackEnd.failNet("常用处方不存在");
            c.put("prescriptionName", r.param("prescriptionName"));
            return BackEnd.okNet(null).fluentPut("message", "修改成功");
        });
        BackEnd.route("PrescriptionController/removeMedicine", r -> {
            JSONObject c = commonPresc(r);
            if (c == null || !c.getJSONArray("medicineIds").remove(r.param("relObjId"))) return BackEnd.failNet("药品不存在");
            if (c.getJSONArray("medicineIds").isEmpty()) list("commonPrescs").remove(c);
            return BackEnd.okNet(null).fluentPut("message", "移除成功");
        });
        BackEnd.route("PrescriptionController/deletePrescriptionDoctorUsual", r -> list("commonPrescs").remove(commonPresc(r)) ? BackEnd.okNet(null).fluentPut("message", "删除成功") : BackEnd.failNet("常用处方不存在"));
        // 处方笺: the doctor's kept signature (info.handSignatureImg; status "0" when there is one), the prescription and its signature
        BackEnd.route("signature", r -> {
            String[] seg = r.path.split("/");
            JSONObject d = BackEnd.find("doctors", "doctorId", seg[seg.length - 2]);
            if (d == null) return BackEnd.failNet("医生不存在");
            String img = d.getJSONObject("info").getString("handSignatureImg");
            return BackEnd.okNet(new JSONObject(true).fluentPut("signatureStatus", img == null || img.isEmpty() ? "1" : "0").fluentPut("signatureImg", img)).fluentPut("statusCode", "1001");
        });
        BackEnd.route("PrescriptionController/createPrescription", PrescRoutes::legacyPrescription);
        BackEnd.route("PrescriptionController/doctorSign", r -> {
            JSONArray hit = where("legacyPrescriptions", "objId", r.param("prescriptionId"));
            if (hit.isEmpty() || r.files.isEmpty()) return BackEnd.failNet("签名上传失败");
            String path = "sign/" + java.util.UUID.randomUUID().toString().replace("-", "") + ".png";
            section("uploads").put(path, r.files.values().iterator().next());
            hit.getJSONObject(0).getJSONObject("prescription").getJSONObject("prescriptionFooter").put("doctorSign", path);
            for (JSONObject x : objects(where("legacyRecords", "objId", r.param("prescriptionId")))) x.put("doctorSign", path);
            return BackEnd.okNet(null);
        });
        BackEnd.route("PrescriptionOrderController/selectDiseasePrescription", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject p : objects(where("legacyPrescriptions", "customerId", r.param("userId")))) {
                if (p.getString("diseaseId").equals(r.param("diseaseId"))) a.add(0, new JSONObject(true).fluentPut("object", p.get("prescription")));
            }
            return BackEnd.okNet(null).fluentPut("object", a.isEmpty() ? null : a);
        });
    }

    /**
     * A partner pharmacy's shelves (NewPharmacyActivity, PharmacyActivity, SearchResultActivity,
     * DTPActivity, MyGuiActivity): the suppliers' medicines by class (classifationName) and shopType
     * (071001 DTP, 071002 常用), the doctor's 常用药 (docMedicines) flagged; statusCode "1001", pages from 1.
     */
    private static void pharmacyShelves() {
        BackEnd.route("MedicineInfoController/supplier", r -> {
            for (JSONObject sup : objects(list("suppliers"))) {
                if (!sup.getString("supplierId").equals(r.param("supplierId"))) continue;
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"supplierId", "supplierName", "supplierDescription", "supplierImage"}) o.put(k, sup.get(k));
                return BackEnd.okNet(o.fluentPut("cla", classes(sup.getJSONArray("medicines")))).fluentPut("statusCode", "1001");
            }
            return BackEnd.failNet("药房不存在");
        });
        BackEnd.route("MedicineInfoController/classifation", r -> {
            JSONArray all = new JSONArray();
            for (JSONObject sup : objects(list("suppliers"))) all.addAll(sup.getJSONArray("medicines"));
            return BackEnd.okNet(classes(all)).fluentPut("statusCode", "1001");
        });
        BackEnd.route("MedicineInfoController/medicines", r -> shelf(r, m -> true));
        BackEnd.route("DoctorMedicineController/medicines", r -> shelf(r, m -> docMedicines(r.param("doctorId")).contains(m.getString("dirId"))));
    }

    private static JSONArray classes(JSONArray medicines) {
        JSONArray out = new JSONArray();
        for (JSONObject m : objects(medicines)) {
            JSONObject c = new JSONObject(true).fluentPut("classifationName", m.get("classifationName"));
            if (!out.contains(c)) out.add(c);
        }
        return out;
    }

    /** A page of the suppliers' medicines that pass the filter and the request's pharmacy (supplierId or shopId), class, shop type and keyword. */
    private static JSONObject shelf(BackEnd.Req r, java.util.function.Predicate<JSONObject> filter) {
        String shop = r.param("supplierId") != null ? r.param("supplierId") : r.param("shopId"), key = r.param("keyword") == null ? "" : r.param("keyword");
        JSONArray hit = new JSONArray();
        for (JSONObject sup : objects(list("suppliers"))) {
            if (shop != null && !shop.isEmpty() && !shop.equals(sup.getString("supplierId"))) continue;
            for (JSONObject m : objects(sup.getJSONArray("medicines"))) {
                if (!filter.test(m) || !anyOr(r.param("classifationName"), m.getString("classifationName")) || !anyOr(r.param("shopType"), m.getString("shopType"))
                        || !(m.getString("dirName").contains(key) || m.getString("usualName").contains(key))) continue;
                hit.add(new JSONObject(true).fluentPutAll(m).fluentPut("supplierId", sup.get("supplierId")).fluentPut("supplierName", sup.get("supplierName"))
                        .fluentPut("docMedicFlag", docMedicines(r.param("doctorId")).contains(m.getString("dirId")) ? 1 : 0));
            }
        }
        int size = Integer.parseInt(r.param("pageSize")), from = (Integer.parseInt(r.param("pageNo")) - 1) * size;
        return BackEnd.okNet(new JSONArray(hit.subList(Math.min(from, hit.size()), Math.min(from + size, hit.size())))).fluentPut("statusCode", "1001");
    }

    /** Whether a value matches what the request asks for; nothing asked matches all. */
    private static boolean anyOr(String asked, String value) {
        return asked == null || asked.isEmpty() || asked.equals(value);
    }

    /** medicineInfo: "objId**number**usage[**remark]" a drug, "##" between drugs (PrescDrugActivity). */
    private static Object legacyPrescription(BackEnd.Req r) {
        JSONArray body = new JSONArray();
        for (String drug : String.valueOf(r.param("medicineInfo")).split("##")) {
            String[] f = drug.split("\\*\\*");
            JSONArray hit = where("taoMedicines", "objId", f[0]);
            if (f.length < 3 || hit.isEmpty()) return BackEnd.failNet("请添加药品");
            JSONObject m = hit.getJSONObject(0);
            body.add(new JSONObject(true).fluentPut("objId", m.get("objId")).fluentPut("dirId", m.get("dirId")).fluentPut("dirName", m.get("usualName")).fluentPut("usualName", m.get("usualName"))
                    .fluentPut("guiGe", m.get("guiGe")).fluentPut("medicineNumber", f[1]).fluentPut("yongfayongliang", f[2]).fluentPut("medicineDescription", drug.substring(drug.indexOf("**", f[0].length() + 2) + 2)));
        }
        JSONObject d = BackEnd.find("doctors", "doctorId", r.param("doctorId"));
        if (d == null) return BackEnd.failNet("医生不存在");
        JSONObject header = new JSONObject(true).fluentPut("createTime", String.valueOf(System.currentTimeMillis())).fluentPut("diagnosis", r.param("diagnosis"))
                .fluentPut("department", d.getJSONObject("info").get("doctorDepartment")).fluentPut("moneyType", "自费").fluentPut("prescriptionNo", "LP" + (list("legacyPrescriptions").size() + 1));
        for (JSONObject t : objects(where("prescriptionTypes", "objId", r.param("prescriptionTypeId")))) header.put("prescriptionType", t.get("prescriptionName"));
        for (Object o : section("orders").getJSONArray("offline")) {
            JSONObject x = (JSONObject) o;
            if (x.getString("customerId").equals(r.param("customerId"))) header.fluentPut("name", x.get("name")).fluentPut("sex", x.get("sex")).fluentPut("birth", x.get("age")).put("phone", x.get("mobilephone"));
        }
        JSONObject p = new JSONObject(true).fluentPut("objId", header.get("prescriptionNo")).fluentPut("doctorId", r.param("doctorId")).fluentPut("customerId", r.param("customerId"))
                .fluentPut("diseaseId", String.valueOf(r.param("diseaseId"))).fluentPut("prescriptionTypeId", r.param("prescriptionTypeId")).fluentPut("prescription", new JSONObject(true)
                        .fluentPut("prescriptionHeader", header).fluentPut("prescriptionBody", body).fluentPut("prescriptionFooter", new JSONObject(true)
                                .fluentPut("doctor", d.getJSONObject("info").get("doctorName")).fluentPut("doctorSign", d.getJSONObject("info").get("handSignatureImg"))));
        list("legacyPrescriptions").add(p);
        // the older records (开方记录, its audit, an offline order's prescriptions) list it too, awaiting audit; birth from the age
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.set(born.get(java.util.Calendar.YEAR) - Integer.parseInt(header.getString("birth") == null ? "0" : header.getString("birth")), 0, 1);
        JSONObject rec = new JSONObject(true).fluentPut("objId", p.get("objId")).fluentPut("birth", String.valueOf(born.getTimeInMillis())).fluentPut("createTime", System.currentTimeMillis())
                .fluentPut("enable", "0").fluentPut("checkedStatus", "028001").fluentPut("diseaseId", p.get("diseaseId")).fluentPut("drugs", body);
        for (String k : new String[]{"name", "sex", "phone", "department", "diagnosis", "moneyType", "prescriptionNo", "prescriptionType"}) rec.put(k, header.get(k));
        for (String k : new String[]{"doctor", "doctorSign"}) rec.put(k, p.getJSONObject("prescription").getJSONObject("prescriptionFooter").get(k));
        list("legacyRecords").add(0, rec);
        return BackEnd.okNet(null).fluentPut("message", "处方已提交").fluentPut("object", p.getString("objId"));
    }

    private static JSONArray docMedicines(String doctorId) {
        JSONObject all = section("presc").getJSONObject("docMedicines");
        if (all == null) section("presc").put("docMedicines", all = new JSONObject(true));
        if (all.getJSONArray(String.valueOf(doctorId)) == null) all.put(String.valueOf(doctorId), new JSONArray());
        return all.getJSONArray(String.valueOf(doctorId));
    }

    /** A page (page from 0, pageSize) of the catalogue rows that match the keyword and the filter, each marked 常用 or not for the doctor. */
    private static JSONArray taoPage(BackEnd.Req r, String doctorId, java.util.function.Predicate<JSONObject> filter) {
        String key = r.param("medicineKeyWord") == null ? "" : r.param("medicineKeyWord");
        JSONArray hit = new JSONArray();
        for (JSONObject m : objects(list("taoMedicines"))) {
            if (!filter.test(m) || !(m.getString("usualName").contains(key) || m.getString("dirName").contains(key))) continue;
            hit.add(new JSONObject(true).fluentPutAll(m).fluentPut("isDocMedic", String.valueOf(docMedicines(doctorId).contains(m.getString("dirId")))));
        }
        int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("page")) * size;
        return new JSONArray(hit.subList(Math.min(from, hit.size()), Math.min(from + size, hit.size())));
    }

    /** The doctor's 常用处方 the request names (objId), or null. */
    private static JSONObject commonPresc(BackEnd.Req r) {
        for (JSONObject c : objects(where("commonPrescs", "objId", r.param("objId")))) if (c.getString("doctorId").equals(r.param("doctorId"))) return c;
        return null;
    }

    /** A 常用处方 as the screens show it: its drugs as catalogue rows under "medicineName". */
    private static JSONObject commonPresc(JSONObject c) {
        JSONArray drugs = new JSONArray();
        for (Object id : c.getJSONArray("medicineIds")) drugs.addAll(where("taoMedicines", "objId", String.valueOf(id)));
        return new JSONObject(true).fluentPut("objId", c.get("objId")).fluentPut("prescriptionName", c.get("prescriptionName")).fluentPut("medicineName", drugs);
    }

    /** A doctor's templates in list `name` (templateId, doctorId, templateName, details): their names. */
    private static Object templateNames(String name, BackEnd.Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : objects(where(name, "doctorId", r.arg(0)))) out.add(new JSONObject(true).fluentPut("templateId", t.get("templateId")).fluentPut("templateName", t.get("templateName")));
        return ok(out);
    }

    /** The templates whole, their details also as detailsList, a page of them when asked. */
    private static Object templatesWhole(String name, BackEnd.Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : objects(where(name, "doctorId", r.arg(0)))) out.add(t.clone().fluentPut("detailsList", t.get("details")));
        return ok(page(out, r.param("current"), r.param("size")));
    }

    private static Object templateDetails(String name, BackEnd.Req r) {
        JSONObject t = template(name, r.arg(0), r.param("templateId"));
        return t == null ? fail("1", "模板不存在") : ok(t.getJSONArray("details"));
    }

    /** A new template (no templateId sent) or the sent one replaced. */
    private static Object saveTemplate(String name, String prefix, BackEnd.Req r) {
        if (r.json == null || r.json.getString("templateName") == null || r.json.getString("templateName").trim().isEmpty()) return fail("1", "请填写模板名称");
        if (r.json.getJSONArray("details") == null || r.json.getJSONArray("details").isEmpty()) return fail("1", "请添加模板内容");
        JSONObject t = template(name, r.arg(0), r.json.getString("templateId"));
        int n = 601 + list(name).size();
        while (!where(name, "templateId", prefix + n).isEmpty()) n++;
        if (t == null) list(name).add(t = new JSONObject(true).fluentPut("templateId", prefix + n));
        t.putAll(r.json);
        t.put("doctorId", r.arg(0));
        return ok(null);
    }

    private static Object deleteTemplates(String name, BackEnd.Req r) {
        list(name).removeIf(t -> r.arg(0).equals(((JSONObject) t).getString("doctorId")) && r.json.getJSONArray("templateIdList").contains(((JSONObject) t).getString("templateId")));
        return ok(null);
    }

    /** One item (by itemKey) taken out of a template. */
    private static Object deleteTemplateItem(String name, String itemKey, BackEnd.Req r) {
        JSONObject t = template(name, r.arg(0), r.param("templateId"));
        if (t == null) return fail("1", "模板不存在");
        t.getJSONArray("details").removeIf(d -> ((JSONObject) d).getString(itemKey).equals(r.param(itemKey)));
        return ok(null);
    }

    private static JSONObject template(String name, String doctorId, String templateId) {
        for (JSONObject t : objects(where(name, "templateId", templateId))) if (t.getString("doctorId").equals(doctorId)) return t;
        return null;
    }

    /** Catalogue diagnoses whose name or code holds the text. */
    private static JSONArray diagnoses(String name, String text) {
        JSONArray out = new JSONArray();
        for (JSONObject d : objects(list(name))) if (text != null && (d.getString("diagnosisName").contains(text) || d.getString("diagnosisCode").contains(text))) out.add(d);
        return out;
    }

    /** The doctor's prescriptions of a patient and drug type (1 Western, 2 Chinese), newest first, whose diagnosis or drugs hold `text`; rows carry detailList. */
    private static JSONArray patientRx(String doctorId, String patientId, String type, String text) {
        JSONArray out = new JSONArray();
        for (JSONObject p : objects(where("prescriptions", "patientId", patientId))) {
            if (!doctorId.equals(p.getString("doctorId")) || !type.equals(p.getString("rxDrugType"))) continue;
            JSONObject row = p.clone();
            if (row.get("detailList") == null) row.put("detailList", p.get("medicineList"));
            if (text == null || text.isEmpty() || String.valueOf(p.get("diagnosis")).contains(text) || String.valueOf(row.get("detailList")).contains(text)) out.add(0, row);
        }
        return out;
    }

    /** Code 0 when every drug is listed with enough stock; else 20111 naming the short ones (stock 0 = none left). */
    private static Object stockStatus(BackEnd.Req r) {
        JSONArray details = r.json == null ? null : r.json.getJSONArray("details");
        JSONArray under = new JSONArray(), off = new JSONArray(), stock = new JSONArray();
        for (Object id : ids(r)) {
            JSONObject m = medicine(String.valueOf(id));
            if (m == null) {
                off.add(id);
                continue;
            }
            stock.add(new JSONObject(true).fluentPut("medicineDirId", id).fluentPut("medicineDirName", m.get("name")).fluentPut("stockNumber", m.getIntValue("stock")));
            double want = 1;
            if (details != null) for (JSONObject d : objects(details)) if (id.equals(d.getString("dirId"))) want = d.getDoubleValue("medicineNum");
            if (want > m.getIntValue("stock")) under.add(new JSONObject(true).fluentPut("medicineDirId", id).fluentPut("medicineDirName", m.get("name")).fluentPut("stockNumber", m.getIntValue("stock")));
        }
        JSONObject o = ok(new JSONObject(true).fluentPut("disablesDirIdList", off).fluentPut("underStockNumList", under).fluentPut("stockNumList", stock));
        if (!off.isEmpty()) o.put("code", "20110");
        else if (!under.isEmpty()) o.put("code", "20111");
        if (!"0".equals(o.getString("code"))) o.put("message", "库存不足");
        return o;
    }

    private static Object write(BackEnd.Req r, String type) {
        if (r.json == null || r.json.getJSONArray("detailList") == null || r.json.getJSONArray("detailList").isEmpty()) return fail("1", "请先添加药品");
        JSONArray all = list("prescriptions");
        JSONObject p = r.json.clone();
        p.put("prescriptionId", "RX" + (9001 + all.size()));
        p.put("prescriptionNo", "NO" + p.getString("prescriptionId"));
        p.put("doctorId", r.arg(0));
        p.put("rxType", type);
        p.put("rxStatus", "1");
        p.put("statusDesc", "待审核");
        p.put("rxDrugType", "1");
        p.put("medicineList", p.get("detailList"));
        written(p);
        all.add(p);
        return ok(p.getString("prescriptionId"));
    }

    private static Object writeTcm(BackEnd.Req r, String type) {
        if (r.json == null || r.json.getJSONArray("detailList") == null || r.json.getJSONArray("detailList").isEmpty()) return fail("1", "请先添加药材");
        JSONObject p = r.json.clone();
        p.put("prescriptionId", "RX" + (9001 + list("prescriptions").size()));
        p.put("prescriptionNo", "NO" + p.getString("prescriptionId"));
        p.put("rxType", type);
        p.put("rxStatus", "1");
        p.put("statusDesc", "待审核");
        p.put("rxDrugType", "2");
        written(p);
        list("prescriptions").add(p);
        return ok(p.getString("prescriptionId"));
    }

    /** A prescription written now: its time (rxTime) and its contents, the drugs' names (rxContent). */
    private static void written(JSONObject p) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (JSONObject d : objects(p.getJSONArray("detailList"))) names.add(d.getString("medicineDirName"));
        p.put("rxTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        p.put("rxContent", String.join("、", names));
    }

    /** A catalogue entry as the drug lists show it (MedicineList.DataList), hasMedicineCabinet "1" when in the doctor's cabinet. */
    private static JSONObject row(JSONObject m, String doctorId) {
        JSONObject row = m.clone();
        JSONArray mine = doctorId == null ? null : section("presc").getJSONObject("cabinet").getJSONArray(doctorId);
        row.put("goodsType", "1");
        row.put("inventoryStatus", m.getIntValue("stock") > 0 ? "1" : "0");
        row.put("hasMedicineCabinet", mine != null && mine.contains(m.getString("goodsId")) ? "1" : "0");
        return row;
    }

    /** The catalogue's drugs whose name holds `name` (all when none), as rows for the doctor. */
    private static JSONArray drugs(String doctorId, String name) {
        JSONArray out = new JSONArray();
        for (JSONObject m : objects(list("medicines"))) if (name == null || m.getString("name").contains(name)) out.add(row(m, doctorId));
        return out;
    }

    /** Suits whose name holds `name` and of suit type `type` (any when null or empty), hasMedicineCabinet "1" when in the doctor's cabinet. */
    private static JSONArray suits(String doctorId, String name, String type) {
        JSONArray out = new JSONArray(), mine = doctorId == null ? null : section("presc").getJSONObject("cabinet").getJSONArray(doctorId);
        for (JSONObject s : objects(list("suits"))) {
            if ((name == null || s.getString("name").contains(name)) && (type == null || type.isEmpty() || type.equals(s.getString("suitTypeCode"))))
                out.add(s.clone().fluentPut("hasMedicineCabinet", mine != null && mine.contains(s.getString("goodsId")) ? "1" : "0"));
        }
        return out;
    }

    /** The search box's suggestions (SearchB.Data) for drug rows. */
    private static JSONArray names(JSONArray rows, String text) {
        JSONArray out = new JSONArray();
        for (JSONObject m : objects(rows)) out.add(new JSONObject(true).fluentPut("medicineDirId", m.get("goodsId")).fluentPut("medicineDirName", m.get("name")).fluentPut("theSearchText", text));
        return out;
    }

    /** Page `current` (from 1) of `size` rows; the whole list when no size is sent. */
    static JSONArray page(JSONArray a, String current, String size) {
        if (size == null || size.isEmpty()) return a;
        int n = Integer.parseInt(size), from = Math.min(a.size(), (current == null ? 0 : Integer.parseInt(current) - 1) * n);
        return new JSONArray(a.subList(from, Math.min(a.size(), from + n)));
    }

    private static JSONArray ids(BackEnd.Req r) {
        JSONArray a = r.json == null ? null : r.json.getJSONArray("dirIdList");
        return a == null ? new JSONArray() : a;
    }

    static JSONObject medicine(String id) {
        for (JSONObject m : objects(list("medicines"))) if (m.getString("goodsId").equals(id)) return m;
        return null;
    }

    static JSONArray list(String name) {
        JSONArray a = section("presc").getJSONArray(name);
        if (a == null) section("presc").put(name, a = new JSONArray());
        return a;
    }

    static JSONArray where(String name, String key, String value) {
        JSONArray out = new JSONArray();
        for (JSONObject o : objects(list(name))) if (o.getString(key) != null && o.getString(key).equals(value)) out.add(o);
        return out;
    }

    @SuppressWarnings("unchecked")
    static Iterable<JSONObject> objects(JSONArray a) {
        return (Iterable<JSONObject>) (Iterable<?>) a;
    }
}
