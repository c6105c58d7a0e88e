/*
 * Defines the catalogue of server operations the client can call, one enum constant per operation,
 * each holding the relative request path and its request settings. Each constant stores its path
 * string exactly as written. This includes any leading or trailing slash, a multi-segment prefix,
 * or a fixed final segment. Every constant shown uses the single-argument constructor, so every
 * entry gets POST as its method and 1 as its retry number. Callers read these values through the
 * getters. setOpt rewrites a constant's path in place, and because each constant is a single
 * shared instance, that change is seen by every later reader.
 */
package com.daltevo.internet.doctor.network;

/**
 * Callers select an operation by constant and read its path, method and retry count. The
 * constant's name is its identity; the path string is only data. Two constants with equal paths
 * are still different constants, and == and valueOf tell them apart. To add an endpoint, declare a
 * new constant with its path, and choose the constructor that fits the method and retry count it
 * needs.
 */
public enum ServerInterfaceDefinition {
	
     /**
      * This constant and OPT_SEND_SMS hold the identical path, so getOpt returns equal strings for
      * both. Any lookup that walks values() and stops at the first path match lands on this one,
      * because enum order follows declaration order.
      */
     OPT_NEW_SEND_SMS("message/sendMessageCode"),
	 OPT_getIndexOrderInfo("index/getIndexOrderInfo"),

	 OPT_getOpenTime("zhdoctorset/getOpenTime"),
	 OPT_setOpenTime("zhdoctorset/setOpenTime"),

	OPT_payMoney_getPayInfo("payMoney/getPayInfo"),
	OPT_payMoney_configPrice("payMoney/configPrice"),
	
	OPT_zhcare_getCustomerSubArea("zhcare/getCustomerSubArea"),
	OPT_underline_getDiseaseList("underlineqrcode/getDiseaseList"),
	OPT_zhcare_getCustomerFromCareDcotor("zhcare/getCustomerFromCareDcotor"),
	OPT_payMoney_cancleOrderInfo("payMoney/cancleOrderInfo"),
	OPT_zhcare_getOrderListByCustomerId("zhcare/getOrderListByCustomerId"),
	OPT_zhcare_getCustomerListByCustomerId("zhcare/getCustomerListByCustomerId"),
	OPT_underlineqrcode_saveMedicalRecrod("underlineqrcode/saveMedicalRecrod"),
	
	OPT_SEND_VOICE_SMS("rongLianIM/voiceMessage"),
	
	
	OPT_GET_DETAIL("medicalRecord/detail"),
	OPT_SEND_CARD_FILE("medicalRecord/uploadImg"),
	OPT_GET_PERSON_INFO("allorder/getCustomerDetail"),
	/**
	 * The path ends in a slash and is returned unchanged, so any text appended to it follows
	 * directly after that slash.
	 */
	OPT_GET_PERSON_ID("customer/patients/"),
	
	
	
	OPT_SEND_SMS("message/sendMessageCode"),
	OPT_SET_SMS("doctorController/checkCode"),
	OPT_LOGIN("doctorController/doctorLogin"),
	/**
	 * Unlike most entries, this path starts with a slash. The slash is kept verbatim, so string
	 * comparisons treat it as different from the same path written without it.
	 */
	OPT_LOGIN_YQP("/doctorController/thirdClientLogin"),
	OPT_GET_PATIENT_INFO_LIST("doctorController/viewCustomerOrders"),
	OPT_GET_PATIENT_LIST("doctorController/getDoctorsPatient"),
	OPT_GET_PHONE_TIME("doctorController/getDoctorPhoneTime"),
	OPT_DELETE_PATIENT("doctorController/doctorDeleteCustomer"),
	OPT_GET_DOC_HELPER_INFO("doctorController/getDoctorHelperInfo"),
	OPT_SEND_DOC_HELPER_PHONE("callphone/callToDoctorHelper"),
	OPT_PRICE("diseasedescription/getPlatformPrice"),
	OPT_GET_RED_POINT("doctorController/littleRedPoint"),
	OPT_SEND_ADD_PHONE_TIME("doctorController/createDoctorPhoneTime"),
	OPT_DELET_PHONE_TIME("doctorController/deleteDoctorPhoneTime"),
	OPT_GET_CARD_PRICE("doctorController/getPrintCardPrice"),
	OPT_SAVE_CARD_INFO("doctorController/saveDoctorPrintCard"),
	OPT_GET_CARD_MODEL("doctorController/getCardModel"),
	
