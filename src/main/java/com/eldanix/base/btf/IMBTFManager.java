/*
 * Collects the items of one BTF message in order and converts them to and from a <btf> document.
 * The string constructor walks pull-parser events and appends a file, text, at, sharp, location,
 * custom or app item for each matching start tag. toBTFXml joins each item's own XML inside <btf>.
 * An app item is built across several tags: an app tag starts it, later title, desc, icon and url
 * tags fill it, and only an ext tag adds it to the list.
 */
package com.eldanix.base.btf;

import com.eldanix.base.util.QDStringUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * <pre>
 * btf消息管理类
 * </pre>
 */
public class IMBTFManager extends IMBTFItem {
	/**
	 * List order is output order. getItemList returns this same list, so changes made through it
	 * change what toBTFXml writes.
	 */
	private List<IMBTFItem> itemList = new LinkedList<>();

	public List<IMBTFItem> getItemList() {
		return itemList;
	}

	public IMBTFManager() {

	}

    /**
     * 解析xml文本，创建manager的对象
     * @param text text文本
     */
	public IMBTFManager(String text) {
		// Parse errors are printed and leave any items added before the failure in the list. The
		// boolean result is ignored.
		try {
			fromBTFXml(text);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addItem(IMBTFItem item) {
		itemList.add(item);
	}

	/**
	 * index must be from 0 to the current size, or List.add throws IndexOutOfBoundsException.
	 */
	public void addItemIndex(int index, IMBTFItem item) {
		itemList.add(index, item);
	}

	/**
	 * Description:继承自父类的
	 */
	@Override
	public String toBTFXml() {
		String btfXml = "<btf>";
		for (IMBTFItem item : itemList) {
			btfXml += item.toBTFXml();
		}
		btfXml += "</btf>";
		return btfXml;
	}

	/**
	 * 
	 * <pre>
	 *   对字符串解析
	 * </pre>
	 * 
	 * @param btfXml
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private boolean fromBTFXml(String btfXml) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(btfXml));
		int eventType = parser.getEventType();
		String name;
		IMBTFApp app = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.END_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("file")) {
					name = parser.getAttributeValue("", "name");
					String size = parser.getAttributeValue("", "size");
					String fsHost = parser.getAttributeValue("", "fshost");
					String type = parser.getAttributeValue("", "type");
					String original = parser.getAttributeValue("", "original");
					String thumbpic = parser.getAttributeValue("", "thumbic");
					String fshost1 = parser.getAttributeValue("", "fshost_pc");
					String md5 = parser.getAttributeValue("", "fmd5");
					String fileInfo = parser.nextText();
					IMBTFFile itemFile = new IMBTFFile(name, QDStringUtil.strToLong(size), type, md5, fsHost,
							thumbpic, original, fileInfo, fshost1);
					itemList.add(itemFile);  
				} else if (name.equalsIgnoreCase("text")) {
					// If reading the text fails, for example because the element holds child tags,
					// the element is treated as the start of an app item using its code attribute.
					try {
						IMBTFText itemText = new IMBTFText(parser.nextText());
						itemList.add(itemText);
					} catch (Exception ex) {
						app = new IMBTFApp();
						app.setCode(parser.getAttributeValue("", "code"));
						// Advancing here and continuing skips the shared next call at the loop
						// end, so exactly one event is consumed.
						eventType = parser.next();
						continue;
					}
				} else if (name.equalsIgnoreCase("at")) {
					IMBTFAT itemAT = new IMBTFAT(parser.nextText());
					itemList.add(itemAT);
				} else if (name.equalsIgnoreCase("sharp")) {
					IMBTFSharp itemSharp = new IMBTFSharp(parser.nextText());
					itemList.add(itemSharp);
				} else if (name.equalsIgnoreCase("location")) {
					// Location text is encoded here, while the other item types receive the raw
					// text.
					IMBTFLoc itemLoc = new IMBTFLoc(QDStringUtil.EncodeXmlString(parser.nextText()));
					itemList.add(itemLoc);
				} else if (name.equalsIgnoreCase("custom_data")) {
					// The custom item receives the whole input document, not just this element's
					// content.
					IMBTFCustom itemCustom = new IMBTFCustom(btfXml);
					itemList.add(itemCustom);
				} else if (name.equalsIgnoreCase("app")) {
					app = new IMBTFApp();
					app.setCode(parser.getAttributeValue("", "code"));
				} else if (name.equalsIgnoreCase("title")) {
					// Without an earlier app or failed text tag, title, desc, icon and url tags
					// are ignored.
					if (app != null) {
						app.setTitle(parser.nextText());
					}
				} else if (name.equalsIgnoreCase("desc")) {
					if (app != null) {
						app.setDesc(parser.nextText());
					}
				} else if (name.equalsIgnoreCase("icon")) {
					if (app != null) {
						app.setIcon(parser.nextText());
					}
				} else if (name.equalsIgnoreCase("url")) {
					if (app != null) {
						app.setUrl(parser.nextText());
					}
				} else if (name.equalsIgnoreCase("ext")) {
					if (app != null) {
						app.setExt(parser.nextText());
						// Only this step adds the app to the list, so an app without an ext tag is
						// dropped.
						itemList.add(app);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}

		// Every path that returns ends here with false, whatever was parsed.
		return false;
	}
}
