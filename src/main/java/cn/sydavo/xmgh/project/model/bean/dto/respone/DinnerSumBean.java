/*
 * Holds head counts and meal record lists for breakfast, lunch and supper.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

public class DinnerSumBean {
    public int breakfastCount;//早餐人数
    public int lunchCount;//午餐
    public int supperCount;//晚餐

    public List<DinnerBean> breakfastList;
    public List<DinnerBean> lunchList;
    public List<DinnerBean> supperList;

}