	OPT_GET_COUNSE_INFO("doctorController/viewDoctorReceivedOrder"),
	
	OPT_GET_RECEIVED_ZZ("doctortransfertreat/getdoctorstransferlist"),
	OPT_GET_RECEIVED_ZZ_ZFB("doctortransfertreat/doalipayrequest"),
	OPT_GET_RECEIVED_ZZ_WX("doctortransfertreat/dowxpayrequest"),
	OPT_GET_RECEIVED_ZZ_CANCEL("doctortransfertreat/canceltreatorder"),
	OPT_GET_RECEIVED_ZZ_CANCEL_IS_TRUE("doctortransfertreat/isenabletransfertreatservice"),
	OPT_GET_RECEIVED_ZZ_SUBMIT_IS_TRUE("doctortransfertreat/createorupdatetreatservice"),
	
	
	
	
	OPT_CHANGE_HEADER("doc/header"),
	OPT_PERSON_DATA("Index/perfectioin"),
	 OPT_viewOrderDetail("order/viewOrderDetail"),
	OPT_CHECK_PERSON_DATA("Index/updateDoctor"),
	
	OPT_GET_DOCTOR_INFO("Doctor/getDoctorById"),
	 OPT_GET_ALLPROVINCE_CITY("Doctor/getCityByProvince/provinceCode"),
	 OPT_SELETE_JB("SickDeptAndDiseaseController/getSickDeptAndDisease"),
	 /**
	  * The whole multi-segment string, including the prefix before the controller segment, is one
	  * opt value. Splitting it would need changes to the constant itself. The same holds for the
	  * other entries that carry this prefix.
	  */
	 OPT_NEW_BLANK("hospital/wap.php/Doctor/getAllBankName"),
	 OPT_ADD_BLANK("CardController/addCardController"),
	 OPT_SELETE_BLANK("hospital/wap.php/Doctor/getCardInfo"),
	 OPT_TIXIAN_BLANK("Doctor/doctorCash"),
	 
	 
	 OPT_GET_ALLPROVINCE_CITY_HOSPITAL("HospitalClass/nameHospital"),
	 OPT_PERSON_DATA_SELETE("HospitalClass/showDepartment"),
	 
	 OPT_NOT_OPENTIME("SheZhiController/setOpenTimeStatusController"),
	 OPT_AUTO_SYNCTIME("hospital/wap.php/Doctor/setEnableAutoSyncTimeStatus"),
	 OPT_AUTO_SUBSCRIBEMODEL("SheZhiController/setAutoSubscribeModelStatusController"),
	 
	 OPT_AUTO_SSELETE_YY("doctor/getVisitPlace"),
	 UPADE_PRICE("doctor/updateIsOpenVisitTimeAndPrice"),
	 OPT_ADD_DOC_PLACE("doctor/addVisitPlace"),
	 OPT_DELE_PLACE("doctor/deleteVisitPlace"),
	 OPT_getProvince("nation/getProvince"),
	 OPT_DEPARTMENT("nation/getRegion"),
	 OPT_getCityList("nation/getCityList"),
	 OPT_getDepartment("doctor/getDepartment"),
	 OPT_SEARCH_HOSPITAL("doctor/searchHospital"),
	 OPT_GET_HOSPITAL_LIST("doc/getHospitalList"),
	 
	 
	 OPT_SAVE_DISEASE("UserDoctorController/saveDiseaseOfDoctor"),
	 /**
	  * This shares its path with OPT_GET_DOCTOR_INFO, so the two constants differ only in name.
	  */
	 OPT_SELETE_ALL("Doctor/getDoctorById"),
	 OPT_AUTO_SSELETE_JB("Index/zjbs"),
	 /**
	  * The path starts with a slash and is kept as written, like the other slash-led entries.
	  */
	 OPT_REGIST("/api/user"),
	 
