/*
 * Holds app-wide constants: the server base URL, media folder, API timeouts, language identifiers
 * and the string keys for user and cart data that screens such as WalletActivity read through
 * SharePreferenceUtils.
 */
package zensavan.spintobuy.Utility;

public class Constant {

    /**
     * Read once when the class initializes, so the spintobuy.base_url system property must be set
     * before first use; the default ends with a slash so a path can be appended directly.
     */
    public static final String BASE_URL = System.getProperty("spintobuy.base_url", "https://www.shop.example/");
    public static final String SERVER_main_folder = "";
    public static final String SERVER_media_folder = "media/";

    public static final long API_READ_TIMEOUT = 901;
    public static final long API_CONNECTION_TIMEOUT = 1201;

    public static final String ENGLISH = "default";
    public static final String HINDI = "hindi";

    public static final String ENGLISH_xml = "en";
    public static final String HINDI_xml = "hi";

    public static final String LANGUAGE = "LANGUAGE";


    public static final String QUOTE_ID = "QUOTE_ID";
    /**
     * The key text starts with a space, so look it up through this constant rather than retyping
     * the string.
     */
    public static final String CART_ITEM_COUNT = " CART_ITEM_COUNT";



    // user data
    public static final String USER_DATA = "USER_DATA";
    public static final String USER_id = "USER_id";
    public static final String USER_name = "USER_name";
    public static final String USER_phone = "USER_phone";
    public static final String USER_email = "USER_email";
    public static final String USER_wallet = "USER_wallet";

    public static final String USER_spin_total = "user_spin_total";
    public static final String USER_spin_remain = "user_spin_remain";
    public static final String USER_spincount = "user_spincount";
    public static final String USER_referparent = "user_referparent";
    public static final String USER_phoneid = "USER_phoneid";
}
