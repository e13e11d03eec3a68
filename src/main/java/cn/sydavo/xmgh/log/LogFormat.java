/*
 * Turns log payloads into display text: it fills in format arguments, pretty-prints JSON or XML,
 * renders stack traces and draws a boxed frame around the pieces. The JSON, XML and throwable
 * formatters return "" for null and fall back to their input when parsing fails. Line breaks come
 * from XPrinter.lineSeparator, and formatBorder also splits on it.
 */
package cn.sydavo.xmgh.log;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * XLog 的消息格式化
 */
public class LogFormat {
    private static final int JSON_INDENT = 4;
    private static final int XML_INDENT = 4;

    private static final String TOP_BORDER = "╔═══════════════════════════════════════════════════════════════════════════════════════════════════";
    private static final String LEFT_BORDER = "║ ";
    private static final String BOTTOM_BORDER = "╚═══════════════════════════════════════════════════════════════════════════════════════════════════";

    /**
     * 无参数时原样返回 format
     */
    public static String formatArgs(String format, Object... args) {
        // Skipping String.format when there are no arguments keeps a literal % in a plain message
        // from being read as a format specifier.
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(format, args);
    }

    /**
     * 以 { 或 [ 开头的按 JSON 缩进，其他原样返回
     */
    public static String formatJson(String json) {
        if (json == null) {
            return "";
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                // Each nesting level is indented by JSON_INDENT spaces.
                return new JSONObject(trimmed).toString(JSON_INDENT);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // Text that starts like JSON but does not parse is logged unchanged rather than
            // dropped.
            return json;
        }
        // Plain text is returned untrimmed, including any leading or trailing spaces.
        return json;
    }

    /**
     * 解析失败时原样返回
     */
    public static String formatXml(String xml) {
        if (xml == null) {
            return "";
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            // An identity transformer with no stylesheet only re-serialises the parsed input.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The processor-specific indent-amount property sets the indent width, which
            // OutputKeys.INDENT alone leaves to the processor.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(XML_INDENT));
            transformer.transform(xmlInput, xmlOutput);
            // Adds a line break after the first '>', which ends the XML declaration the transform
            // writes, so the root element starts on its own line.
            return xmlOutput.getWriter().toString().replaceFirst(">", ">" + XPrinter.lineSeparator);
        } catch (Exception e) {
            // Any failure, including malformed XML, falls back to the raw input.
            return xml;
        }
    }

    public static String formatThrowable(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter sw = new StringWriter(256);
        // Autoflush is off, so the writer is flushed explicitly before it is read.
        PrintWriter pw = new PrintWriter(sw, false);
        // printStackTrace also prints the cause chain and any suppressed exceptions.
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 为每段内容逐行加左边框，并加上下边框
     */
    public static String formatBorder(String[] segments) {
        StringBuilder sb = new StringBuilder();
        sb.append(TOP_BORDER).append(XPrinter.lineSeparator);
        if (segments != null) {
            for (String segment : segments) {
                // A null segment is skipped and adds no line.
                if (segment == null) {
                    continue;
                }
                // split takes a regex and drops trailing empty strings, so blank lines at the end
                // of a segment disappear; each remaining line gets the left border.
                String[] lines = segment.split(XPrinter.lineSeparator);
                for (String line : lines) {
                    sb.append(LEFT_BORDER).append(line).append(XPrinter.lineSeparator);
                }
            }
        }
        // No separator follows the bottom border. For example, segments {"a", "b\nc"} give the top
        // border, then ║ a, ║ b and ║ c, then the bottom border.
        sb.append(BOTTOM_BORDER);
        return sb.toString();
    }
}