	 OPT_GET_DOCOPEN_TIME("doc/getMyOpenTime"),
	 OPT_SEND_DOCTOR("DoctorTimeController/saveDoctorTime"),
	 
	 /**
	  * This has the same path as OPT_GET_ALLPROVINCE_CITY_HOSPITAL. Renaming or changing either
	  * one leaves the other untouched.
	  */
	 OPT_PERSON_DATA_SELETE_YY("HospitalClass/nameHospital"),
	 OPT_ADD_DOCTOR("HospitalClass/docadd"),
	 OPT_GET_PASSWORD("hospital/wap.php/Doctor/getHandPassword"),
	 OPT_SET_PASSWORD("hospital/wap.php/Doctor/setHandPassword"),
	 
	 OPT_ODER_LIST_DETELE("Index/doctorDeleteHospital"),
	 
	 
	 OPT_GET_DOCLIST_ORDER("Doctor/myMoney"),
	 
	 
	 
	 OPT_GET_MESSAGE("doctorController/getDoctorReceivedOrder"),
	 
	 
	 
	 OPT_GET_MESSAGE_SUM_MOBAN("doctorController/getDoctorResultModel"),
	 OPT_GET_MESSAGE_ADD_MOBAN("doctorController/createDoctorResultModel"),
	 OPT_GET_MESSAGE_QIANG_DAN("rongLianIM/doctorOverpowerOrder"),
	 OPT_GET_MESSAGE_NEW_DAN("huanXinIM/doctorOverpowerOrder"),
	 OPT_GET_MESSAGE_FREE_DAN("doctorController/saveDoctorFreeOrderReasion"),
	 OPT_GET_MESSAGE_CALL_PHONE("callphone/callPhone"),
	 OPT_GET_MESSAGE_PUSH_ORDER("doctorController/receivePushOrder"),
	 OPT_GET_MESSAGE_DELETE_MOBAN("doctorController/deleteDoctorResultModel"),
	 OPT_GET_MESSAGE_DELETE_DD("doctorController/doctorDeleteOrder"),
	 OPT_GET_MESSAGE_XIUGAI_MOBAN("doctorController/editDoctorResultModel"),
	 OPT_GET_MESSAGE_SUBMIT_ZJ("doctorController/saveDoctorResult"),
	 OPT_GET_MESSAGE_SYSTEM_GG("doctorController/getSystemMessage"),
	 OPT_GET_SELECT_SYSTEM_GG("doctorController/selectSystemMessage"),
	 OPT_GET_MESSAGE_ZH_GG("doctorController/getAccountInfo"),
	 
	 OPT_GET_FAMILY_DOCTOR_INFO("server/getFamilyDoctorInfo"),
	 OPT_SET_FAMILY_DOCTOR_INFO("server/setFamilyDoctorInfo"),
	 
	 
	 
	 
	 
	 OPT_GET_MESSAGE_DELETE_ZH("doctorController/deleteAccountInfo"),
	 OPT_GET_MESSAGE_QD_GG("utilContorller/getStartImages"),
	 OPT_GET_MORDER_LIST("allorder/getCustomersOrderByDoctorId"),
	 OPT_GET_MORDER_LIST_ADD("allorder/getCustomersOrderByDiseaseId"),
	 OPT_GET_MORDER_SUM("medicalRecord/add"),
	 
	 OPT_GET_CANCEL_ORDER("orderList/cancelOrder"),
	 OPT_GET_CALL_PHONE("callphone/EmicCallPhoneBack"),
	 
	 OPT_DETELE_CARD("CardController/deleteCardController"),
	 OPT_CHANGE_ID_CARD("Doctor/removeCardInfo"),
	 
