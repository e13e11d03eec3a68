/*
 * Deprecated font settings item written as an empty <font> element with name, size, color and
 * flags attributes. The no-argument constructor fills in a fixed font name, size 12, color 0 and
 * flags 1. There is no parsing counterpart, so values only flow out through toBTFXml.
 */
package com.eldanix.base.btf;

import java.util.Locale;

/**
 * 
 * <pre>
 * 文本参数
 * </pre>
 */
@Deprecated
public class IMBTFFont extends IMBTFItem {
	private String fontName;
	private int fontColor;
	private int fontSize;
	private int fontFlags;

	public IMBTFFont() {
		fontName = "宋体";
		fontColor = 0;
		fontSize = 12;
		fontFlags = 1;
	}

	public IMBTFFont(String fontName, int fontSize, int fontColor, int fontFlags) {
		this.fontName = fontName;
		this.fontColor = fontColor;
		this.fontSize = fontSize;
		this.fontFlags = fontFlags;
	}

	/**
	 * Description:继承自父类的 。 <br/>
	 */
	@Override
	public String toBTFXml() {
		String fontValue = "<font name=\"" + fontName;
		// Uses %d under the default locale. With the defaults, the tail reads " size="12" clr="0"
		// flags="1" />".
		fontValue += String.format(Locale.getDefault(), "\" size=\"%d\" clr=\"%d\" flags=\"%d\" />", fontSize,
				fontColor, fontFlags);
		return fontValue;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getFontFlags() {
		return fontFlags;
	}

	public void setFontFlags(int fontFlags) {
		this.fontFlags = fontFlags;
	}

}
