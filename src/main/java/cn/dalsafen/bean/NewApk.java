package cn.dalsafen.bean;

import java.util.List;

/**
 * Reply of Version/getNewestAPPVersion: status 1 lists the newer versions, newest first.
 */
public class NewApk extends BaseBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String versionCode;
        private String versionName;
        private String versionTitle;
        /** "9" marks an update that must be installed. */
        private String versionType;
        private List<String> versionInfo;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionTitle() {
            return versionTitle;
        }

        public String getVersionType() {
            return versionType;
        }

        public List<String> getVersionInfo() {
            return versionInfo;
        }
    }
}