	 /**
	  * The final path segment is fixed into the string. OPT_GET_DICTIONARYLIST,
	  * OPT_getDictionaryList_063 and OPT_getDictionaryList_065 differ from this only in that
	  * segment. Reaching another segment needs another constant, or a setOpt call that changes the
	  * path for all users.
	  */
	 OPT_getDictionaryList("dic/getDictionaryList/009"),
	 OPT_getAuthent("doctor/getAuthenticationInfo"),
	 OPT_getAuthenticationInfo("doctor/getBaseInfo"),
	 OPT_gauthenticationPre("doctor/authenticationPre"),
	 OPT_authenticationImg("doctor/authenticationImgNew"),
	 OPT_authenticationTxt("doctor/authenticationTxt"),
	 /**
	  * This duplicates the path of OPT_SEARCH_HOSPITAL, and OPT_getHospitalList below duplicates
	  * OPT_GET_HOSPITAL_LIST. Each pair returns equal strings from getOpt.
	  */
	 OPT_searchHospital("doctor/searchHospital"),
	 OPT_updateExpInfo("doctor/updateExpInfo"),
	 OPT_getHospitalList("doc/getHospitalList"),
	 OPT_commitCustomerSuggestion("logInOut/commitCustomerSuggestion"),
	 allorder_addSuggestions("allorder/addSuggestions"),
	 allorder_addSuggestionsFiles("allorder/addSuggestionsFiles"),
	 
	 OPT_cashingByDay("doctor/cashingByDay"),
	 OPT_cashingByMonth("doctor/cashingByMonth"),
	 OPT_cashingAction("doctor/cashingAction"),
	 OPT_updateIsOpenPhoneTime("doctor/updateIsOpenPhoneTime"),
	 OPT_getOpenPhoneTime("doctor/getOpenPhoneTime"),
	 OPT_activate("doctor/activate"),
	 OPT_IM_INFO("huanXinIM/insertHuanXinUser"),
	 OPT_REQUEST_IM_INFO("huanXinIM/getHuanXinUserInfo"),
	 
	 OPT_selectContentByDocId("underLineDoctorInfo/getEvaluateListInfo"),
	 
	 OPT_GET_DIEASE_LIST("sick/getAllDiseaseMap"),
	 OPT_GET_ALLCITYS("nation/getCity"),
	 OPT_GET_DOCINFO("doc/getDoctorById"),
	 OPT_GET_IMPRESSION("doc/selectContentByDocId"),
	 OPT_ADD_PATIENT("transfertreat/addPatient"),
	 OPT_GET_PATIENTINGO("doctortransfertreat/getcustomerinfo"),
	 OPT_GET_DICTIONARYLIST("dic/getDictionaryList/014"),
	 OPT_GET_DOC_PATIENTLIST("transfertreat/getPatientsByDoctorId"),
     OPT_SEARCH_DOC("doctortransfertreat/searchdoctor"),
     OPT_ADD_TRANSFERTREAT_RECORD("transfertreat/addTransferTreatRecord"),
     OPT_ADD_PATIENTDISEASE("transfertreat/addPatientDisease"),
     OPT_SEND_FILES("transfertreat/addPatientDiseaseFiles"),
     OPT_GET_ORDERINFO("transfertreat/addTransferTreatOrder"),
     HEALTH_VIDEOS("health/healthVideos"),
     OPT_GET_PAY("doctortransfertreat/gettransfertreatprice"),
     OPT_checkAppUpdate("logInOut/checkAppUpdate"),
     
