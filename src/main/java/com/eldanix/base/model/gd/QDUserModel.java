/*
 * Holds a single list u of UBean records. Each record is a flat set of read-only string fields
 * numbered s1 to s21, then s24 and s25. Every field is a string, so any numeric or date content
 * arrives as text and the reader must parse it. Nothing here sets a field, so each stays null
 * unless filled in reflectively, and u itself is null when no list was filled in.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 组织人员变更通知
 */
public class QDUserModel {

    private List<UBean> u;

    public List<UBean> getU() {
        return u;
    }

    /**
     * Twenty-three string fields whose getters return them unchanged, with no defaults, so any
     * value may be null.
     */
    public static class UBean {

        private String s1;
        private String s2;
        private String s3;
        private String s4;
        private String s5;
        private String s6;
        private String s7;
        private String s8;
        private String s9;
        private String s10;
        private String s11;
        private String s12;
        private String s13;
        private String s14;
        private String s15;
        private String s16;
        private String s17;
        private String s18;
        private String s19;
        private String s20;
        private String s21;
        /**
         * The numbering jumps from s21 to s24; this class has no field or getter for s22 or s23.
         */
        private String s24;
        private String s25;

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

        public String getS9() {
            return s9;
        }

        public String getS10() {
            return s10;
        }

        public String getS11() {
            return s11;
        }

        public String getS12() {
            return s12;
        }

        public String getS13() {
            return s13;
        }

        public String getS14() {
            return s14;
        }

        public String getS15() {
            return s15;
        }

        public String getS16() {
            return s16;
        }

        public String getS17() {
            return s17;
        }

        public String getS18() {
            return s18;
        }

        public String getS19() {
            return s19;
        }

        public String getS20() {
            return s20;
        }

        public String getS21() {
            return s21;
        }

        public String getS24() {
            return s24;
        }

        public String getS25() {
            return s25;
        }
    }
}
