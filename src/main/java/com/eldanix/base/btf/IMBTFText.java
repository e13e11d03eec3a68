/*
 * Wraps plain text, XML-decoded when built and encoded again when toBTFXml writes it as a text
 * element.
 */
package com.eldanix.base.btf;

import com.eldanix.base.util.QDStringUtil;

/**
 * 
 * <pre>
 * 文本类
 * </pre>
 */
public class IMBTFText extends IMBTFItem {
	private String content;

	public IMBTFText(String content) {
		this.content = QDStringUtil.DecodeXmlString(content);
	}

	@Override
	public String toBTFXml() {
		return "<text>" + QDStringUtil.EncodeXmlString(content) + "</text>";
	}

	public String getContent() {
		return content;
	}
}
