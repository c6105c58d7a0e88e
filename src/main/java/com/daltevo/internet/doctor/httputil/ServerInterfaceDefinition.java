/*
 * Maps each client operation to a relative server path string, a request method and a retry count,
 * all held as fields on one enum constant. Every constant listed is built with the path-only
 * constructor, so each one gets POST and a retry count of 1. Callers read the path through getOpt,
 * the method through getRequestMethod and its wire name through
 * RequestMethod.getRequestMethodName, and the retry count through getRetryNumber. Each constant is
 * a single shared instance, so setOpt changes the path that every later caller sees for that
 * constant.
 */
package com.daltevo.internet.doctor.httputil;

/**
 * Declaration order fixes ordinal() and the order values() returns. Inserting a constant in the
 * middle shifts the ordinals of every constant after it, so anything that stores ordinals would
 * shift with it.
 */
public enum ServerInterfaceDefinition {
    /**
     * Paths are written without a scheme or host. Whatever builds the request has to join them to
     * a base address. For example, a base ending in a slash plus "common/verfiy/code/send" gives
     * the full endpoint.
     */
    OPT_NEW_SEND_SMS("common/verfiy/code/send"),//获取验证码

    /**
     * From here the constants use the "doctor/login/register/" prefix. Several prefixes appear
     * below, including "common/", "message/", "customer/", "app/" and "homePage/", and they are
     * mixed together rather than sorted.
     */
    OPT_REGISTER("doctor/login/register/create/account"),//注册
    OPT_LOGIN("doctor/login/register/login"),//登录
    OPT_CHECK_PWD("doctor/login/register/forget/password/check"),//检测用户和手机号是否匹配
    OPT_UPDATE_PWD("doctor/login/register/modify/password"),//忘记密码
    OPT_AUDIT_STATUE("doctor/login/register/query/base/info"),//资质状态
    OPT_HOSPITAL_SELECT("doctor/login/register/hospital/list"),//医院下拉列表
    OPT_DEPARTMENT_SELECT("doctor/login/register/department/list"),//科室下拉列表
    OPT_LEVEL_SELECT("doctor/login/register/professional/level"),//职称下拉列表
    OPT_BASE_INFO("doctor/login/register/certification/base/info"),//资质认证信息保存
    OPT_DOCTOR_SELECT("doctor/login/register/certification/query"),//医生基本信息
    /**
     * The path string is the only thing this enum holds about the call. Whether a call sends a
     * file or a form body is decided by whoever uses the constant.
     */
    OPT_UPLOAD("common/upload/image"),//图片
    OPT_CERT_UPLOAD("doctor/login/register/certification/file/info"),//上传证书
    OPT_PAGE_INFO("doctor/center/homePage/getHomePageInfo"),//个人中心数据
    OPT_UPDATE_HOMEINFO("doctor/center/homePage/updateHomePageInfo"),//更新头像和签名
    OPT_LOGOUT("doctor/center/setting/accountCancel"),//登出

    OPT_UPDATEPHONE("doctor/center/setting/updatePhone"),//更换手机号码
    OPT_KEY_VALUE("common/keyVal/getValueByKey"),//根据key获取value
    OPT_UPDATEPWD("doctor/center/setting/updatePassword"),//修改密码

    OPT_SWITCH("doctor/center/setting/disturbingSwitch"),//勿扰时间开关
    OPT_UPDATE_REPLY("doctor/center/reply/updateFastReply"),//新增和修改快捷回复
    OPT_ADD_REPLY("doctor/center/reply/addFastReply"),//添加快捷回复
    OPT_SELECT_REPLY("doctor/center/reply/getFastReply"),//查询快捷回复
    OPT_DELETE_REPLY("doctor/center/reply/deleteFastReply"),//删除快捷回复
    OPT_SELECT_ACCOUNT("doctor/center/account/getAccountInfo"),//获取账户信息
    OPT_CHOOSE_BANK("common/bankCard/getBankInfoList"),//选择银行列表
    OPT_ADD_BANK("common/bankCard/addBankCard"),//添加银行卡号
    OPT_SELECT_BANK("common/bankCard/getBankCardInfo"),//获取银行卡号


