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

    public void setAo(List<AoBean> ao) {
        this.ao = ao;
    }

    public List<AoBean> getUo() {
        return uo;
    }

    public void setUo(List<AoBean> uo) {
        this.uo = uo;
    }

    public List<AoBean> getRo() {
        return ro;
    }

    public void setRo(List<AoBean> ro) {
        this.ro = ro;
    }

    public List<AoBean> getDelo() {
        return delo;
    }

    public void setDelo(List<AoBean> delo) {
        this.delo = delo;
    }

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

        public void setS1(String s1) {
            this.s1 = s1;
        }

        public String getS2() {
            return s2;
        }

        public void setS2(String s2) {
            this.s2 = s2;
        }

        public String getS3() {
            return s3;
        }

        public void setS3(String s3) {
            this.s3 = s3;
        }

        public String getS4() {
            return s4;
        }

        public void setS4(String s4) {
            this.s4 = s4;
        }

        public String getS5() {
            return s5;
        }

        public void setS5(String s5) {
            this.s5 = s5;
        }

        public String getS6() {
            return s6;
        }

        public void setS6(String s6) {
            this.s6 = s6;
        }

        public String getS7() {
            return s7;
        }

        public void setS7(String s7) {
            this.s7 = s7;
        }

        public String getS8() {
            return s8;
        }

        public void setS8(String s8) {
            this.s8 = s8;
        }

        public List<UBean> getU() {
            return u;
        }

        public void setU(List<UBean> u) {
            this.u = u;
        }

        public static class UBean {

            private String u1;
            private int u2;

            public String getU1() {
                return u1;
            }

            public void setU1(String u1) {
                this.u1 = u1;
            }

            public int getU2() {
                return u2;
            }

            public void setU2(int u2) {
                this.u2 = u2;
            }

        }
    }
}
