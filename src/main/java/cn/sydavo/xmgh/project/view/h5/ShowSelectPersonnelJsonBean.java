/*
 * Carries the selType and needAuth values as public strings, with no behavior.
 */
package cn.sydavo.xmgh.project.view.h5;

public class ShowSelectPersonnelJsonBean {

    public String selType;
    public String needAuth;
}