    /**
     * The account constants below differ only by their last path segment under
     * "doctor/center/account/", so a typo here sends the request to a different endpoint with no
     * compile-time check.
     */
    OPT_WITHDRAW("doctor/center/account/withdrawalApply"),//提现
    OPT_WITHDRAW_RECORD("doctor/center/account/getWithdrawalRecord"),//提现明细
    OPT_SCORE_DETAIL("doctor/center/account/getScoreDetail"),//获取积分明细列表
    OPT_ZXFEE_DETAIL("doctor/center/account/getConsultationFeeDetail"),//咨询费明细
    OPT_SFFEE_DETAIL("doctor/center/account/getReviewPrescriptionFeeDetail"),//审方收入明细


    OPT_SETTING_HYY("doctor/center/welcome/updateWelcomeSetting"),//设置欢迎语
    OPT_GET_HYY("doctor/center/welcome/getWelcomeSetting"),//获取欢迎语信息


    /**
     * The service-settings constants share the "doctor/center/service/" prefix with OPT_ZXWZ_JS
     * and news_SET_prompt, which are declared further down.
     */
    OPT_SWITCH_CFSH("doctor/center/service/acceptPrescriptionAuditSwitch"),//审方接单开关
    OPT_SWITCH_XFSH("doctor/center/service/patientReorderSwitch"),//处方续方开关
    OPT_ZXWZ_TW("doctor/center/service/inquiryConfig"),//图文在线咨询配置
    OPT_WZ_INFO("doctor/center/service/getInquiryInfo"),//问诊费配置


    /**
     * The patient-group constants share one prefix with OPT_HEALTH_PATIEND, news_Delete_patient
     * and news_PATIENT_LIST declared later. Searching by prefix finds all of them, but reading
     * this block alone does not.
     */
    OPT_ADD_GROUP("doctor/patient/group/addGroupInfo"),//添加分组
    OPT_SELECT_GROUP("doctor/patient/group/getGroupInfo"),//通过分组名称获取分组信息
    OPT_SELECT_GROUPLIST("doctor/patient/group/getGroupList"),//获取分组列表
    OPT_DELETE_GROUP("doctor/patient/group/batchDeleteGroupInfo"),//删除分组
    OPT_UPDATE_GROUP("doctor/patient/group/updateGroupInfo"),//修改分组名
    OPT_SELECT_CLASS("doctor/medicine/cabinet/one/level/classification"),//获取一件开方列表
    OPT_GROUP_LIST("doctor/patient/group/getPatientList"),//获取医生名下所有患者/分组下患者列表
    OPT_DELETE_LEBAL("doctor/patient/label/deleteLabel"),//删除标签
    OPT_HISTORY_LEBAL("doctor/patient/label/getLabelHistory"),//查询标签历史数据
    OPT_ADD_LEBAL("doctor/patient/label/addLabelInfo"),//添加标签
    OPT_UPDATE_PATIENTGROUP("doctor/patient/group/bindPatientGroup"),//移动分组(移动、移除)
    OPT_RECORDS("doctor/patient/info/getMedicalRecords"),//历史病历信息
    OPT_MEDICINERECORDS("doctor/patient/info/getMedicineRecords"),//患者历史处方（移动端接口）


    OPT_WX_QRCODE("doctor/login/register/wx/qrcode"),//获取医生微信小程序码
    OPT_SUIT_DETAIL("doctor/patient/info/getSuitDetail"),//获取套餐信息
    OPT_SUIT_LIST("doctor/medicine/cabinet/suit/list"),//获取套餐列表
    OPT_MEDICINE_PAGING("doctor/medicine/cabinet/medicine/paging"),//获取西药药品列表
    OPT_SUIT_MEDICINE_LIST("doctor/medicine/cabinet/medicine/suit/list"),//根据套餐ID获取药品列表
    OPT_MANAGEMENT("doctor/medicine/cabinet/management"),//修改患者续方标记
    OPT_QUERY_DOSAGE("doctor/prescription/westernMedicineRxTemplate/queryUsageDosage"),//查询服用剂量（西药模板）
    OPT_MANAGEMENT_LIST("doctor/medicine/cabinet/management/list"),//查询所有分类管理列表
    OPT_TEMPLATE_LIST("doctor/prescription/westernMedicineRxTemplate/getTemplateList"),//查询西药模板列表
    OPT_TEMPLATE_DELETE("doctor/prescription/westernMedicineRxTemplate/deleteTemplate"),//删除西药模板
    OPT_TEMPLATE_DETAILS("doctor/prescription/westernMedicineRxTemplate/getTemplateDetails"),//查询西药模板详情（处方ID返显）
    OPT_TEMPLATE_SAVE("doctor/prescription/westernMedicineRxTemplate/saveTemplateInfo"),//保存西药模板
    OPT_TEMPLATE_DELETEDETAIL("doctor/prescription/westernMedicineRxTemplate/deleteTemplateMedicine"),//删除西药模板详情


