package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The shop's answer about a wallet: the coins as text. */
public class SpinResult {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("information")
    private String information;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getInformation() {
        return information;
    }
}
