/*
 * Typed result with the same two-level shape as AppItemResult: app id, item id and business type
 * sit in AppItemWrapperData. The innermost data field holds an AppItemInfoWrapper instead of an
 * AppItemInfo. Reach it through getData().getData(); either level may be null when unset.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * APP实例外层包装
 */
public class AppItemWrapperResult extends TouguBaseResult {

    private AppItemWrapperData data;

    public AppItemWrapperData getData() {
        return data;
    }

    public void setData(AppItemWrapperData data) {
        this.data = data;
    }

    public static class AppItemWrapperData {
        private int appId;
        private String appItemId;
        private int bizType;
        /**
         * The inner payload is an AppItemInfoWrapper. This is the only field whose type differs
         * from AppItemResult.AppItemData.
         */
        private AppItemInfoWrapper data;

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

        public AppItemInfoWrapper getData() {
            return data;
        }

        public void setData(AppItemInfoWrapper data) {
            this.data = data;
        }
    }
}
