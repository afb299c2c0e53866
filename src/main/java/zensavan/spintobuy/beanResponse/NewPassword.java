package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** A plain status and message from the shop. */
public class NewPassword {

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
