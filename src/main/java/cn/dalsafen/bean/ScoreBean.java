/*
 * Holds points data in two levels. ScoreBean adds one IntegralAryBeanX to BaseBean's shared
 * fields, and that node carries three float totals and a list. Each IntegralAryBean in the list is
 * one entry implementing AdapterItem. The outer class and the wrapper node both use the field name
 * integralAry, but for different types, so check which level a reference points to. Entries report
 * id 0 and item type 0, so they share one view type and cannot be told apart by id.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 积分列表
 */

public class ScoreBean extends BaseBean {
    private IntegralAryBeanX integralAry;

    public IntegralAryBeanX getIntegralAry() {
        return integralAry;
    }

    public void setIntegralAry(IntegralAryBeanX integralAry) {
        this.integralAry = integralAry;
    }

    public static class IntegralAryBeanX {

        /**
         * Float totals keep fractions but hold only about seven significant digits. For example,
         * 12345678 is stored exactly, but 123456789 becomes 123456792.
         */
        private float mIntegral;
        private float mUserIntegral;
        private float mIntegralNum;
        private List<IntegralAryBean> integralAry;

        public float getMIntegral() {
            return mIntegral;
        }

        public void setMIntegral(float mIntegral) {
            this.mIntegral = mIntegral;
        }

        public float getMUserIntegral() {
            return mUserIntegral;
        }

        public void setMUserIntegral(float mUserIntegral) {
            this.mUserIntegral = mUserIntegral;
        }

        public float getMIntegralNum() {
            return mIntegralNum;
        }

        public void setMIntegralNum(float mIntegralNum) {
            this.mIntegralNum = mIntegralNum;
        }

        public List<IntegralAryBean> getIntegralAry() {
            return integralAry;
        }

        public void setIntegralAry(List<IntegralAryBean> integralAry) {
            this.integralAry = integralAry;
        }

        public static class IntegralAryBean implements AdapterItem {

            /**
             * The only numeric field of an entry. Every other entry field is a string, including
             * iAddTime, so comparing entries by time needs parsing.
             */
            private float payPoints;

            private String iDescribe;
            private String iType;
            private String iPayType;
            private String iAddTime;
            private String sLogo;
            private String sShopName;

            public float getPayPoints() {
                return payPoints;
            }

            public void setPayPoints(float payPoints) {
                this.payPoints = payPoints;
            }

            public String getIDescribe() {
                return iDescribe;
            }

            public void setIDescribe(String iDescribe) {
                this.iDescribe = iDescribe;
            }

            public String getIType() {
                return iType;
            }

            public void setIType(String iType) {
                this.iType = iType;
            }

            public String getIPayType() {
                return iPayType;
            }

            public void setIPayType(String iPayType) {
                this.iPayType = iPayType;
            }

            public String getIAddTime() {
                return iAddTime;
            }

            public void setIAddTime(String iAddTime) {
                this.iAddTime = iAddTime;
            }

            public String getSLogo() {
                return sLogo;
            }

            public void setSLogo(String sLogo) {
                this.sLogo = sLogo;
            }

            public String getSShopName() {
                return sShopName;
            }

            public void setSShopName(String sShopName) {
                this.sShopName = sShopName;
            }

            /**
             * Always 0, so every entry shares one id. Adapter logic that tells items apart by id
             * cannot distinguish these.
             */
            @Override
            public long getId() {
                return 0;
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
