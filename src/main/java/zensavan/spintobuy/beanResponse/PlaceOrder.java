/*
 * Gson fills status, msg and an Information object whose only field is the new order id as a
 * string; if the reply carries no information object, getInformation returns null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The shop's answer to a placed order. */
public class PlaceOrder {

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
        @SerializedName("order_id")
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
