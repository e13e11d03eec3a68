/*
 * Two flags saying whether the statistics and mine tabs appear.
 */
package cn.sydavo.xmgh.project.view.meal;

class MealStatDTO {
    boolean hasStatFlag;
    boolean hasMineFlag;
}
