/*
 * Holds a BaseBean subclass whose only content is one nested ServiceDataBean. Every field of that
 * nested object is a String read and written through a matching getter and setter. No accessor
 * converts, checks or copies its value, so a null reaches the caller unchanged, and numeric or
 * time-like text must be parsed by whoever reads it.
 */
package cn.dalsafen.bean;

public class ExchangeStateBean extends BaseBean{

    /**
     * A single object, not a list. It stays null until setServiceData is called, so callers of
     * getServiceData must handle null.
     */
    private ServiceDataBean serviceData;

    public ServiceDataBean getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceDataBean serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Each accessor passes its field through unchanged, and no field is derived from another.
     */
    public static class ServiceDataBean {

        /**
         * Identifiers such as rID, soID and sID are kept as text, so any numeric comparison or
         * lookup needs an explicit parse by the reader.
         */
        private String rID;
        private String soID;
        private String sID;
        private String rType;
        /**
         * rType and rState are free strings. No set of allowed values is enforced here, so any
         * text is stored and returned as is.
         */
        private String rState;
        /**
         * Kept as a String. A caller that needs a number must parse it, and a null or non-numeric
         * value fails at that parse rather than here.
         */
        private String rIntegral;
        private String rExplain;
        private String rRefuseExplain;
        /**
         * rAddTime and rUpdateTime are plain text with no format checked, so ordering or
         * arithmetic on them depends on the caller's parsing.
         */
        private String rAddTime;
        private String rUpdateTime;
        private String rImg;

        public String getRID() {
            return rID;
        }

        public void setRID(String rID) {
            this.rID = rID;
        }

        public String getSoID() {
            return soID;
        }

        public void setSoID(String soID) {
            this.soID = soID;
        }

        public String getSID() {
            return sID;
        }

        public void setSID(String sID) {
            this.sID = sID;
        }

        public String getRType() {
            return rType;
        }

        public void setRType(String rType) {
            this.rType = rType;
        }

        public String getRState() {
            return rState;
        }

        public void setRState(String rState) {
            this.rState = rState;
        }

        public String getRIntegral() {
            return rIntegral;
        }

        public void setRIntegral(String rIntegral) {
            this.rIntegral = rIntegral;
        }

        public String getRExplain() {
            return rExplain;
        }

        public void setRExplain(String rExplain) {
            this.rExplain = rExplain;
        }

        public String getRRefuseExplain() {
            return rRefuseExplain;
        }

        public void setRRefuseExplain(String rRefuseExplain) {
            this.rRefuseExplain = rRefuseExplain;
        }

        public String getRAddTime() {
            return rAddTime;
        }

        public void setRAddTime(String rAddTime) {
            this.rAddTime = rAddTime;
        }

        public String getRUpdateTime() {
            return rUpdateTime;
        }

        public void setRUpdateTime(String rUpdateTime) {
            this.rUpdateTime = rUpdateTime;
        }

        public String getRImg() {
            return rImg;
        }

        public void setRImg(String rImg) {
            this.rImg = rImg;
        }
    }
}
