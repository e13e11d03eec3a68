package com.eldanix.base.btf;

import com.eldanix.base.util.QDStringUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * <pre>
 * 文件类
 * </pre>
 */
public class IMBTFFile extends IMBTFItem {
	private String type;
	private String name;
	private long size;
	private String fsHost;
	private String thumbic;
	private String original;
	private String fileInfo;
	private String fsHost1;
	private String md5;

	public IMBTFFile(String name, long size, String type, String md5, String fshost, String thumbic, String original,
			String fileInfo, String fshost1) {
		// type must not be null, since a switch on a String throws NullPointerException. Any value
		// not listed is stored unchanged, so a code such as "2" read back from serialized XML
		// stays "2".
		switch (type) {
		case "file":
			this.type = "0";
			break;
		case "image":
			this.type = "2";
			break;
		case "voice":
			this.type = "3";
			break;
		case "shoot":
			this.type = "4";
			break;
		default:
			this.type = type;
			break;
		}
		this.name = QDStringUtil.DecodeXmlString(name);
		this.fsHost = fshost;
		this.size = size;
		this.original = QDStringUtil.DecodeXmlString(original);
		this.thumbic = QDStringUtil.DecodeXmlString(thumbic);
		this.fileInfo = QDStringUtil.DecodeXmlString(fileInfo);
		this.fsHost1 = fshost1;
		this.md5 = md5;
	}

	/**
	 * Description:继承自父类的 。 <br/>
	 */
	@Override
	public String toBTFXml() {
		// The encoded form is stored back into the field, so getName returns encoded text after
		// this call.
		name = QDStringUtil.EncodeXmlString(name);
		String xml = "<file name=\"" + name + "\" ";
		xml += "size=\"" + size + "\" ";
		xml += "fshost=\"" + fsHost + "\" ";
		xml += "thumbpic=\"" + thumbic + "\" ";
		xml += "original=\"" + original + "\" ";
		xml += "fshost_pc=\"" + fsHost1 + "\" ";
		xml += "fmd5=\"" + md5 + "\" ";
		xml += "type=\"" + type + "\">";
		// The info text becomes the element body rather than an attribute, which fromBTFXml reads
		// back with nextText.
		xml += QDStringUtil.EncodeXmlString(fileInfo);
		xml += "</file>";
		return xml;
	}

	/**
	 * 
	 * <pre>
	 * 从xml格式获取IMBTFFile类
	 * </pre>
	 * 
	 * @param btfXml
	 * @return
	 */
	public static IMBTFFile fromBTFXml(String btfXml) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(btfXml));
			int eventType = parser.getEventType();
			IMBTFFile file = null;
			// Each file start tag replaces the previous result, so the last file element wins, and
			// the result is null if there is none.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("file")) {
						name = parser.getAttributeValue("", "name");
						String size = parser.getAttributeValue("", "size");
						String fsHost = parser.getAttributeValue("", "fshost");
						String type = parser.getAttributeValue("", "type");
						String original = parser.getAttributeValue("", "original");
						String thumbic = parser.getAttributeValue("", "thumbic");
						String fshost_pc = parser.getAttributeValue("", "fshost_pc");
						String fmd5 = parser.getAttributeValue("", "fmd5");
						// nextText consumes the element's text up to its end tag. The constructor
						// then decodes it into fileInfo.
						String fileInfo = parser.nextText();
						file = new IMBTFFile(name, QDStringUtil.strToLong(size), type, fmd5, fsHost, thumbic, original,
								fileInfo, fshost_pc);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			return file;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is reached only when creating the parser or reading the input throws, after the
		// stack trace is printed.
		return null;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFsHost() {
		return fsHost;
	}

	public void setFsHost(String fsHost) {
		this.fsHost = fsHost;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public String getOriginal() {
		return original;
	}

	public String getThumbic() {
		return thumbic;
	}

	public void setThumbic(String thumbic) {
		this.thumbic = thumbic;
	}

}
