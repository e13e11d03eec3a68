/*
 * Holds one day's meal details: a count for each meal and, for each meal, a list of people with
 * their own meal records.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

/**
 * Description: 单个用餐详情
 */

public class DinnerSumDetailBean {
    public int breakfastCount;//早餐人数
    public int lunchCount;//午餐
    public int supperCount;//晚餐

    public List<PeopleMap> breakPeopleMapList;
    public List<PeopleMap> lunchPeopleMapList;
    public List<PeopleMap> supperPeopleMapList;

    /**
     * Links one person's info to that person's list of meal records. Each list in the outer bean
     * holds one of these per person.
     */
    public static class PeopleMap {
        public PeopleBean peopInfoMap;
        public List<DinnerBean> DinnerListIndividual;
    }

    public static class PeopleBean {
        public String avatarPath;
        public String fullName;
        public String userId;
    }
}
