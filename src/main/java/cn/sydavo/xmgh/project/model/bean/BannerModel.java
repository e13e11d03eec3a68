/*
 * Banner image and tip text lists, both starting empty, never null.
 */
package cn.sydavo.xmgh.project.model.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerModel {

    public List<String> imgs = new ArrayList<>();

    public List<String> tips = new ArrayList<>();

}
