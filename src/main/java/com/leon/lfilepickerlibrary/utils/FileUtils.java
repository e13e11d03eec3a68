// Stand-in for LFilePicker's com.leon.lfilepickerlibrary.utils.FileUtils (no registry serves
// LFilePicker): tells documents by their file extension.
package com.leon.lfilepickerlibrary.utils;

import java.util.Locale;

public class FileUtils {
    private static final String[] DOC_EXTENSIONS = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps"};

    /**
     * Whether path (a file path or URL) names a document: Word, Excel, PowerPoint, PDF, WPS or text.
     */
    public static boolean isDoc(String path) {
        if (path == null) {
            return false;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return false;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String doc : DOC_EXTENSIONS) {
            if (doc.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
