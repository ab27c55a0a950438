/*
 * Maps the side menu reply for Gson: an envelope with a cache expiry time, request id and response
 * time around a SideMenuContentData. The content has three menu blocks, greenbar, flagship and
 * menu, which all share the MenuDTO shape, plus a list of title bar icons. Each MenuDTO splits its
 * entries into level1, promote, level2 and level3 lists, and only level1 uses NavigationTabData.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SideMenuData {
    /**
     * This is held as the raw string from cache_expire_time, and nothing here parses it or
     * compares it with the clock.
     */
    @SerializedName("cache_expire_time")
    private String cacheExpireTime;
    @SerializedName("data")
    private SideMenuContentData data;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("response_time")
    private String responseTime;

    public String getCacheExpireTime() {
        return cacheExpireTime;
    }

    public SideMenuContentData getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setCacheExpireTime(String cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public void setData(SideMenuContentData data) {
        this.data = data;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * This and the classes inside it are non-static inner classes, so building one by hand needs
     * an outer instance, as in sideMenuData.new SideMenuContentData(). The envelope's setData
     * replaces the whole block.
     */
    public class SideMenuContentData {
        @SerializedName("greenbar")
        private MenuDTO greenbar;
        @SerializedName("flagship")
        private MenuDTO flagship;
        @SerializedName("menu")
        private MenuDTO menu;
        @SerializedName("icon")
        private List<TitleBarIconData> icon;

        public MenuDTO getFlagship() {
            return flagship;
        }

        public MenuDTO getGreenbar() {
            return greenbar;
        }

        public List<TitleBarIconData> getIcon() {
            return icon;
        }

        public MenuDTO getMenu() {
            return menu;
        }

        public void setFlagship(MenuDTO flagship) {
            this.flagship = flagship;
        }

        public void setGreenbar(MenuDTO greenbar) {
            this.greenbar = greenbar;
        }

        public void setIcon(List<TitleBarIconData> icon) {
            this.icon = icon;
        }

        public void setMenu(MenuDTO menu) {
            this.menu = menu;
        }

        /**
         * There are no setters, so a MenuDTO's lists come from the level1, promote, level2 and
         * level3 JSON keys, and each is null when its key is absent.
         */
        public class MenuDTO {
            @SerializedName("level1")
            private List<NavigationTabData> level1;
            @SerializedName("promote")
            private List<NavigationClassificationTabData> promote;
            @SerializedName("level2")
            private List<NavigationClassificationTabData> level2;
            @SerializedName("level3")
            private List<NavigationClassificationTabData> level3;

            public List<NavigationTabData> getLevel1() {
                return level1;
            }

            public List<NavigationClassificationTabData> getLevel2() {
                return level2;
            }

            public List<NavigationClassificationTabData> getLevel3() {
                return level3;
            }

            public List<NavigationClassificationTabData> getPromote() {
                return promote;
            }
        }
        /**
         * picUrl and url are read from the pic_url and url keys. There are no setters, so an icon
         * cannot be changed after it is parsed.
         */
        public class TitleBarIconData {
            @SerializedName("pic_url")
            private String picUrl;
            @SerializedName("url")
            private String url;

            public String getPicUrl() {
                return picUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }


}
