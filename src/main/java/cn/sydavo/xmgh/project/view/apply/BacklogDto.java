/*
 * Plain holder of three public string lists, with no behaviour.
 */
package cn.sydavo.xmgh.project.view.apply;

import java.util.List;

class BacklogDto {
    public List<String> businessTitles;
    public List<String> titles;         // 标题
    public List<String> subTitles;      // 文本
}
