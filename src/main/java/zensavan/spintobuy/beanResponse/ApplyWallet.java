/*
 * Gson fills status, msg and two price-related values; the amounts stay text, so callers parse
 * them before any arithmetic.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The shop's answer to applying wallet coins to a price. */
public class ApplyWallet {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    /**
     * The key wallatepply is spelled as the reply sends it; the field differs in name and is read
     * only through this annotation.
     */
    @SerializedName("wallatepply")
    private String walletApply;
    @SerializedName("newprice")
    private String newprice;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getWalletApply() {
        return walletApply;
    }

    public String getNewprice() {
        return newprice;
    }
}