     OPT_SEARCH_DRUGNAME("MedicineInfoController/selectMedicineInfoByBefore"),
	OPT_SEARCH_RESULT("MedicineInfoController/suppliers/medicines"),
	OPT_SEARCH_DRUGLISTS("MedicineInfoController/searchMedicineInfoListByPage"),
	OPT_SEARCH_MYDRUGLISTS("DoctorMedicineController/getMediBySeacrhDocId"),
	OPT_SEARCH_ADDDRUG("DoctorMedicineController/addDocMedicine"),
	/**
	 * This entry has a leading slash while its neighbours under the same controller have none.
	 * getOpt returns each form as written.
	 */
	OPT_SEARCH_ADDDRUGZH("/DoctorMedicineController/action"),
	OPT_SEARCH_REMOVEDRUG("DoctorMedicineController/deleteDocMedicine"),
	OPT_SEARCH_GETOFFICEDRUG("departmentMedicineContrller/getDepartWithDepName"),
	OPT_SEARCH_GETOFFICEDRUGLISTS("departmentMedicineContrller/getMediBySeacrhDepIds"),
	OPT_SEARCH_GETSTARTDRUGLISTS("StarMedicineController/getStarMedicineListByPage"),
	OPT_SEARCH_GETDRUGINFOURL("MedicineInfoController/getMediDetailUrlPath"),
	OPT_SEARCH_SENTPREPAREDRUGINFO("DoctorBackupMedicineController/addDoctorBackupMedicineTxt"),
	OPT_SEARCH_SENTPREPAREDRUGIMG("DoctorBackupMedicineController/addDoctorBackupMedicineImage"),
	OPT_SEARCH_GET_DRUG_PREINFO("DoctorBackupMedicineController/selectBackupMedicineByMedicineId"),
	OPT_SEARCH_GET_DRUG_PRELIST("DoctorBackupMedicineController/getBackupMedicineListByPage"),
	
	OPT_GET_IMGURL("AdSettingController/selectAds"),
	
	OPT_doctortransfertreat("doctortransfertreat/doctorrelcustomer"),
	
	OPT_COMMON_PRESC("PrescriptionController/getPrescriptionDoctorUsualList"),
	OPT_COMMON_PRESC_DELETE("PrescriptionController/deletePrescriptionDoctorUsual"),
	OPT_COMMON_ADD("PrescriptionController/createPrescriptionDoctorUsual"),
	OPT_COMMON_DESC("PrescriptionController/viewPrescriptionDoctorUsual"),
	OPT_PRESCDETAIL_DESC("PrescriptionController/getPrescriptionInfoDetail"),
	OPT_SUBMIT_FALSE("PrescriptionController/drawingPrescriptionByObjId"),
	OPT_getDictionaryList_063("dic/getDictionaryList/063"),
	OPT_getDictionaryList_065("dic/getDictionaryList/065"),
	OPT_underlineqrcode_reportExceptionByorderId("underlineqrcode/reportExceptionByorderId"),
	OPT_PRESC_TYPE_DESC("PrescriptionController/seletePrescriptionType"),
	OPT_TIME_TYPE_DESC("PrescriptionController/seletePrescriptionEnable"),
	OPT_ADD_TDRUG_DESC("PrescriptionController/addMedicine"),
	OPT_DELETE_TDRUG_DESC("PrescriptionController/removeMedicine"),
	OPT_UPDATE_NAME_DESC("PrescriptionController/updatePrescriptionDoctorUsual"),
	OPT_SCDRUG_NAME_DESC("PrescriptionController/createPrescription"),
	OPT_SIGN_NAME_DESC("PrescriptionController/doctorSign"),
	OPT_SELETED_PRESC_DESC("PrescriptionOrderController/selectDiseasePrescription"),
	OPT_RECIPE_RECORD("PrescriptionController/getPrescriptionInfoListByPage"),
	
	/**
	 * This has the same path as OPT_getAuthenticationInfo, so both constants resolve to one server
	 * operation string.
	 */
	OPT_GET_DOC("doctor/getBaseInfo"),
	OPT_GET_DOC_Result("doctor/authenticationResult"),
	OPT_SET_START_TIME("newDoctorBaseInfo/updateTime"),
	OPT_GET_ONLINE_HOSPITAL("doc/getOnlineHospitalPageInfo"),
	OPT_getIndexFourButton("index/getIndexFourButton"),
	
