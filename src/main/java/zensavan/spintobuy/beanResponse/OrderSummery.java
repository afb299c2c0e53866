/*
 * Gson builds this from a cart summary reply: Information holds the money totals as strings plus a
 * list of ProdDetail lines. No total is recomputed here, so any relation between ordertotal and
 * subtotal, shippingfee, cgst and sgst comes from the server, not from this code. A missing
 * prod_details key leaves the list null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The totals and items of a cart. */
public class OrderSummery {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("information")
    private Information information;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Information getInformation() {
        return information;
    }

    public static class Information {
        @SerializedName("subtotal")
        private String subtotal;
        @SerializedName("shippingfee")
        private String shippingfee;
        /**
         * cgst and sgst are two separate tax amounts, each kept as its own string.
         */
        @SerializedName("cgst")
        private String cgst;
        @SerializedName("sgst")
        private String sgst;
        @SerializedName("ordertotal")
        private String ordertotal;
        @SerializedName("prod_details")
        private List<ProdDetail> prodDetails;

        public String getSubtotal() {
            return subtotal;
        }

        public String getShippingfee() {
            return shippingfee;
        }

        public String getCgst() {
            return cgst;
        }

        public String getSgst() {
            return sgst;
        }

        public String getOrdertotal() {
            return ordertotal;
        }

        public List<ProdDetail> getProdDetails() {
            return prodDetails;
        }
    }

    /**
     * Has the same fields as getCartDetails.Information except that it lacks the image URL and
     * adds cashon; the two are separate types, so a change to one does not reach the other.
     */
    public static class ProdDetail {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("weight")
        private String weight;
        @SerializedName("price")
        private String price;
        /**
         * The quantity is text, so summing quantities needs parsing first.
         */
        @SerializedName("qty")
        private String qty;
        @SerializedName("size")
        private String size;
        @SerializedName("color")
        private String color;
        /**
         * Read as raw text; this class gives its values no meaning.
         */
        @SerializedName("cashon")
        private String cashon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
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

        public String getCashon() {
            return cashon;
        }
    }
}
