/*
 * Holds a location's text, XML-decoded when built and encoded again when written as a location
 * element, and fromBTFXml can read one back out of btf markup.
 */
package com.eldanix.base.btf;

import com.eldanix.base.util.QDStringUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * <pre>
 * 位置类，内容为 纬度;经度;地点名称;详细地址
 * </pre>
 */
public class IMBTFLoc extends IMBTFItem {
	private String content;

	public IMBTFLoc(String content) {
		this.content = QDStringUtil.DecodeXmlString(content);
	}

	@Override
	public String toBTFXml() {
		return "<location>" + QDStringUtil.EncodeXmlString(content) + "</location>";
	}

	public String getContent() {
		return content;
	}

	/**
	 * 解析btf文本中的第一个location元素，没有或解析失败时返回null
	 */
	public static IMBTFLoc fromBTFXml(String btfXml) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(btfXml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Tag names match in any letter case, and only the first location element is used
				// even when more follow.
				if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("location")) {
					// nextText has already resolved entities, so the text is encoded again here to
					// suit the constructor, which decodes its argument.
					return new IMBTFLoc(QDStringUtil.EncodeXmlString(parser.nextText()));
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any error while parsing is only printed, and the method then falls through to return
			// null.
			e.printStackTrace();
		}
		return null;
	}
}