	OPT_GET_ORDERS_LIST("order/getDoctorOrderInfo"),
	OPT_GET_ORDERS_INFO("order/getDoctorOrderDetailInfo"),
	OPT_GET_ONLINE_SCHEDULE("doctorController/getDoctorSchedule"),
	OPT_GET_ONLINE_PHONECENTER_HISTORY("admissionsCenter/getPhoneCenterByPage"),
	OPT_GET_ONLINE_PHONECENTER("admissionsCenter/getPhoneCenter"),
	OPT_GET_ONLINE_CASELIST("consultServerPlan/list"),
	OPT_GET_ONLINE_CASEDELE("consultServerPlan/delete"),
	OPT_GET_ONLINE_CASEADD("consultServerPlan/add"),
	OPT_GET_ONLINE_CASEINFO("consultServerPlan/info"),
	OPT_GET_ONLINE_INVITE("consultServer/invite"),
	OPT_GET_ONLINE_GROUPS("consultServer/groups"),
	OPT_SEND_LOGIN_INFO("logInOut/saveDeviceInfo"),
	OPT_GET_ONLINE_STATUS("close/getStatus"),
	OPT_SET_ONLINE_STATUS("close/timeStatus"),
	OPT_departmentWithDiseaseLis("doctor/departmentWithDiseaseList"),
	OPT_ADD_DOC_BY_SCANCODE("tzz/addDoctors"),
	OPT_GET_CHANGE_STATUS("tzz/changeStatus"),
	OPT_GET_DOC_PHONE("tzz/getDoctorsByPhone"),
	OPT_GET_TARGET_DOCTORS("tzz/getTargetDoctors"),
	OPT_GET_TARGET_DOCTORS_ZZ("tzz/getTargetDoctorsById"),
	OPT_SAVE_DESCRIPTION("tzz/saveDescription"),
	OPT_GET_UUID("diseasedescription/getUUID"),
	OPT_SAVE_FILES("tzz/saveFiles"),
	OPT_GET_ORDER_DETAIL("tzz/getOrderDetail"),
	OPT_SET_ORDER_DETAIL("tzz/doctorConfirm"),
	OPT_GET_ALLORDER("allorder/getCustomersByDoctorId"),
	OPT_GET_ALLORDER_INFO("allorder/getCustomersByDoctorIdForTransfer"),

