/*
 * Typed result whose data field holds an AppItemData, which carries an app id, an item id, a
 * business type and a nested AppItemInfo. The path to the info is getData().getData(), and each
 * level is null until its setter runs. No field is checked or defaulted beyond Java's zero values.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class AppItemResult extends TouguBaseResult {
    private AppItemData data;

    public AppItemData getData() {
        return data;
    }

    public void setData(AppItemData data) {
        this.data = data;
    }

    public static class AppItemData {
        private int appId;
        private String appItemId;
        private int bizType;
        /**
         * A second field named data, one level down. It holds the AppItemInfo itself, unlike the
         * outer field, which holds this wrapper.
         */
        private AppItemInfo data;

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getAppItemId() {
            return appItemId;
        }

        public void setAppItemId(String appItemId) {
            this.appItemId = appItemId;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public AppItemInfo getData() {
            return data;
        }

        public void setData(AppItemInfo data) {
            this.data = data;
        }
    }
}
