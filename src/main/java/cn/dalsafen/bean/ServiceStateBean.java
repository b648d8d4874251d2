/*
 * Wraps one after-sales record. ServiceStateBean adds a single ServiceDataBean to BaseBean's
 * shared fields. That node holds the record's ids, state, texts, times, type and image as plain
 * strings, apart from asUpdateTime. Nothing here interprets asState or asType, so callers decide
 * what each value means.
 */
package cn.dalsafen.bean;

public class ServiceStateBean extends BaseBean {

    private ServiceDataBean serviceData;

    public ServiceDataBean getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceDataBean serviceData) {
        this.serviceData = serviceData;
    }

    public static class ServiceDataBean {

        /**
         * asID and soID are separate ids, and no link between them is checked here.
         */
        private String asID;
        private String soID;
        private String asState;
        // 售后说明
        private String asExplain;
        // 拒绝理由说明
        private String asRefuseExplain;
        private String asAddTime;
        /**
         * Object rather than String, so whatever value is stored comes back untyped. Callers must
         * check for null and for the runtime type before formatting it as a time.
         */
        private Object asUpdateTime;
        private String asType;
        private String asImg;

        public String getAsID() {
            return asID;
        }

        public void setAsID(String asID) {
            this.asID = asID;
        }

        public String getSoID() {
            return soID;
        }

        public void setSoID(String soID) {
            this.soID = soID;
        }

        public String getAsState() {
            return asState;
        }

        public void setAsState(String asState) {
            this.asState = asState;
        }

        public String getAsExplain() {
            return asExplain;
        }

        public void setAsExplain(String asExplain) {
            this.asExplain = asExplain;
        }

        public String getAsRefuseExplain() {
            return asRefuseExplain;
        }

        public void setAsRefuseExplain(String asRefuseExplain) {
            this.asRefuseExplain = asRefuseExplain;
        }

        public String getAsAddTime() {
            return asAddTime;
        }

        public void setAsAddTime(String asAddTime) {
            this.asAddTime = asAddTime;
        }

        public Object getAsUpdateTime() {
            return asUpdateTime;
        }

        public void setAsUpdateTime(Object asUpdateTime) {
            this.asUpdateTime = asUpdateTime;
        }

        public String getAsType() {
            return asType;
        }

        public void setAsType(String asType) {
            this.asType = asType;
        }

        public String getAsImg() {
            return asImg;
        }

        public void setAsImg(String asImg) {
            this.asImg = asImg;
        }
    }
}