	OPT_GET_ALL_CUSTOMER_BYDOCTORID("doc/getAllCustomerByDoctorId"),
	OPT_GET_NEWCUSTOMER_BYDOCTORID("doc/getNewCustomerByDoctorId"),
	OPT_DOCTORAGREE_ADDCUSTOMER("doc/doctorAgreeAddCustomer"),
	OPT_GET_DOCTOR_CREATE_TAB("doc/getDoctorCreateTab"),
	OPT_DOCTOR_ADD_NEWTAB("doc/addOrUpdateNewTab"),
	OPT_GET_PATIENT_BYTABID("doc/getPatientByTabId"),
	OPT_GET_SEND_MESSAGEINFO("doc/getDoctorBatchSendMessageInfo"),
	OPT_DOCTOR_SENDMESSAGE_TOCUSTOMERGROUP("doc/doctorSendMessageToCustomerGroup"),
	OPT_GET_DOCTOR_FASTREPLY("customerModuleController/getDoctorFastReply"),
	OPT_DELETE_DOCTOR_FASTREPLY("customerModuleController/deleteDoctorFastReplyByDoctorId"),
	OPT_ADD_DOCTOR_FASTREPLY("customerModuleController/addDoctorFastReplyByDoctorId"),
	OPT_GET_MYCUSTOMER_FILE("customerModuleController/getMyCustomerFile"),
	OPT_GETMYCUSTOMER_FILE_BYCATEGORY("customerModuleController/getMyCustomerFileBycategory"),
	OPT_GET_TECHNICAL_OFFICESINFO("customerModuleController/getTechnicalOfficesInfo"),
	OPT_GET_CUSTOMER_FORSEARCH("doc/getCustomerForSearch"),
	OPT_CUSTOMER_FILE_WITHLIKE_BYDOCTORID("customerModuleController/getCustomerFileWithLikeByDoctorId"),
	OPT_CUSTOMER_FILE_WITHLIKE_BYCATEGORY("customerModuleController/getCustomerFileWithLikeByCategory"),
	OPT_CANCEL_COLLECT("customerModuleController/cancelCollect"),
	OPT_ADD_CUSTOMER_BY_SCANCODE("doc/addCustomerByScanCode"),
	OPT_info("doctorAccount/info"),
	OPT_cashFlowLogs("doctorAccount/cashFlowLogs"),
	OPT_logs("doctorAccount/logs"),
	OPT_withdrawCash("doctorAccount/withdrawCash"),
	get_VisitPriceByDoctorId("server/getVisitPriceByDoctorId"),
	get_setPhonePriceByDoctorId("server/setPhoneVideoPriceByDoctorId"),
	get_getPhonePriceByDoctorId("server/getPhonePriceByDoctorId"),
	get_setVisitPriceByDoctorId("server/setVisitPriceByDoctorId"),
	get_getDoctorPutOnRecordInfo("doc/getDoctorPutOnRecordInfo"),
	get_saveDoctorHandSginInfo("doc/saveDoctorHandSginInfo"),
	get_checkDoctorIsAuthentication("doc/checkDoctorIsAuthentication"),
	get_saveOrUpdateDoctorCardTemplate("doc/saveOrUpdateDoctorCardTemplate"),
	get_getDoctorVisitTime("server/getDoctorVisitTime"),
	get_saveVisitTimeByDoctorId("server/saveVisitTimeByDoctorId"),
	get_deleteDoctorVisitTime("server/deleteDoctorVisitTime"),
	get_editVisitPlace("doctor/editVisitPlace"),
	CHECKUPDATE("appVersion/lastVersion"),
	get_DoctorAutoWork("userDoctorNew/getDoctorAutoWork"),
	set_DoctorAutoWork("userDoctorNew/setDoctorAutoWork"),
	DO_ALIPAY_REQUEST("donation/doalipayrequest"),
	GET_TAOYITANG_DATA("MedicineInfoController/suppliers"),
	GET_TAOYITANG_SUPPLIER_DATA("MedicineInfoController/supplier"),
	GET_TAOYITANG_SUPPLIER_DATA_ZH("/MedicineInfoController/classifation"),
	GET_TAOYITANG_DRUGS_SEARCH("MedicineInfoController/medicines"),
	/**
	 * This differs from the previous constant only by the leading slash. A plain equals on the two
	 * getOpt results gives false even though the remaining segments match.
	 */
	GET_TAOYITANG_DRUGS_SEARCHZH("/MedicineInfoController/medicines"),
	GET_TAOYITANG_DRUGS_SEARCHZH_doctor("/DoctorMedicineController/medicines"),
	DO_WECHAT_REQUEST("donation/dowxpayrequest"),


	GET_DONATION_CONFIG("donation/getDonationConfig"),


	GET_PAY_RESULT("donation/getDonationOrderStatus"),
	get_Doctor_Authority("doctor/authority"),


	canParticipateInActivities("underlineqrcode/getActivityInfoByDoctorId"),


	underlineqrcode_getOfflineOrderCenter("/underlineqrcode/getOfflineOrderCenter"),
	news_getNewsInfosPage("/news/getNewsInfosPage"),
	news_getNewsInfoById("/news/getNewsInfoById"),
	underlineqrcode_underLinCallPrescription("/underlineqrcode/underLinCallPrescription"),

	underlineqrcode_getOrderInfoDetailByOrderId("/underlineqrcode/getOrderInfoDetailByOrderId"),
	payMoney_getOrderRequestStatus("/payMoney/getOrderRequestStatus"),

