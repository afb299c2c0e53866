/*
 * Gson fills status, msg and the signed-in user, reusing NewUserRegistration.Information, so
 * sign-in and registration expose the same user fields; a missing information object leaves
 * getInformation null.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The shop's answer to a sign-in: the user. */
public class userSignin {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("information")
    private NewUserRegistration.Information information;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public NewUserRegistration.Information getInformation() {
        return information;
    }
}
