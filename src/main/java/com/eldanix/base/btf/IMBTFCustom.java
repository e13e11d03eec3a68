/*
 * Keeps a whole piece of btf markup and returns it unchanged, with no XML decoding or encoding on
 * either side.
 */
package com.eldanix.base.btf;

/**
 * 
 * <pre>
 * 自定义数据类，保存整段btf文本
 * </pre>
 */
public class IMBTFCustom extends IMBTFItem {
	private String btfXml;

	public IMBTFCustom(String btfXml) {
		this.btfXml = btfXml;
	}

	@Override
	public String toBTFXml() {
		return btfXml;
	}
}
