/*
 * Four lists of the same AoBean type, ao, uo, ro and delo, each read through its own getter. None
 * has a setter, and a list missing from the filled data reads as null rather than empty, so
 * callers must check each one before iterating.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 组织变更通知
 */
public class QDTeamModel {

    private List<AoBean> ao;
    private List<AoBean> uo;
    private List<AoBean> ro;
    private List<AoBean> delo;

    public List<AoBean> getAo() {
        return ao;
    }

    public List<AoBean> getUo() {
        return uo;
    }

    public List<AoBean> getRo() {
        return ro;
    }

    public List<AoBean> getDelo() {
        return delo;
    }

    /**
     * Each AoBean holds eight read-only strings, s1 to s8, plus a nested list u of UBean records.
     * Each string stays null when absent.
     */
    public static class AoBean {

        private String s1;
        private String s2;
        private String s3;
        private String s4;
        private String s5;
        private String s6;
        private String s7;
        private String s8;
        private List<UBean> u;

        public String getS1() {
            return s1;
        }

        public String getS2() {
            return s2;
        }

        public String getS3() {
            return s3;
        }

        public String getS4() {
            return s4;
        }

        public String getS5() {
            return s5;
        }

        public String getS6() {
            return s6;
        }

        public String getS7() {
            return s7;
        }

        public String getS8() {
            return s8;
        }

        public List<UBean> getU() {
            return u;
        }

        public static class UBean {

            private String u1;
            /**
             * u2 is a primitive int, so a missing value reads as 0 and cannot be told apart from
             * an explicit 0.
             */
            private int u2;

            public String getU1() {
                return u1;
            }

            public int getU2() {
                return u2;
            }
        }
    }
}
