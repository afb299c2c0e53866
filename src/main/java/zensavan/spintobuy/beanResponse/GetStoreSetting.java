/*
 * Gson fills status, msg and a nested Information holding only the whatsapp string; other settings
 * in the reply are ignored because no field names them, and a missing information object leaves
 * getInformation null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The store's settings. */
public class GetStoreSetting {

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
        @SerializedName("whatsapp")
        private String whatsapp;

        public String getWhatsapp() {
            return whatsapp;
        }
    }
}
