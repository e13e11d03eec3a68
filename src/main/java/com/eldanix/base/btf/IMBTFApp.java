/*
 * Builds an app element from six fields, each set on its own and XML-encoded on output, with code
 * written as an attribute and the rest as child elements in a fixed order. None of the fields has
 * to be set before toBTFXml is called, since each setter only stores its value and nothing checks
 * them.
 */
package com.eldanix.base.btf;

import com.eldanix.base.util.QDStringUtil;

/**
 * 
 * <pre>
 * 应用消息类
 * </pre>
 */
public class IMBTFApp extends IMBTFItem {
	private String code;
	private String title;
	private String desc;
	private String icon;
	private String url;
	private String ext;

	@Override
	public String toBTFXml() {
		return "<app code=\"" + QDStringUtil.EncodeXmlString(code) + "\"><title>" + QDStringUtil.EncodeXmlString(title)
				+ "</title><desc>" + QDStringUtil.EncodeXmlString(desc) + "</desc><icon>" + QDStringUtil.EncodeXmlString(icon)
				+ "</icon><url>" + QDStringUtil.EncodeXmlString(url) + "</url><ext>" + QDStringUtil.EncodeXmlString(ext)
				+ "</ext></app>";
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
