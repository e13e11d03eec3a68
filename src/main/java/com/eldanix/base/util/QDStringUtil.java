/*
 * Static helpers for splitting, percent-style and XML escaping, and lenient number parsing that
 * returns a fallback instead of throwing.
 */
package com.eldanix.base.util;

import android.text.TextUtils;

public class QDStringUtil {

	public static final String TAG = "QDStringUtil";
	/**
	 * Returns null when the separator is missing or at index 0; the tail skips one character, e.g.
	 * "a=b=c" with "=" gives ["a", "b=c"].
	 */
	public static String[] splitByFirstChar(String text, String splitStr) {
		String[] result = new String[2];
		int pos = text.indexOf(splitStr);
		if (pos <= 0)
			return null;

		result[0] = text.substring(0, pos);
		result[1] = text.substring(pos + 1);

		return result;
	}

	/**
	 * "%" is doubled first so the escapes added next stay single, e.g. "a b%" becomes "a%20b%%".
	 */
	public static  String EnCodeString(String input) {
		if (input == null)
			return "";

		input = input.replace("%", "%%");
		input = input.replace(" ", "%20");
		input = input.replace("\n", "%0A");

		return input;
	}

	/**
	 * "%%" becomes "%", otherwise two hex digits are read; "& 0xdf" uppercases letters, so "%4a"
	 * gives 4*16+10 = 74, 'J'. Scanning resumes after the decoded character.
	 */
	public static  String DeCodeString(String input) {
		if (input == null)
			return "";

		if (input.indexOf("%") != -1) {
			for (int i = 0; i < input.length(); i++) {
				if (input.charAt(i) == '%') {
					if (input.charAt(i + 1) == '%') {
						input = input.substring(0, i) + input.substring(i + 1);
					}

					else {
						char Hb = input.charAt(i + 1);
						char Lb = input.charAt(i + 2);
						if (Hb >= 'A')
							Hb = (char) ((Hb & 0xdf) - 'A' + 10);
						else
							Hb = (char) (Hb - '0');
						if (Lb >= 'A')
							Lb = (char) ((Lb & 0xdf) - 'A' + 10);
						else
							Lb = (char) (Lb - '0');

						input = input.substring(0, i) + (char) (Hb * 16 + Lb) + input.substring(i + 3);
					}
				}
			}
		}

		return input;
	}
	// 使用XML元字符
	public static String EncodeXmlString(String input) {
		if (input == null)
			return "";

		input = input.replace("&", "&amp;");
		input = input.replace("<", "&lt;");
		input = input.replace(">", "&gt;");
		input = input.replace("'", "&apos;");
		input = input.replace("\"", "&quot;");

		return input;
	}

	// 解码xml元字符
	public static  String DecodeXmlString(String input) {
		if (input == null)
			return "";

		input = input.replace("&lt;", "<");
		input = input.replace("&gt;", ">");
		input = input.replace("&apos;", "'");
		input = input.replace("&quot;", "\"");
		// "&amp;" is replaced last so "&amp;lt;" decodes to "&lt;", not "<".
		input = input.replace("&amp;", "&");

		return input;
	}

	/**
	 * isDigitsOnly rejects a minus sign, so "-5" gives 0; "99999999999" overflows and also gives
	 * 0.
	 */
	public static int strToInt(String str) {
		if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
			try {
				return Integer.valueOf(str);
			} catch (NumberFormatException e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	public static int strToInt(String str, int value) {
		if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
			try {
				return Integer.valueOf(str);
			} catch (NumberFormatException e) {
				return value;
			}
		} else {
			return value;
		}
	}

	/**
	 * Same parsing as strToInt, with 99 as the fallback.
	 */
	public static int strToLevel(String str) {
		if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
			try {
				return Integer.valueOf(str);
			} catch (NumberFormatException e) {
				return 99;
			}
		} else {
			return 99;
		}
	}

	/**
	 * Non-digit input gives Integer.MAX_VALUE, but an overflowing digit string throws
	 * NumberFormatException.
	 */
	public static int strToIntMax(String str) {
		if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
			return Integer.valueOf(str);
		} else {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Accepts a sign, unlike strToInt; null or bad input logs the stack trace and returns 0.
	 */
	public static long strToLong(String str) {
		try {
			return Long.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	public static Double strToDouble(String str) {
		try {
			return Double.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
			return 0.0;
		}
	}
}