    OPT_QUERY_USAGEDOSAGE("doctor/prescription/tcmRxTemplate/queryUsageDosage"),//查询服用剂量（中药标准模板）
    OPT_QUERY_TCMINFO("doctor/prescription/tcmRxTemplate/getTcmInfo"),//搜索商品
    OPT_XY_DIAGOSIS("doctor/diagnosis/queryWesternDiagnosis"),//搜索诊断（西医搜索）
    OPT_ZY_DIAGOSIS("doctor/diagnosis/queryTcmDiagnosis"),//搜索诊断（中医搜索）
    OPT_PATIENT_DIAGNOSIS("doctor/diagnosis/queryPatientDiagnosis"),//查询患者标签诊断
    OPT_SAVE_TEMPLATEINFO("doctor/prescription/tcmRxTemplate/saveTcmTemplateInfo"),//保存中药模板
    OPT_ZYTEMPLATE_LIST("doctor/prescription/tcmRxTemplate/getTemplateList"),//获取中药模板列表
    OPT_ZYTEMPLATE_DELETE("doctor/prescription/tcmRxTemplate/deleteTemplate"),//删除中药模板
    OPT_TEMPLATE_ALL("doctor/prescription/westernMedicineRxTemplate/getWholeTemplateList"),//查询全量西药模板列表
    OPT_TCM_DIAGNOSIS("doctor/prescription/info/queryTcmDiagnosis"),//查询入驻医院诊断信息

    /**
     * The reception constants mix "doctor/reception/" and "doctor/prescription/" paths in one run.
     */
    OPT_DESCRIBE("doctor/reception/count/describe"),//问诊订单数量
    OPT_COUNT("doctor/reception/order/pres/count"),//问诊订单数量
    OPT_ASK_ORDER("doctor/reception/paging/ask/order"),//问诊订单列表
    OPT_WAIT_COUNT("doctor/reception/wait/count"),//等待数量
    OPT_OFF_PRESCRIPTION("doctor/prescription/westernRx/createOfflinePrescription"),//离线开方
    OPT_DICT_DATHER("common/dict/getDictDataByFather"),//根据父级字典数值查询字典列表
    OPT_STOCK_STATUS("doctor/prescription/info/checkMedicineStatus"),//西药单个商品库存查询
    OPT_SUIT_STATUS("doctor/prescription/info/querySuitStockStatus"),//西药套餐库存查询
    OPT_XY_RXINFO("doctor/prescription/info/queryPatientWesternRxInfo"),//患者西药处方信息
    OPT_ASK_ORDERDETAIL("doctor/reception/ask/order"),//问诊订单详情
    OPT_MEDICAL_RECORDS("doctor/reception/paging/patient/medical/records"),//病历评选数据分页列表
    OPT_CREATE_RECORDS("doctor/reception/create/medical/records"),//处方单人工生成病历报告
    OPT_ASK_INFO("doctor/reception/ask/order/info"),//查询问诊单详情
    OPT_START_DIAGNO("doctor/reception/start/diagnostic"),//开始诊断
    OPT_REFUSED_DIAGNOSE("doctor/reception/refused/diagnose"),//拒绝办理
    OPT_ORDER_FEE("doctor/reception/set/order/fee"),//录入问诊费用
    OPT_ORDER_DETAIL("doctor/reception/medical/records/detail"),//病历详情
    OPT_RX_INQUIRY("doctor/prescription/westernRx/createInquiryPrescription"),//在线开方
    OPT_ZY_RXINFO("doctor/prescription/info/queryPatientTcmRxInfo"),//患者中药处方信息
    OPT_ZY_PRESC("doctor/prescription/tcmRx/createOfflinePrescription"),//中药离线处方
    OPT_ZY_WZPRESC("doctor/prescription/tcmRx/createInquiryPrescription"),//中药问诊处方
    OPT_RXINFO("doctor/prescription/info/queryDoctorRxInfo"),//医生编辑处方获取详情


