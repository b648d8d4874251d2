/*
 * Wraps one MInvInfoBean, whose int count and three String fields are read and written through
 * plain getters and setters with no checks.
 */
package cn.dalsafen.bean;

public class InviteBean extends BaseBean{

    /**
     * Null until setMInvInfo is called, so callers of getMInvInfo must handle null.
     */
    private MInvInfoBean mInvInfo;

    public MInvInfoBean getMInvInfo() {
        return mInvInfo;
    }

    public void setMInvInfo(MInvInfoBean mInvInfo) {
        this.mInvInfo = mInvInfo;
    }

    public static class MInvInfoBean {

        /**
         * The only primitive field. It defaults to 0 when never set, so a real 0 cannot be told
         * apart from a missing value.
         */
        private int mNum;
        private String mIntegral;
        private String mInvUrl;
        private String mCode;

        public int getMNum() {
            return mNum;
        }

        public void setMNum(int mNum) {
            this.mNum = mNum;
        }

        public String getMIntegral() {
            return mIntegral;
        }

        public void setMIntegral(String mIntegral) {
            this.mIntegral = mIntegral;
        }

        public String getMInvUrl() {
            return mInvUrl;
        }

        public void setMInvUrl(String mInvUrl) {
            this.mInvUrl = mInvUrl;
        }

        public String getMCode() {
            return mCode;
        }

        public void setMCode(String mCode) {
            this.mCode = mCode;
        }
    }
}
