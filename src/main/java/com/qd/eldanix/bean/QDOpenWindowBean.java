/*
 * Holds the parameters a web page gives when it opens a new window: url, title, two color strings,
 * a flag to hide the bar, and optional left and right menus. It has getters only. It is
 * Serializable, nested menus included, so it can travel inside an intent or bundle.
 */
package com.qd.eldanix.bean;

import java.io.Serializable;

/**
 * 网页要求打开新窗口时的参数：地址、标题、标题栏颜色、是否隐藏标题栏及左右菜单。
 */
public class QDOpenWindowBean implements Serializable {

    private String url;
    private String title;
    private String bgColor;
    private String color;
    /**
     * Defaults to false, so the bar shows unless hidden is set.
     */
    private boolean hidden;
    /**
     * Null when no left menu was given, and the same holds for rightMenu.
     */
    private LeftMenuBean leftMenu;
    private RightMenuBean rightMenu;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getColor() {
        return color;
    }

    public boolean isHidden() {
        return hidden;
    }

    public LeftMenuBean getLeftMenu() {
        return leftMenu;
    }

    public RightMenuBean getRightMenu() {
        return rightMenu;
    }

    /**
     * Left menu item: its label, its event name and a closePage value, all kept as strings.
     */
    public static class LeftMenuBean implements Serializable {
        private String text;
        private String event;
        private String closePage;

        public String getText() {
            return text;
        }

        public String getEvent() {
            return event;
        }

        public String getClosePage() {
            return closePage;
        }
    }

    /**
     * Right menu item, built like the left one but without closePage.
     */
    public static class RightMenuBean implements Serializable {
        private String text;
        private String event;

        public String getText() {
            return text;
        }

        public String getEvent() {
            return event;
        }
    }
}
