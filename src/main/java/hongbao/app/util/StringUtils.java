/*
 * String checks for blank input and 11-digit mobile numbers.
 */
package hongbao.app.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	// 11 位手机号，以 1 开头
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/**
	 * null、空串或只含空白时为 true
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/**
	 * 是否为手机号
	 */
	public static boolean checkMobile(String mobile) {
		// Spaces around the number are trimmed first, so " 13900000001 " passes; null gives false.
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}
}
