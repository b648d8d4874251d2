/*
 * Models a member list as nested string holders: MemberListBean extends BaseBean and wraps one
 * ProAryBeanX, which pairs a nowTime string with a list of ProAryBean entries. Each entry carries
 * five string fields. No logic runs here; values go in and come out unchanged through the setters,
 * getters and the entry constructor.
 */
package cn.dalsafen.bean;

import java.util.List;

public class MemberListBean extends BaseBean {

    /**
     * Stays null until setProAry is called, so callers of getProAry must handle null.
     */
    private ProAryBeanX proAry;

    public ProAryBeanX getProAry() {
        return proAry;
    }

    public void setProAry(ProAryBeanX proAry) {
        this.proAry = proAry;
    }

    public static class ProAryBeanX {
        private String nowTime;
        /**
         * The setter stores the caller's list itself, so later changes to that list show through
         * getProAry.
         */
        private List<ProAryBean> proAry;

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public List<ProAryBean> getProAry() {
            return proAry;
        }

        public void setProAry(List<ProAryBean> proAry) {
            this.proAry = proAry;
        }

        public static class ProAryBean {
            private String mId;
            private String regdate;
            private String mPhone;

            /**
             * As the only declared constructor, it removes Java's implicit no-argument one, so
             * code building an entry must supply all five values.
             */
            public ProAryBean(String mId, String regdate, String mPhone, String mPicture, String cnt) {
                this.mId = mId;
                this.regdate = regdate;
                this.mPhone = mPhone;
                this.mPicture = mPicture;
                this.cnt = cnt;
            }

            /**
             * Declared after the constructor, but the constructor's assignments still reach these
             * fields, since Java instance fields exist before any constructor body runs.
             */
            private String mPicture;
            private String cnt;

            public String getMId() {
                return mId;
            }

            public void setMId(String mId) {
                this.mId = mId;
            }

            public String getRegdate() {
                return regdate;
            }

            public void setRegdate(String regdate) {
                this.regdate = regdate;
            }

            public String getMPhone() {
                return mPhone;
            }

            public void setMPhone(String mPhone) {
                this.mPhone = mPhone;
            }

            public String getMPicture() {
                return mPicture;
            }

            public void setMPicture(String mPicture) {
                this.mPicture = mPicture;
            }

            public String getCnt() {
                return cnt;
            }

            public void setCnt(String cnt) {
                this.cnt = cnt;
            }
        }
    }
}
