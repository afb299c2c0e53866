/*
 * Gson builds this from a product detail reply with two top-level parts: information, the product
 * itself, and related, a sibling list of other products rather than a field inside information.
 * Information carries the long and short descriptions, both prices and the attribute text; Related
 * carries the listing fields plus a rating. All values are strings, and a missing related key
 * leaves the list null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One product with its related products. */
public class ProdDetails_Res_Sec {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("information")
    private Information information;
    @SerializedName("related")
    private List<Related> related;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Information getInformation() {
        return information;
    }

    public List<Related> getRelated() {
        return related;
    }

    public static class Information {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * fulldetail and shortDesc are two separate descriptions, both passed through unchanged.
         */
        @SerializedName("fulldetail")
        private String fulldetail;
        @SerializedName("short_desc")
        private String shortDesc;
        @SerializedName("mrp")
        private String mrp;
        @SerializedName("price")
        private String price;
        @SerializedName("offpercent")
        private String offpercent;
        /**
         * Raw attribute text; this class does not split it into options.
         */
        @SerializedName("attr")
        private String attr;
        @SerializedName("img_url")
        private String imgUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFulldetail() {
            return fulldetail;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getMrp() {
            return mrp;
        }

        public String getPrice() {
            return price;
        }

        public String getOffpercent() {
            return offpercent;
        }

        public String getAttr() {
            return attr;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class Related {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("mrp")
        private String mrp;
        @SerializedName("price")
        private String price;
        /**
         * A rating exists only on related products, not on the main product, and comes as a
         * string.
         */
        @SerializedName("rating")
        private String rating;
        /**
         * Related reads its discount from the key offpercentt, with a doubled t, while Information
         * reads offpercent; each annotation must match the key its own part of the reply uses.
         */
        @SerializedName("offpercentt")
        private String offpercent;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMrp() {
            return mrp;
        }

        public String getPrice() {
            return price;
        }

        public String getRating() {
            return rating;
        }

        public String getOffpercent() {
            return offpercent;
        }
    }
}
