/*
 * Gson fills status, msg and a list of categories, each with id, name and image URL strings. A
 * reply without information leaves the list null rather than empty, so callers check before
 * iterating.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The shop's categories. */
public class GetCategory {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("information")
    private List<Information> information;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Information> getInformation() {
        return information;
    }

    public static class Information {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * The JSON key img_url maps to imgUrl; the annotation, not the Java name, decides which
         * key is read.
         */
        @SerializedName("img_url")
        private String imgUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
