/*
 * Gson fills status, msg and a nested Information object with the quote id and cart count; a reply
 * without information leaves getInformation null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The shop's answer to adding to the cart or wishlist. */
public class AddtoCart {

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
        /**
         * The JSON key is spelled qoute_id while the Java field is quoteId, so only this
         * annotation ties them.
         */
        @SerializedName("qoute_id")
        private String quoteId;
        @SerializedName("cart_count")
        private int cartCount;

        public String getQuoteId() {
            return quoteId;
        }

        public int getCartCount() {
            return cartCount;
        }
    }
}
