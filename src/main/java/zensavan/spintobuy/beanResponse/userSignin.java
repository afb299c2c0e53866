package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

/** The shop's answer to a sign-in: the user. */
public class userSignin {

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
        @SerializedName("user_id")
        private String userId;
        @SerializedName("fullname")
        private String fullname;
        @SerializedName("email")
        private String email;
        @SerializedName("phone")
        private String phone;
        @SerializedName("wallet")
        private String wallet;

        public String getUserId() {
            return userId;
        }

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getWallet() {
            return wallet;
        }
    }
}
