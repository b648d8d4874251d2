/*
 * Holds one MInfoBean of member fields, an int mCouponNum and one OrderNumBean with three int
 * counters. Values are stored and returned as given, with no parsing or validation. Field types
 * differ: mBalance is a String, mIntegral a float, and mmLock and mmTotal ints, so callers must
 * handle each one accordingly. Primitive fields read as 0 when never set, while object fields read
 * as null.
 */
package cn.dalsafen.bean;

public class MemberInfoBean extends BaseBean {

    /**
     * Null until setMInfo is called. The same applies to orderNum.
     */
    private MInfoBean mInfo;
    /**
     * A primitive, so a missing value and a real 0 look the same to callers.
     */
    private int mCouponNum;
    private OrderNumBean orderNum;

    public MInfoBean getMInfo() {
        return mInfo;
    }

    public void setMInfo(MInfoBean mInfo) {
        this.mInfo = mInfo;
    }

    public int getMCouponNum() {
        return mCouponNum;
    }

    public void setMCouponNum(int mCouponNum) {
        this.mCouponNum = mCouponNum;
    }

    public OrderNumBean getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(OrderNumBean orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Mixes String, float and int fields, and no field is derived from another.
     */
    public static class MInfoBean {

        private String mId;
        private String mSalt;
        private String mPhone;
        private String mPicture;
        private String mNickName;
        private String mBirthday;
        private String mEmail;
        private String mSex;
        /**
         * Kept as a String, while mIntegral below is a float. Arithmetic on mBalance needs a parse
         * by the caller.
         */
        private String mBalance;
        /**
         * A float holds about seven significant digits, so large or finely fractional values may
         * round when stored here.
         */
        private float mIntegral;
        /**
         * mmLock and mmTotal are ints, and nothing relates one to the other.
         */
        private int mmLock;
        private int mmTotal;
        private String pLevel;

        public int getMmTotal() {
            return mmTotal;
        }

        public void setMmTotal(int mmTotal) {
            this.mmTotal = mmTotal;
        }

        public int getMmLock() {
            return mmLock;
        }

        public void setMmLock(int mmLock) {
            this.mmLock = mmLock;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }

        public String getMSalt() {
            return mSalt;
        }

        public void setMSalt(String mSalt) {
            this.mSalt = mSalt;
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

        public String getMNickName() {
            return mNickName;
        }

        public void setMNickName(String mNickName) {
            this.mNickName = mNickName;
        }

        public String getMBirthday() {
            return mBirthday;
        }

        public void setMBirthday(String mBirthday) {
            this.mBirthday = mBirthday;
        }

        public String getMEmail() {
            return mEmail;
        }

        public void setMEmail(String mEmail) {
            this.mEmail = mEmail;
        }

        public String getMSex() {
            return mSex;
        }

        public void setMSex(String mSex) {
            this.mSex = mSex;
        }

        public String getMBalance() {
            return mBalance;
        }

        public void setMBalance(String mBalance) {
            this.mBalance = mBalance;
        }

        public float getMIntegral() {
            return mIntegral;
        }

        public void setMIntegral(float mIntegral) {
            this.mIntegral = mIntegral;
        }

        public String getpLevel() {
            return pLevel;
        }

        public void setpLevel(String pLevel) {
            this.pLevel = pLevel;
        }
    }

    /**
     * Three independent int counters, each 0 unless set. They are not summed or checked anywhere
     * here.
     */
    public static class OrderNumBean {

        private int noPay;
        private int noSend;
        private int noReceipt;

        public int getNoPay() {
            return noPay;
        }

        public void setNoPay(int noPay) {
            this.noPay = noPay;
        }

        public int getNoSend() {
            return noSend;
        }

        public void setNoSend(int noSend) {
            this.noSend = noSend;
        }

        public int getNoReceipt() {
            return noReceipt;
        }

        public void setNoReceipt(int noReceipt) {
            this.noReceipt = noReceipt;
        }
    }
}
