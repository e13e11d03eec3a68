/*
 * Maps a file name's extension, compared in lower case, to a conversion type code string, with
 * "-1" for any extension outside the six lists.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import java.util.Arrays;
import java.util.List;

class DcsPreviewHelper {

    private static List<String> picture = Arrays.asList("png", "jpg", "jpeg", "bmp");
    private static List<String> text = Arrays.asList("txt", "doc", "docx", "ppt", "pptx");
    private static List<String> excel = Arrays.asList("xls", "xlsx");
    private static List<String> pdf = Arrays.asList("pdf");
    private static List<String> zip = Arrays.asList("rar", "zip");
    private static List<String> video = Arrays.asList("mp4", "avi", "mov", "wmv", "flv", "mkv");

    public static String getConvertType(String fileName) {
        String[] split;
        String suffix = "";
        try {
            // The suffix is the text after the last dot, so "Report.PDF" gives "pdf" and code
            // "14". A name with no dot yields the whole name. A null name or "." throws, is caught
            // and leaves the empty suffix, which gives "-1".
            split = fileName.split("[.]");
            suffix = split[split.length - 1];
        } catch (Exception ignored) {
        }
        suffix = suffix.toLowerCase();

        String convertType = "";
        if (picture.contains(suffix)) {
            convertType = "23";
        } else if (text.contains(suffix)) {
            convertType = "0";
        } else if (excel.contains(suffix)) {
            convertType = "1";
        } else if (pdf.contains(suffix)) {
            convertType = "14";
        } else if (zip.contains(suffix)) {
            convertType = "19";
        } else if (video.contains(suffix)) {
            convertType = "45";
        } else {
            convertType = "-1";
        }
        return convertType;
    }
}
