/*
 * Holds the two boolean results of the clock reissue validation checks.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

class ValidDTO {

    public boolean validTimes;

    public boolean validDateRange;
}