    /**
     * Two separate constants with separate paths cover claiming an inquiry order (OPT_START_ROB)
     * and claiming a prescription (OPT_ROB_PRESC).
     */
    OPT_QD_INFO("doctor/rob/order/prompt/info"),//查询患者问诊单和处方单信息
    OPT_WAIT_PRES("doctor/rob/order/paging/wait/pres"),//查询待抢单处方列表
    OPT_WAIT_ORDER("doctor/rob/order/paging/wait/order"),//查询待抢单问诊列表
    OPT_START_ROB("doctor/rob/order/start/rob"),//开始抢单
    OPT_PRESC_DETAIL("doctor/prescription/info/queryDoctorPrescriptionInfo"),//处方详情(审方备注)
    OPT_ROB_PRESC("doctor/rob/order/start/rob/pres"),//开始抢处方
    OPT_CHECK_PRES("doctor/rob/order/check/pres"),//处方审批结果提交
    OPT_ORDER_COUNT("doctor/to/do/wait/check/pres/count"),//我的审方统计
    OPT_INFO_AUDITLIST("doctor/prescription/info/queryDoctorAuditList"),//我的审核列表


    /**
     * The "message/" prefix appears here and again at the message-center constants, so one area's
     * calls are spread across this block.
     */
    OPT_INQUIRY_STATUE("message/clinicalReception/getUserInquiryStatus"),//用户信息和问诊状态接口
    OPT_MEDICAL_USER("message/clinicalReception/getUserMedicalRecords"),//用户信息接口
    OPT_FINISH_ORDER("message/clinicalReception/finishInquiry"),//完结问诊
    OPT_HEALTH_PROFESS("common/dict/getDictDataByFatherCode"),//根据父级字典code查询字典列表
    OPT_HEALTH_INFOSAVE("doctor/login/register/certification/healthManager/info"),//采药经理保存资质
    OPT_HEALTH_ASSIST("doctor/health/purchase/assistPurchase"),//代理医生搜索信息
    OPT_HEALTH_PURCHASE("doctor/health/purchase/queryHealthMedicine"),//健康商城
    OPT_HEALTH_RXINFO("doctor/health/purchase/queryPatientRxInfoFromHealth"),//查询健康商城用药数据
    OPT_HEALTH_STATISTICS("doctor/center/homePage/statistics"),//收益统计和工作统计
    OPT_HEALTH_FROM("doctor/health/purchase/getMedicineRecordsFromHealth"),//查询历史套处方
    OPT_HEALTH_DETAIL("doctor/health/purchase/getSuitDetailFromHealth"),//获取健康商城套餐详情
    OPT_HEALTH_RECORDS("doctor/health/purchase/assistPurchaseRecords"),//查询代采订单记录
    OPT_HEALTH_YQ("doctor/health/statistics/invitePatientStatistics"),//查询医生邀请记录
    OPT_HEALTH_DATA("doctor/health/statistics/orderDataStatistics"),//订单数据统计查询
    OPT_HEALTH_OPERATE("common/operateGuide/getList"),//健康采药申诉列表
    OPT_HEALTH_PATIEND("doctor/patient/group/getSameCustomerPatientList"),//采药机构下用户同名所有患者
    OPT_MSG_CENTER("message/center/getList"),//获取我的消息
    OPT_MSG_LIST("message/center/getTypeMessageList"),//获取我的消息列表
    OPT_MSG_READ("message/center/updateMessageHaveRead"),//将消息设置为已读
    OPT_MSG_DELETE("message/center/deleteMessage"),//删除医生消息信息
    OPT_ONLINE("doctor/reception/remind/patient/online"),//提醒患者上线
    OPT_ZXWZ_JS("doctor/center/service/quickInquiryConfig"),//保存极速问诊服务
    OPT_REGISTER_JG("message/center/updateAuroraRegistrationId"),//绑定极光推送设备jpush_key
    OPT_XJ("doctor/to/do/wait/over/order/count"),//下级处方审核统计/下级处方审核列表
    OPT_REMIND_ONLINE("doctor/reception/call/customer"),//呼叫患者人数
    OPT_TCMRX("doctor/prescription/tcmRx/verifyMedicineList"),//中药处方药品校验
    OPT_SEND_MSG("doctor/login/register/batch/send/msg"),//发送医生验证码

