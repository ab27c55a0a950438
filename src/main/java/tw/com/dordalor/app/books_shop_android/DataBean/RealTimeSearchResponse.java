/*
 * Maps a real-time search reply for Gson as a header and a body. The header has a status code, a
 * message and mtime; the body has a found total, a keyword list and a recommender block. The
 * recommender holds catIds, catNames and pcatIds as string lists, plus flagship store entries.
 * SearchKeywordsItem also serves as a row type: besides the keyword fields read from JSON it
 * carries itemType and single-string versions of the recommender and flagship fields, and the
 * three public constants tell the kinds of row apart.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RealTimeSearchResponse {
    /**
     * KEY_WORDS_ITEM equals the default itemType of SearchKeywordsItem, so a new item counts as a
     * keyword row. RECOMMENDER_ITEM and FLAG_SHIP_STORES_ITEM are set by passing 2 or 3 to
     * setItemType.
     */
    public static int KEY_WORDS_ITEM = 1;
    public static int RECOMMENDER_ITEM = 2;
    public static int FLAG_SHIP_STORES_ITEM = 3;


    @SerializedName("responseHeader")
    private RealTimeSearchResponseHeader responseHeader;
    @SerializedName("responseBody")
    private RealTimeSearchResponseBody responseBody;


    public static class RealTimeSearchResponseBody {
        @SerializedName("foundTotal")
        private Integer foundTotal;
        @SerializedName("keywords")
        private List<SearchKeywordsItem> keywords;
        @SerializedName("recommender")
        private RecommenderItem recommender;

        public Integer getFoundTotal() {
            return foundTotal;
        }

        public RecommenderItem getRecommender() {
            return recommender;
        }

        /**
         * The getter is named after the element type while the setter is setKeywords. Both use the
         * field filled from the keywords key.
         */
        public List<SearchKeywordsItem> getSearchKeywordsItem() {
            return keywords;
        }

        public void setFoundTotal(Integer foundTotal) {
            this.foundTotal = foundTotal;
        }


        public void setKeywords(List<SearchKeywordsItem> keywords) {
            this.keywords = keywords;
        }

        /**
         * This is a non-static inner class whose package-private fields have getters only, so its
         * values come from the JSON keys pic_url, title and url.
         */
        public class flagShipStoresItem {
            @SerializedName("pic_url")
            String pic_url;
            @SerializedName("title")
            String title;
            @SerializedName("url")
            String url;

            public String getPic_url() {
                return pic_url;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * There are no setters, so every value is filled from the named JSON keys, and each list
         * is null when its key is missing.
         */
        public class RecommenderItem {
            @SerializedName("catIds")
            private List<String> catIds;
            @SerializedName("catNames")
            private List<String> catNames;
            @SerializedName("pcatIds")
            private List<String> pcatIds;
            @SerializedName("count")
            private Integer count;
            @SerializedName("flagshipStores")
            private List<flagShipStoresItem> flagshipStores;

            public List<String> getCatIds() {
                return catIds;
            }

            public List<String> getCatNames() {
                return catNames;
            }

            public Integer getCount() {
                return count;
            }

            public List<flagShipStoresItem> getFlagshipStores() {
                return flagshipStores;
            }

            public List<String> getPcatIds() {
                return pcatIds;
            }
        }

        public static class SearchKeywordsItem {
            @SerializedName("resultNum")
            private Integer resultNum;
            @SerializedName("keyword")
            private String keyword;
            @SerializedName("total")
            private Integer total;

            /**
             * itemType starts at 1, so an item that is parsed or built without setItemType has the
             * value of KEY_WORDS_ITEM.
             */
            private Integer itemType = 1;

            /**
             * These fields have the same names as the RecommenderItem lists and the
             * flagShipStoresItem pic_url and url, but each is a single String.
             */
            private String catIds;
            private String pcatIds;
            private String catNames;
            private String pic_url;
            private String url;

            public String getCatIds() {
                return catIds;
            }

            public String getCatNames() {
                return catNames;
            }

            public Integer getItemType() {
                return itemType;
            }


            public String getKeyword() {
                return keyword;
            }

            public String getPcatIds() {
                return pcatIds;
            }

            public String getPic_url() {
                return pic_url;
            }

            public Integer getResultNum() {
                return resultNum;
            }

            public Integer getTotal() {
                return total;
            }

            public String getUrl() {
                return url;
            }

            public void setCatIds(String catIds) {
                this.catIds = catIds;
            }


            public void setCatNames(String catNames) {
                this.catNames = catNames;
            }

            public void setItemType(Integer itemType) {
                this.itemType = itemType;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }


            public void setPcatIds(String pcatIds) {
                this.pcatIds = pcatIds;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setResultNum(Integer resultNum) {
                this.resultNum = resultNum;
            }

            public void setTotal(Integer total) {
                this.total = total;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }


    }

    /**
     * This is a non-static inner class with getters only. code and mtime are boxed, so a header
     * without those keys returns null, not 0.
     */
    public class RealTimeSearchResponseHeader {
        @SerializedName("code")
        private Integer code;
        @SerializedName("msg")
        private String msg;
        @SerializedName("mtime")
        private Integer mtime;

        public Integer getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public Integer getMtime() {
            return mtime;
        }
    }

    public RealTimeSearchResponseBody getResponseBody() {
        return responseBody;
    }

    public RealTimeSearchResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(RealTimeSearchResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(RealTimeSearchResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
