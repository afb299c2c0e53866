package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The products on a user's wishlist. */
public class getWishlist {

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
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("mrp")
        private String mrp;
        @SerializedName("price")
        private String price;
        @SerializedName("short_desc")
        private String shortDesc;
        @SerializedName("w_price")
        private String wPrice;
        @SerializedName("w_qty")
        private String wQty;
        @SerializedName("attr")
        private String attr;
        @SerializedName("brand")
        private String brand;
        @SerializedName("offpercent")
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

        public String getShortDesc() {
            return shortDesc;
        }

        public String getWPrice() {
            return wPrice;
        }

        public String getWQty() {
            return wQty;
        }

        public String getAttr() {
            return attr;
        }

        public String getBrand() {
            return brand;
        }

        public String getOffpercent() {
            return offpercent;
        }
    }
}
