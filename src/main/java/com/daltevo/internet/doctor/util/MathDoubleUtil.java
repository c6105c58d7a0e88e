/*
 * Does double arithmetic through BigDecimal.valueOf, which starts from each double's shortest
 * decimal string. So add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004, and the result is
 * returned as a double.
 */
package com.daltevo.internet.doctor.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额精确运算（避免 double 直接运算的误差）
 */
public class MathDoubleUtil {
    private static final int DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，保留 10 位小数四舍五入
     */
    public static double div(double v1, double v2) {
        // div(10, 3) gives 3.3333333333. A v2 of 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
