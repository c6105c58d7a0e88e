/*
 * Checks card numbers of 15 to 19 characters by recomputing the Luhn check digit from all but the
 * last character and comparing it with the last character.
 */
package com.daltevo.internet.doctor.util;

/**
 * 银行卡卡号校验（使用Luhn算法）
 */
public class BankUtil {

	public static boolean checkBankCard(String bankcard) {
		boolean bank = true;
		if (bankcard.length() < 15 || bankcard.length() > 19) {
			bank = false;
			return bank;
		}
		char bit = getBankCardCheckCode(bankcard.substring(0, bankcard.length() - 1));
		if (bit == 'N') {
			bank = false;
			return bank;
		}
		return bankcard.charAt(bankcard.length() - 1) == bit;
	}

	/**
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	 */
	public static char getBankCardCheckCode(String nonCheckCodeCardId) {
		if (nonCheckCodeCardId == null
				|| nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			// 如果传的不是数据返回N
			return 'N';
		}

		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// Doubles every second digit counting from the rightmost and sums the digits of each
		// result. For example, "7992739871" sums to 67, which gives check digit 3.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		return  0==(luhmSum % 10)?'0':(char)(10-(luhmSum % 10)+'0');
		
	}

}