    OPT_TOKEN_REFRESH("common/token/create/access/token"),//获取access_token
    OPT_MULT_CLASS("doctor/medicine/cabinet/multistage/classification"),//获取多级分类列表(分类识别)
    OPT_TYPE_LIST("doctor/medicine/cabinet/suit/type/list"),//套餐类型列表
    OPT_UPDATE_VERSION("app/version/query/update"),//查询最新版本详情
    OPT_ZXING("doctor/login/register/bind/assistant/rel"),//注册扫码绑定采药介绍关系

    /**
     * The constants under "doctor/biomed/" run from here into the news_-named block below.
     */
    OPT_GOODLIST("doctor/biomed/goods/queryOrgGoodsList"),//医疗器械商品购买管理列表
    OPT_GOODVALIDITY("doctor/biomed/goods/checkOrgGoodsValidity"),//检查开通的商品有效期
    OPT_MEDICAL_ORDER("doctor/biomed/order/createMedicalOrder"),//创建医疗器械订单
    OPT_MEDICAL_BIOMED("doctor/biomed/order/getMedicalOrderList"),//医疗器械订单列表
    /**
     * Constants from here use the lowercase news_ prefix instead of OPT_. Java does not care about
     * this, but anything that filters constants by name() must allow for both prefixes.
     */
    news_TWO_CLASS("doctor/medicine/cabinet/queryMedicineClassification"),//查询二级分类列表
    news_SELECTGOOD_CLASS("doctor/biomed/goods/getOrgGoodsClass"),//查询商品数量分类
    news_JCJY_SAVE("doctor/biomed/goods/saveMedicalTemplate"),//保存检查检验单
    news_JCJY_template("doctor/biomed/goods/getMedicalTemplateList"),//获取检查检验模板列表
    news_JCJY_templateDe("doctor/biomed/goods/getMedicalTemplateDetails"),//获取检查检验模板详情
    news_JCJY_templateDelete("doctor/biomed/goods/deleteMedicalTemplateGoods"),//删除检查检验模板单个详情
    news_Delete_template("doctor/biomed/goods/deleteMedicalTemplate"),//删除整个模板
    news_All_template("doctor/biomed/goods/getWholeMedicalTemplateList"),//搜索全量检查检验模板
    news_MEDICINE_CLASSCODE("doctor/medicine/cabinet/queryMedicineListByClassCode"),//分类下药品列表
    news_Demand_apply("doctor/medicine/demand/medicineDemandApply"),//急需药品申请
    news_Demand_history("doctor/medicine/demand/getApplyHistory"),//急需药品申请历史
    news_Delete_patient("doctor/patient/group/batchDeleteGroupPatient"),//删除分组患者
    news_NEW_SELECT("doctor/medicine/cabinet/queryCabinetClass"),//查询一级分类
    news_ADD_RECOMMEND("doctor/center/recommend/addRecommend"),//添加充值推荐
    news_SELECT_RECOMMENDLIST("doctor/center/recommend/getRecommendHisList"),//查询推荐过的患者列表
    news_ES_SEARCH("customer/es/doctor/searchByNameFromDb"),//医生根据药品名称从监管平台返回对应数量
    news_YG_SEARCH("customer/es/searchMedicinesByNameFromCabinet"),//药柜查询接口
    news_CHECK_TCMSTATUS("doctor/prescription/tcmRxTemplate/checkTcmStatus"),//中药绑定校验
    news_SET_prompt("doctor/center/service/inquirySetPromptSwitch"),//保存问诊设置通知预约
    news_PATIENT_LIST("doctor/patient/group/getPatientListByNimAccId"),//医生根据云信账号查询我的所有患者列表
    news_Medicine_rule("doctor/prescription/info/checkRxMedicineRule"),//处方药品校验
    news_MSG("message/center/getIndexMsg"),//跑马灯消息
    news_Main("homePage/gather/appGather"),//问诊首页汇总信息
    news_INFO_JOB("doctor/info/job"),//机构信息
    news_INFO_SUBMIT("doctor/info/job/save"),//保存机构信息
    news_INFO_CERTIFICATION("doctor/info/certification"),//机构认证状态查询
    news_INFO_SAVE("doctor/info/certification/save"),//保存机构资质
    news_MEDICINE_STOCKNUM("doctor/prescription/info/queryMedicineStockNum"),//查询西药库存
    news_LOGIN_ONECLICK("doctor/login/register/oneClickLogin"),//一键登录
    news_LOGIN_ISGES("doctor/login/register/getDoctorRegisterByPhone"),//判断是否需要注册
    news_ACTIVITY_PAGELIST("doctor/center/account/queryActivityInfoList"),//查询活动列表（待领取）
    news_ACTIVITYCLAIM_PAGELIST("doctor/center/account/queryActivityClaimPageList"),//查询活动列表（已领取）
    news_ACTIVITY_DETAIL("doctor/center/account/queryActivityDetailById"),//根据患者查询活动列表（待领取/已领取）
    news_ACTIVITY_CLAIM("doctor/center/account/claimActivity"),//活动列表（待领取/已领取）领取
    /**
     * This is the only path that starts with "/". Joining it to a base that ends in "/" gives two
     * slashes, while the other paths give one. It ends with the semicolon that closes the constant
     * list.
     */
    news_getNewsInfosPage("/news/getNewsInfosPage");//分页查询每日必读列表

