/*
 * Describes the newest app versions from the update check: each InfoBean gives one version's name,
 * title, change notes, type, code and download address.
 */
package cn.dalsafen.bean;

import java.util.List;

/**
 * Version/getNewestAPPVersion: sTatus 0 current, 1 newer versions in info (newest first).
 */
public class NewApk extends BaseBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String versionName;
        private String versionTitle;
        private List<String> versionInfo;
        /**
         * "9" marks a forced update.
         */
        private String versionType;
        /**
         * Held as a string, so comparing it with the installed version code needs a numeric parse
         * first; a plain string compare would rank "10" below "9".
         */
        private String versionCode;
        private String versionUrl;

        public String getVersionName() {
            return versionName;
        }

        public String getVersionTitle() {
            return versionTitle;
        }

        public List<String> getVersionInfo() {
            return versionInfo;
        }

        public String getVersionType() {
            return versionType;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionUrl() {
            return versionUrl;
        }
    }
}
