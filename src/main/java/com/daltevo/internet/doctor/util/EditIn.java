package com.daltevo.internet.doctor.util;

/**
 * 提现金额输入过滤（规则同 CashierInputFilter）
 */
public class EditIn extends CashierInputFilter {
}
