/*
 * Gson fills status, msg and the list of cart lines, each a set of strings for id, name, weight,
 * image, price, quantity, size and colour. CartDetails copies every entry into a Cartitem_Model
 * when status is 1, iterating information directly.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The items of a cart. */
public class getCartDetails {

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
        @SerializedName("weight")
        private String weight;
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("price")
        private String price;
        /**
         * The quantity arrives as text, for example "2", and is copied to the model unchanged.
         */
        @SerializedName("qty")
        private String qty;
        @SerializedName("size")
        private String size;
        @SerializedName("color")
        private String color;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public String getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }
    }
}
