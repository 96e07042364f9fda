/*
 * Converts Chinese text to upper-case toneless pinyin with pinyin4j, using one output format built
 * once in a static block.
 */
package com.braredor.skoda.skodacare.manager;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class ToPinyin {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as V, e.g. 女 gives NV.
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Upper-case toneless pinyin run together, e.g. 关爱随身 -> GUANAISUISHEN. Each character takes
	 * its first reading (的 DE, 识 SHI, 系 XI, 说 SHUO, 会 HUI, 车 CHE); other characters are kept
	 * as they are. Never null.
	 */
	public static String toPinYin(String str) {
		StringBuilder sb = new StringBuilder();
		// A null input returns an empty string instead of throwing.
		if (str == null) {
			return "";
		}
		for (char c : str.toCharArray()) {
			String[] readings = null;
			try {
				// pinyin4j returns null for characters it has no reading for, such as Latin
				// letters and digits, so those pass through unchanged.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (Exception e) {
				// A conversion error is logged and the character is kept as it is.
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
