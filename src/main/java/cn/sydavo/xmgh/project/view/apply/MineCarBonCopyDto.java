/*
 * Holds the two lists of tab labels that MineCarbonCopyPresenter fills.
 */
package cn.sydavo.xmgh.project.view.apply;

import java.util.List;

class MineCarBonCopyDto {
    public List<String> titles;
    public List<String> businessTitles;
}
