/*
 * Gson fills status, msg and a list of past orders, each holding id, date, total and status as
 * strings; a missing information key leaves the list null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A user's orders. */
public class OrderHistoryAPI {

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
        @SerializedName("order_id")
        private String orderId;
        /**
         * The date is kept as the raw text sent; no parsing or time zone handling happens here.
         */
        @SerializedName("date")
        private String date;
        @SerializedName("total_price")
        private String totalPrice;
        /**
         * This status is a string and is separate from the outer int status; both use the JSON key
         * status at different nesting levels.
         */
        @SerializedName("status")
        private String status;

        public String getOrderId() {
            return orderId;
        }

        public String getDate() {
            return date;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getStatus() {
            return status;
        }
    }
}