	PrescriptionController_getPrescriptionIdByDiseaseId("PrescriptionController/getPrescriptionIdByDiseaseId"),
	underlineqrcode_getOfflineOrderPrescriptionInfo("/underlineqrcode/getOfflineOrderPrescriptionInfo"),
	underlineqrcode_getOfflineStatus("/underlineqrcode/getOfflineStatus"),
	underlineqrcode_saveOfflineStatus("/underlineqrcode/saveOfflineStatus"),
	integral_index("/integral/index"),

	OPT_getDetailMoneyCount("/integral/details"),
	setOrGetStatus("dispatch/status"),
	getOfflineCenterDashBoard("underlineqrcode/getOfflineCenterDashBoard"),
	underLinerCall("underlineqrcode/underLinerCall"),
	callLine("cm/callLine"),
	callBinding("cm/binding"),
	/**
	 * The trailing comma before the semicolon is legal Java and ends the constant list. New
	 * constants belong before the semicolon, because anything after it is parsed as class body.
	 */
	get_Doctor("doc/getMyCardForDoctor"),;


	/**
	 * This field holds the relative path given to the constructor. It is not final, so setOpt can
	 * replace it after the constant exists.
	 */
	private String opt;
	/**
	 * The initializer runs before each constructor body. The single-argument constructor therefore
	 * keeps POST, while the two- and three-argument forms overwrite it with whatever they receive.
	 */
	private RequestMethod requestMethod = RequestMethod.POST;
	/**
	 * This defaults to 1, and only the three-argument constructor changes it. Nothing checks the
	 * value, so zero or a negative number would be stored and returned as given.
	 */
	private int retryNumber = 1;

	/**
	 * Every constant shown is built through this form. The path is the only thing set here, and
	 * the method and retry count stay at their field defaults.
	 */
	ServerInterfaceDefinition(String opt) {
		this.opt = opt;
	}

	/**
	 * This stores the passed method with no null check. A null argument would make
	 * getRequestMethod return null, while the retry count stays at 1.
	 */
	ServerInterfaceDefinition(String opt, RequestMethod requestMethod) {
		this.opt = opt;
		this.requestMethod = requestMethod;
	}

	/**
	 * All three values are stored as passed. For example, a call with a path, POST and 3 yields
	 * getRetryNumber() == 3 and getRequestMethodName() == "POST".
	 */
	ServerInterfaceDefinition(String opt, RequestMethod requestMethod, int retryNumber) {
		this.opt = opt;
		this.requestMethod = requestMethod;
		this.retryNumber = retryNumber;
	}

	/**
	 * This nested enum lists the request methods a definition may carry. It currently has a single
	 * value, so every definition reports POST. Adding another method means adding a constant here
	 * with its wire name string.
	 */
	public enum RequestMethod {
		POST("POST");

		/**
		 * The field is declared below the constructor, which Java allows. The assignment still
		 * targets the instance field, so each value keeps the name it was built with.
		 */
		RequestMethod(String requestMethodName) {
			this.requestMethodName = requestMethodName;
		}

		private String requestMethodName;

		/**
		 * This returns the string given at construction, which is "POST" for the only defined
		 * value, rather than relying on name().
		 */
		public String getRequestMethodName() {
			return requestMethodName;
		}
	}

	/**
	 * This returns the current path, including any leading or trailing slash or fixed final
	 * segment. After a setOpt call it returns the new value.
	 */
	public String getOpt() {
		return opt;
	}

	/**
	 * Enum constants exist once per loaded class, so this replaces the path for every caller that
	 * reads this constant afterwards, not for one request. The new value is stored without checks,
	 * so null or an empty string is kept as given.
	 */
	public void setOpt(String opt) {
		this.opt = opt;
	}

	/**
	 * This returns POST for every constant shown, since none overrides the field default.
	 */
	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	/**
	 * This returns 1 for every constant shown, because only the three-argument constructor can set
	 * another value.
	 */
	public int getRetryNumber() {
		return retryNumber;
	}
}
