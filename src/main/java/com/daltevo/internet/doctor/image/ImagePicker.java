/*
 * One ImagePicker instance, made when the class loads, holds the selection limit for the whole
 * process, so a limit set for one pick stays in force for later picks until it is set again.
 */
package com.daltevo.internet.doctor.image;

/**
 * 图片选择设置：本次最多可选张数；以及选择/预览页返回的结果码和数据键
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    private static final ImagePicker instance = new ImagePicker();
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return instance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * Stores the value as given, with no range check, replacing the starting limit of 9.
     */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
