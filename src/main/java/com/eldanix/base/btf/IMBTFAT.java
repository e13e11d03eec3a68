/*
 * Holds one member reference, XML-decoded when built and encoded again when toBTFXml writes it as
 * an at element.
 */
package com.eldanix.base.btf;

import com.eldanix.base.util.QDStringUtil;

/**
 * 
 * <pre>
 * @成员类，内容为 id;名称
 * </pre>
 */
public class IMBTFAT extends IMBTFItem {
	private String content;

	public IMBTFAT(String content) {
		this.content = QDStringUtil.DecodeXmlString(content);
	}

	@Override
	public String toBTFXml() {
		return "<at>" + QDStringUtil.EncodeXmlString(content) + "</at>";
	}

	public String getContent() {
		return content;
	}
}