    /**
     * This is set by every constructor and has no setter, so it is fixed after construction.
     */
    private RequestMethod requestMethod;
    /**
     * The initializer runs before any constructor body. The one- and two-argument constructors
     * therefore leave this at 1, and only the three-argument constructor overwrites it.
     */
    private int retryNumber = 1;
    /**
     * This is not final, so setOpt can replace it at runtime.
     */
    private String opt;

    /**
     * This is the only constructor any listed constant uses. It forces POST and leaves retryNumber
     * at its initializer value of 1.
     */
    ServerInterfaceDefinition (String opt) {
        this.requestMethod = RequestMethod.POST;
        this.opt = opt;
    }

    /**
     * This keeps the default retry count of 1 while letting a constant choose its method.
     * RequestMethod currently has only POST, so the result is the same as the one-argument form.
     */
    ServerInterfaceDefinition (String opt, RequestMethod requestMethod) {
        this.opt = opt;
        this.requestMethod = requestMethod;
    }

    /**
     * This is the only way to give a constant a retry count other than 1. Nothing here checks the
     * count, so zero or negative values are stored as given.
     */
    ServerInterfaceDefinition (String opt, RequestMethod requestMethod, int retryNumber) {
        this.opt = opt;
        this.requestMethod = requestMethod;
        this.retryNumber = retryNumber;
    }

    /**
     * This nested enum carries the HTTP method name as a string for whatever sends the request.
     */
    public enum RequestMethod {
        /**
         * The name passed here is what getRequestMethodName returns. For POST it matches name(),
         * but a later constant could pass a different string.
         */
        POST ("POST");
        /**
         * The null initializer is always replaced in the constructor, so a constructed
         * RequestMethod never returns null here.
         */
        private String requestMethodName = null;
        RequestMethod (String requestMethodName) {
            this.requestMethodName = requestMethodName;
        }

        /**
         * This returns the string given to the constructor, for example "POST" for POST.
         */
        public String getRequestMethodName() {
            return requestMethodName;
        }
    }

    /**
     * This returns the current path, which is the constructor value unless setOpt has replaced it.
     */
    public String getOpt() {
        return opt;
    }

    /**
     * The change is stored on the shared constant and lasts until it is set again or the class is
     * reloaded. It is not limited to one request or one caller.
     */
    public void setOpt(String opt) {
        this.opt = opt;
    }

    /**
     * This is POST for every constant listed, because all of them use the one-argument
     * constructor.
     */
    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    /**
     * This returns 1 for every constant listed. How the value is used when a request fails is up
     * to the caller.
     */
    public int getRetryNumber() {
        return retryNumber;
    }
}
