/*
 * Gson fills status and msg from the reply by their serialized names; keys absent from the JSON
 * leave the int at 0 and the string null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The shop's answer to a new address. */
public class AddNewAddress {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
