/*
 * Describes a two-level account menu mapped from JSON by Gson. It holds a version string and a
 * list of DataDTO entries, each with an id, a name, a URL, a visibility flag and a list of
 * FuncsDTO children of the same shape. At the second level the children list is untyped, so deeper
 * entries are not turned into FuncsDTO objects.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyaccountMenuData {

    /**
     * Null if the JSON lacks "data"; no default list is created.
     */
    @SerializedName("data")
    private List<DataDTO> data;
    @SerializedName("version")
    private String version;

    /**
     * Returns the same list object the bean holds, so edits made through it change this menu.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class DataDTO {
        @SerializedName("func_id")
        private String funcId;
        @SerializedName("func_name")
        private String funcName;
        @SerializedName("func_url")
        private String funcUrl;
        /**
         * Boxed Boolean, so a missing "show" key leaves null, and unboxing it in a condition
         * throws NullPointerException; callers check for null first.
         */
        @SerializedName("show")
        private Boolean show;
        /**
         * The children use FuncsDTO, which repeats these same five JSON keys.
         */
        @SerializedName("funcs")
        private List<FuncsDTO> funcs;

        public String getFuncId() {
            return funcId;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getFuncUrl() {
            return funcUrl;
        }

        public Boolean getShow() {
            return show;
        }

        public List<FuncsDTO> getFuncs() {
            return funcs;
        }

        public void setFuncId(String funcId) {
            this.funcId = funcId;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public void setFuncUrl(String funcUrl) {
            this.funcUrl = funcUrl;
        }

        public void setShow(Boolean show) {
            this.show = show;
        }

        public void setFuncs(List<FuncsDTO> funcs) {
            this.funcs = funcs;
        }

        public static class FuncsDTO {
            @SerializedName("func_id")
            private String funcId;
            @SerializedName("func_name")
            private String funcName;
            @SerializedName("func_url")
            private String funcUrl;
            @SerializedName("show")
            private Boolean show;
            /**
             * The element type is unknown here, so entries come back as whatever generic objects
             * Gson builds for them; cast them with care.
             */
            @SerializedName("funcs")
            private List<?> funcs;

            public String getFuncId() {
                return funcId;
            }

            public String getFuncName() {
                return funcName;
            }

            public String getFuncUrl() {
                return funcUrl;
            }

            public Boolean getShow() {
                return show;
            }

            public List<?> getFuncs() {
                return funcs;
            }

            public void setFuncId(String funcId) {
                this.funcId = funcId;
            }

            public void setFuncName(String funcName) {
                this.funcName = funcName;
            }

            public void setFuncUrl(String funcUrl) {
                this.funcUrl = funcUrl;
            }

            public void setShow(Boolean show) {
                this.show = show;
            }

            public void setFuncs(List<?> funcs) {
                this.funcs = funcs;
            }
        }
    }
}
