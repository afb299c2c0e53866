/*
 * Gson builds this from an address reply: Information carries the default address value and a list
 * of AddressDetail rows, each a flat set of string fields. Keys absent from the JSON leave fields
 * null, the list included, so callers check it before iterating. Every value, pincode and phone
 * among them, stays a string, which keeps leading zeros.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A user's addresses and the default one. */
public class GetAddress {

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
         * The key detaultaddress is spelled as the reply sends it; the Java field uses a different
         * spelling, so only the annotation ties them.
         */
        @SerializedName("detaultaddress")
        private String defaultaddress;
        @SerializedName("address_details")
        private List<AddressDetail> addressDetails;

        public String getDefaultaddress() {
            return defaultaddress;
        }

        public List<AddressDetail> getAddressDetails() {
            return addressDetails;
        }
    }

    public static class AddressDetail {
        @SerializedName("address_id")
        private String addressId;
        @SerializedName("fullname")
        private String fullname;
        @SerializedName("email")
        private String email;
        @SerializedName("address1")
        private String address1;
        @SerializedName("address2")
        private String address2;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        /**
         * Kept as text so no digits are lost to numeric parsing.
         */
        @SerializedName("pincode")
        private String pincode;
        @SerializedName("phone")
        private String phone;

        public String getAddressId() {
            return addressId;
        }

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }

        public String getPhone() {
            return phone;
        }
    }
}
