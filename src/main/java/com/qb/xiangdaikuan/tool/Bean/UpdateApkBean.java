/*
 * Holds an update-check response: code and desc at the top, and a DataBean with the version, the
 * description text, the download URL and two update flags. Plain setters store every field as
 * given.
 */
package com.qb.xiangdaikuan.tool.Bean;

public class UpdateApkBean {

    private String desc;
    private DataBean data;
    private int code;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {

        /**
         * Text, not a boolean, unlike the forced-update flag beside it.
         */
        private String update;
        /**
         * The field is named isForcedUpdate, but its accessors isForcedUpdate() and
         * setForcedUpdate() follow the bean pattern for a property named forcedUpdate. Readers
         * that go by field names and readers that go by accessors therefore see different names.
         */
        private boolean isForcedUpdate;
        private String version;
        private String description;
        private String apkUrl;

        public String getUpdate() {
            return update;
        }

        public void setUpdate(String update) {
            this.update = update;
        }

        public boolean isForcedUpdate() {
            return isForcedUpdate;
        }

        public void setForcedUpdate(boolean forcedUpdate) {
            isForcedUpdate = forcedUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }
    }
}
