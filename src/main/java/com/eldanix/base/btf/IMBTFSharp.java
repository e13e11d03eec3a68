/*
 * Holds one tag item of a BTF message. Its content is decoded on construction and encoded again
 * when written as a <sharp> element.
 */
package com.eldanix.base.btf;

import com.eldanix.base.util.QDStringUtil;

/**
 * 
 * <pre>
 * 标签类
 * </pre>
 */
public class IMBTFSharp extends IMBTFItem {
	private String content;

	public IMBTFSharp(String content) {
		this.content = QDStringUtil.DecodeXmlString(content);
	}

	/**
	 * Description:继承自父类的
	 */
	@Override
	public String toBTFXml() {
		return "<sharp>" + QDStringUtil.EncodeXmlString(content) + "</sharp>";
	}

	public String getContent() {
		return content;
	}

	/**
	 * Stores the text as given, without decoding, while toBTFXml still encodes it on output.
	 */
	public void setContent(String content) {
		this.content = content;
	}

}
