package com.eldanix.base.btf;

/**
 * 
 * <pre>
 * BTF组成成员的基本类，所有BTF元素基于此类
 * </pre>
 */
public abstract class IMBTFItem {
	/**
	 * 
	 * <pre>
	 * 转换为xml类型的BTFItem
	 * </pre>
	 * 
	 * @return
	 */
	public abstract String toBTFXml();
}
