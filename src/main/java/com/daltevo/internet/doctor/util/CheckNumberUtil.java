/*
 * Decides whether another item may be added to the prescription being edited, and counts how often
 * an ID already appears in it. Both methods flatten SoftApplication.cFjlist into Number entries:
 * an entry with goodsType "1" gives its goodsId, and any other entry gives the medicineId of each
 * item in its medicine list. getCheck removes duplicate IDs and applies a limit that depends on
 * the role read from SharedPrefHelper. existing counts raw matches without removing duplicates.
 * The static list, number, num and type fields are scratch state shared between calls, and
 * getCheck resets them each time it runs.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;

import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Number;

import java.util.ArrayList;
import java.util.List;

//检测编辑处方限制
public class CheckNumberUtil {
    /**
     * Flattened IDs of the current prescription; getCheck clears it before refilling, so it only
     * holds data from the latest call.
     */
    private static List<Number> list = new ArrayList<>();
    /**
     * Scratch reference reassigned for each flattened item, by both getCheck and existing.
     */
    private static Number number;
    /**
     * Count of distinct IDs, raised by one for each new prescription drug the candidate would add.
     */
    private static int num;
    private static boolean type=false;//先标记是否含处方药(rxFlag为1)，再作为检测结果


    /**
     * 统计处方中去重后的药品种类数量，判断是否还能继续添加
     * 角色1：种类数量不超过4
     * 角色2：按是否含处方药限制为4或5
     *
     * @return 是否允许添加
     */
    public static boolean getCheck(Context context, MedicineList.DataList dataList) {
        // A missing or empty prescription always allows the addition, before any role is checked.
        if (SoftApplication.cFjlist == null || SoftApplication.cFjlist.size() <= 0) {
            return true;
        }
        // Static state survives between calls, so it is reset here.
        num=0;
        type=false;
        list.clear();
        for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
            if (SoftApplication.cFjlist.get(i).getGoodsType().equals("1")) {
                if (SoftApplication.cFjlist.get(i).getRxFlag() != null && SoftApplication.cFjlist.get(i).getRxFlag().equals("1")) {
                    type = true;
                }
                number = new Number();
                number.setMid(SoftApplication.cFjlist.get(i).getGoodsId());
                number.setRxFlag(SoftApplication.cFjlist.get(i).getRxFlag());
                list.add(number);
            } else {
                for (int j = 0; j < SoftApplication.cFjlist.get(i).getMedicineList().size(); j++) {
                    if (SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRxFlag().equals("1")) {
                        type = true;
                    }
                    number = new Number();
                    number.setMid(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineId());
                    number.setRxFlag(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRxFlag());
                    list.add(number);
                }
            }

        }
        //去重后list
        if (list != null && list.size() != 0) {
            // Pairwise removal of duplicates that keeps the first occurrence; j runs backwards
            // from the end, so removing list[j] does not shift elements still to be compared.
            // Example: IDs [A, A, B], from a single goods A plus a package holding A and B, become
            // [A, B], so num is 2.
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getMid().equals(list.get(i).getMid())) {
                        list.remove(list.get(j));
                    }
                }
            }
        }
        num = list.size();
        // Role "1" allows at most 4 distinct IDs already present; the candidate itself is not
        // counted. For any other role value, type keeps the prescription flag set during
        // flattening and is returned as it is.
        if (SharedPrefHelper.getInstance(context).getIsRole() != null && SharedPrefHelper.getInstance(context).getIsRole().equals("1")) {
            if (num > 4) {
                type = false;
            } else {
                type = true;
            }
        } else if (SharedPrefHelper.getInstance(context).getIsRole() != null && SharedPrefHelper.getInstance(context).getIsRole().equals("2")) {
            // Role "2": a prescription-drug candidate adds one to num only when its ID is not
            // already present; for a package (goodsType "2"), each of its medicines with rxFlag
            // "1" that is new adds one. Non-prescription items never raise num.
            if (dataList.getGoodsType().equals("1") && dataList.getRxFlag().equals("1")) {
                if (list != null && list.size() > 0) {
                    boolean man = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (dataList.getGoodsId().equals(list.get(i).getMid())) {
                            man = true;
                        }
                    }
                    if (!man) {
                        num++;
                    }
                }
            } else if (dataList.getGoodsType().equals("2")){
                if (dataList.getMedicineList() != null && dataList.getMedicineList().size() > 0) {
                    for (int i = 0; i < dataList.getMedicineList().size(); i++) {
                        if (dataList.getMedicineList().get(i).getRxFlag().equals("1")) {

                            if (list != null && list.size() > 0) {
                                boolean man = false;
                                for (int j = 0; j < list.size(); j++) {
                                    if (dataList.getMedicineList().get(i).getMedicineId().equals(list.get(j).getMid())) {
                                        man = true;
                                    }
                                }
                                if (!man) {
                                    num++;
                                }
                            }

                        }
                    }
                }
            }

            // If a prescription drug is already present, a count above 4 is refused; otherwise a
            // count above 5 is refused only when the candidate's own rxFlag is "1". Example: 4
            // distinct IDs including one prescription drug, plus a new prescription goods, gives
            // num 5, which is refused.
            if (num > 4 && type) {
                type = false;
            } else if (num > 5&&dataList.getRxFlag().equals("1")) {
                type = false;
            } else {
                type = true;
            }

        }
        return type;
    }

    /**
     * Counts flattened entries whose ID equals fId, without removing duplicates, so a drug listed
     * as single goods and also inside a package counts 2; returns 0 when the prescription is
     * missing or empty.
     */
    public static int existing(String fId) {
        int num = 0;
        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
            List<Number> lists = new ArrayList<>();
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (SoftApplication.cFjlist.get(i).getGoodsType().equals("1")) {
                    number = new Number();
                    number.setMid(SoftApplication.cFjlist.get(i).getGoodsId());
                    number.setRxFlag(SoftApplication.cFjlist.get(i).getRxFlag());
                    lists.add(number);
                } else {
                    for (int j = 0; j < SoftApplication.cFjlist.get(i).getMedicineList().size(); j++) {

                        number = new Number();
                        number.setMid(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineId());
                        number.setRxFlag(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRxFlag());
                        lists.add(number);
                    }
                }

            }
            if(lists.size() > 0){
                for(int i=0;i<lists.size();i++){
                    if(fId.equals(lists.get(i).getMid())){
                        num++;
                    }
                }
            }
        }
        return num;
    }

}
