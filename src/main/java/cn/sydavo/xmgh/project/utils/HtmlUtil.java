/*
 * Turns the server's escaped html text back into markup.
 */
package cn.sydavo.xmgh.project.utils;

/**
 * 富文本内容处理
 */
public class HtmlUtil {

    /**
     * 服务端返回的正文是转义后的 html，还原成可直接加载的 html
     */
    public static String formatHtmlContent(String content) {
        if (content == null) {
            return "";
        }
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<"; only one level of
        // escaping is undone.
        return content.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
