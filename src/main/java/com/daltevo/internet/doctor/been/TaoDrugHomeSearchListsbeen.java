/*
 * Holds one drug entry as a flat set of fields: descriptive values kept as Strings, a list of tag
 * entries, and a group of prescribing fields that start at fixed defaults. The no-argument
 * constructor keeps those defaults. The 33-argument constructor overwrites every field except
 * supplierId and supplierName. All values pass in and out through plain getters and setters with
 * no checks, and toString renders every field except the two supplier ones.
 */
package com.daltevo.internet.doctor.been;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TaoDrugHomeSearchListsbeen {
    private String objId;
    //通用名
    private String usualName;
    //汉拼
    private String chineseSpell;
    //汉拼首字母
    private String spellInitial;
    //英拼
    private String englishSepll;
    //剂型
    private String dirName;
    //规格
    private String guiGe;
    //包装
    private String baoZhuang;
    //药图片
    private String filePath;
    //价格
    private String price;
    //生产厂家
    private String factoryName;
    //产地
    private String produceAddress;
    //tag
    private List<TaoDrugHomeTagbeen> tagInfoList;
    //是否在销售
    private String isOnSale;
    //是否是中医
    private String isDocMedic;
    //剂型ID
    private String dirId;
    //用药用量
    private String yongfayongliang;
    //描述
    private String description;
    //标志
    private int flag;
    //药计数
    private int count =1;
    //提交的药品
    private String DrugNum="1";             //药品
    /**
     * The prescribing fields start as empty strings rather than null, so a freshly built object
     * can be concatenated or compared without null checks. DrugNum and DrugJlNum start at "1"
     * instead, and count also starts at 1.
     */
    private String DrugTj="";               //天
    private String DrugTjS="";             //数字天
    private String DrugPl="";               // 次/天
    private String DrugPlS="";              //数字-  次/天
    private String DrugJlNum="1";             //剂量数
    private String DrugJl="";                //剂量数字
    private String DrugJlS="";                //剂量
    private String DrugTime="";              //医嘱
    private String DrugTimeS="";             //医嘱数字
    private String DrugBz="";                //备注
    /**
     * A single String kept apart from tagInfoList; nothing in this class keeps the two in step.
     */
    private String tags="";

    /**
     * supplierId and supplierName are not in the full constructor or in toString. They change only
     * through their setters and otherwise stay "".
     */
    private String supplierId="";//供应商Id，供应商名字
    private String supplierName="";
    /**
     * Hashtable is synchronized and rejects null keys and null values, so put(key, null) or
     * put(null, n) throws NullPointerException. The getter hands out this same map instance, so
     * callers change this object's counts through it.
     */
    private Map<String,Integer> checkCountMap=new Hashtable<>();


    /**
     * Leaves every field at its declared default: count 1, DrugNum and DrugJlNum "1", the other
     * prescribing fields and both supplier fields "", an empty checkCountMap, flag 0, and null for
     * everything else.
     */
    public TaoDrugHomeSearchListsbeen() {
    }

    /**
     * Assigns 33 values in the order the fields are declared, skipping supplierId and
     * supplierName. Passing null for checkCountMap replaces the empty Hashtable with null, and
     * later getCheckCountMap callers then receive null.
     */
    public TaoDrugHomeSearchListsbeen(String objId, String usualName, String chineseSpell, String spellInitial, String englishSepll, String dirName, String guiGe, String baoZhuang, String filePath, String price, String factoryName, String produceAddress, List<TaoDrugHomeTagbeen> tagInfoList, String isOnSale, String isDocMedic, String dirId, String yongfayongliang, String description, int flag, int count, String drugNum, String drugTj, String drugTjS, String drugPl, String drugPlS, String drugJlNum, String drugJl, String drugJlS, String drugTime, String drugTimeS, String drugBz, String tags, Map<String, Integer> checkCountMap) {
        this.objId = objId;
        this.usualName = usualName;
        this.chineseSpell = chineseSpell;
        this.spellInitial = spellInitial;
        this.englishSepll = englishSepll;
        this.dirName = dirName;
        this.guiGe = guiGe;
        this.baoZhuang = baoZhuang;
        this.filePath = filePath;
        this.price = price;
        this.factoryName = factoryName;
        this.produceAddress = produceAddress;
        // Stores the caller's list itself, so later edits to that list show up here.
        this.tagInfoList = tagInfoList;
        this.isOnSale = isOnSale;
        this.isDocMedic = isDocMedic;
        this.dirId = dirId;
        this.yongfayongliang = yongfayongliang;
        this.description = description;
        this.flag = flag;
        this.count = count;
        // The parameter starts lowercase and the field starts uppercase, so the bare name refers
        // to the field and needs no this. qualifier. Renaming the parameter to DrugNum would turn
        // this into a self-assignment that leaves the field unchanged.
        DrugNum = drugNum;
        DrugTj = drugTj;
        DrugTjS = drugTjS;
        DrugPl = drugPl;
        DrugPlS = drugPlS;
        DrugJlNum = drugJlNum;
        DrugJl = drugJl;
        DrugJlS = drugJlS;
        DrugTime = drugTime;
        DrugTimeS = drugTimeS;
        DrugBz = drugBz;
        this.tags = tags;
        // Keeps the caller's map rather than copying it, and that map need not be a Hashtable; a
        // HashMap passed here would accept null keys and values.
        this.checkCountMap = checkCountMap;

    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getUsualName() {
        return usualName;
    }

    public void setUsualName(String usualName) {
        this.usualName = usualName;
    }

    public String getChineseSpell() {
        return chineseSpell;
    }

    public void setChineseSpell(String chineseSpell) {
        this.chineseSpell = chineseSpell;
    }

    public String getSpellInitial() {
        return spellInitial;
    }

    public void setSpellInitial(String spellInitial) {
        this.spellInitial = spellInitial;
    }

    public String getEnglishSepll() {
        return englishSepll;
    }

    public void setEnglishSepll(String englishSepll) {
        this.englishSepll = englishSepll;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getGuiGe() {
        return guiGe;
    }

    public void setGuiGe(String guiGe) {
        this.guiGe = guiGe;
    }

    public String getBaoZhuang() {
        return baoZhuang;
    }

    public void setBaoZhuang(String baoZhuang) {
        this.baoZhuang = baoZhuang;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Price is kept as text, so sorting or summing needs parsing first, and the class does not
     * check its format.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getProduceAddress() {
        return produceAddress;
    }

    public void setProduceAddress(String produceAddress) {
        this.produceAddress = produceAddress;
    }

    public List<TaoDrugHomeTagbeen> getTagInfoList() {
        return tagInfoList;
    }

    /**
     * Like the constructor, keeps a reference to the caller's list rather than a copy.
     */
    public void setTagInfoList(List<TaoDrugHomeTagbeen> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    public String getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(String isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getIsDocMedic() {
        return isDocMedic;
    }

    public void setIsDocMedic(String isDocMedic) {
        this.isDocMedic = isDocMedic;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getYongfayongliang() {
        return yongfayongliang;
    }

    public void setYongfayongliang(String yongfayongliang) {
        this.yongfayongliang = yongfayongliang;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * A primitive int starting at 1; no bound is enforced, so setCount accepts zero or negative
     * values.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDrugNum() {
        return DrugNum;
    }

    /**
     * Same case-difference pattern as the constructor: drugNum and DrugNum are distinct names, so
     * the assignment reaches the field.
     */
    public void setDrugNum(String drugNum) {
        DrugNum = drugNum;
    }

    public String getDrugTj() {
        return DrugTj;
    }

    public void setDrugTj(String drugTj) {
        DrugTj = drugTj;
    }

    public String getDrugTjS() {
        return DrugTjS;
    }

    public void setDrugTjS(String drugTjS) {
        DrugTjS = drugTjS;
    }

    public String getDrugPl() {
        return DrugPl;
    }

    public void setDrugPl(String drugPl) {
        DrugPl = drugPl;
    }

    public String getDrugPlS() {
        return DrugPlS;
    }

    public void setDrugPlS(String drugPlS) {
        DrugPlS = drugPlS;
    }

    public String getDrugJlNum() {
        return DrugJlNum;
    }

    public void setDrugJlNum(String drugJlNum) {
        DrugJlNum = drugJlNum;
    }

    public String getDrugJl() {
        return DrugJl;
    }

    public void setDrugJl(String drugJl) {
        DrugJl = drugJl;
    }

    public String getDrugJlS() {
        return DrugJlS;
    }

    public void setDrugJlS(String drugJlS) {
        DrugJlS = drugJlS;
    }

    public String getDrugTime() {
        return DrugTime;
    }

    public void setDrugTime(String drugTime) {
        DrugTime = drugTime;
    }

    public String getDrugTimeS() {
        return DrugTimeS;
    }

    public void setDrugTimeS(String drugTimeS) {
        DrugTimeS = drugTimeS;
    }

    public String getDrugBz() {
        return DrugBz;
    }

    public void setDrugBz(String drugBz) {
        DrugBz = drugBz;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Map<String, Integer> getCheckCountMap() {
        return checkCountMap;
    }

    /**
     * Accepts any Map, including null; after a null here, getCheckCountMap returns null instead of
     * an empty map.
     */
    public void setCheckCountMap(Map<String, Integer> checkCountMap) {
        this.checkCountMap = checkCountMap;
    }



    @Override
    public String toString() {
        // Prints tagInfoList and checkCountMap through their own toString without quotes, quotes
        // every String field, and leaves out supplierId and supplierName.
        return "TaoDrugHomeSearchListsbeen{" +
                "objId='" + objId + '\'' +
                ", usualName='" + usualName + '\'' +
                ", chineseSpell='" + chineseSpell + '\'' +
                ", spellInitial='" + spellInitial + '\'' +
                ", englishSepll='" + englishSepll + '\'' +
                ", dirName='" + dirName + '\'' +
                ", guiGe='" + guiGe + '\'' +
                ", baoZhuang='" + baoZhuang + '\'' +
                ", filePath='" + filePath + '\'' +
                ", price='" + price + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", produceAddress='" + produceAddress + '\'' +
                ", tagInfoList=" + tagInfoList +
                ", isOnSale='" + isOnSale + '\'' +
                ", isDocMedic='" + isDocMedic + '\'' +
                ", dirId='" + dirId + '\'' +
                ", yongfayongliang='" + yongfayongliang + '\'' +
                ", description='" + description + '\'' +
                ", flag=" + flag +
                ", count=" + count +
                ", DrugNum='" + DrugNum + '\'' +
                ", DrugTj='" + DrugTj + '\'' +
                ", DrugTjS='" + DrugTjS + '\'' +
                ", DrugPl='" + DrugPl + '\'' +
                ", DrugPlS='" + DrugPlS + '\'' +
                ", DrugJlNum='" + DrugJlNum + '\'' +
                ", DrugJl='" + DrugJl + '\'' +
                ", DrugJlS='" + DrugJlS + '\'' +
                ", DrugTime='" + DrugTime + '\'' +
                ", DrugTimeS='" + DrugTimeS + '\'' +
                ", DrugBz='" + DrugBz + '\'' +
                ", tags='" + tags + '\'' +
                ", checkCountMap=" + checkCountMap +
                '}';
    }
}
