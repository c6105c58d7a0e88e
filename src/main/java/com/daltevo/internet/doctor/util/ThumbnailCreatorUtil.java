/*
 * Mutable static state shared across screens; nothing here ever clears it, so callers must reset
 * the lists and the flag themselves.
 */
package com.daltevo.internet.doctor.util;

import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传前选中的图片/语音，在选择、预览、提交页面间共用
 */
public class ThumbnailCreatorUtil {
    public static List<ImgAndVoiceBeen> selectPaths = new ArrayList<>();
    public static List<String> strings = new ArrayList<>();
    /**
     * 备药页面是否有未提交的输入
     */
    public static boolean flagCheck;
}
