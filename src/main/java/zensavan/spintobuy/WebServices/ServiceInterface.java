/*
 * Declares the Retrofit endpoints of the shop server. Each method POSTs a multipart form to a PHP
 * script under app/, sending each argument as a named form part, and returns a Call that the
 * caller runs. The relative paths resolve against the base URL of the Retrofit instance that
 * creates this interface. Every method sends a language part first. Registration, sign-in,
 * forgot-password, new-password and OTP calls send no securecode. Several response types are
 * shared: AddtoCart by the cart and wishlist changes, SpinResult by the wallet calls, and
 * NewPassword by address and profile updates.
 */
package zensavan.spintobuy.WebServices;

import zensavan.spintobuy.beanResponse.AddNewAddress;
import zensavan.spintobuy.beanResponse.AddtoCart;
import zensavan.spintobuy.beanResponse.ApplyWallet;
import zensavan.spintobuy.beanResponse.EditCartItem;
import zensavan.spintobuy.beanResponse.ForgotPassword;
import zensavan.spintobuy.beanResponse.GetAddress;
import zensavan.spintobuy.beanResponse.GetCategory;
import zensavan.spintobuy.beanResponse.GetOrderProductDetails;
import zensavan.spintobuy.beanResponse.GetProdByCat;
import zensavan.spintobuy.beanResponse.GetProdByCat2;
import zensavan.spintobuy.beanResponse.GetSearch;
import zensavan.spintobuy.beanResponse.GetStoreSetting;
import zensavan.spintobuy.beanResponse.GetbannerModel;
import zensavan.spintobuy.beanResponse.NewPassword;
import zensavan.spintobuy.beanResponse.NewProdResponse;
import zensavan.spintobuy.beanResponse.NewUserRegistration;
import zensavan.spintobuy.beanResponse.OrderHistoryAPI;
import zensavan.spintobuy.beanResponse.OrderSummery;
import zensavan.spintobuy.beanResponse.PlaceOrder;
import zensavan.spintobuy.beanResponse.ProdDetails_Res_Sec;
import zensavan.spintobuy.beanResponse.ReviewSubmit;
import zensavan.spintobuy.beanResponse.SpinResult;
import zensavan.spintobuy.beanResponse.getCartDetails;
import zensavan.spintobuy.beanResponse.getWishlist;
import zensavan.spintobuy.beanResponse.userSignin;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ServiceInterface {

    /*
     * Get Store Setting
     */
        @POST("app/getstoredetails.php")
        @Multipart
        Call<GetStoreSetting> getStoresetting(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode);

        /**
         * Sends the same two parts as getcategoryfull and parses into the same GetCategory type;
         * only the script differs, so the choice of method decides what the server returns.
         */
        @POST("app/getcategory.php")
        @Multipart
        Call<GetCategory> getcategory(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode
        );

    /**
     * Same parts and response type as getcategory, posted to the full-category script.
     */
    @POST("app/getcategory_full.php")
    @Multipart
    Call<GetCategory> getcategoryfull(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode
    );


        /**
         * Sends the OTP as a plain form field next to the account fields, with no securecode part.
         */
        @POST("app/new_user_registration.php")
        @Multipart
        Call<NewUserRegistration> NewUserRegistrationCall(
                @Part("language") RequestBody language,
                @Part("fullname") RequestBody fullname,
                @Part("email") RequestBody email,
                @Part("phone") RequestBody phone,
                @Part("username") RequestBody username,
                @Part("password") RequestBody password,
                @Part("otp") RequestBody otp
        );

        /**
         * Signs in with phone and password; the username given at registration is not sent here.
         */
        @POST("app/user_signin.php")
        @Multipart
        Call<userSignin> UserSigninCall(
                @Part("language") RequestBody language,
                @Part("phone") RequestBody phone,
                @Part("password") RequestBody password
        );

        /**
         * Fetches banner images with only the two common parts.
         */
        @POST("app/getbannerimg.php")
        @Multipart
        Call<GetbannerModel> getbannerimagecall(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode
        );

        /**
         * Parses into GetProdByCat2, while the limit and home variants below parse into
         * GetProdByCat, so the two response classes are not interchangeable.
         */
        @POST("app/getcategory_product2.php")
        @Multipart
        Call<GetProdByCat2> getProdBycategory(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("catid") RequestBody catid
        );


    /**
     * Same three parts as getProdBycategory but a different script and response type.
     */
    @POST("app/getcategory_product_limit.php")
    @Multipart
    Call<GetProdByCat> getProdBycategoryLimit(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("catid") RequestBody catid
    );

    /**
     * Identical parts to getProdBycategoryLimit; only the script path differs.
     */
    @POST("app/getcategory_home2.php")
    @Multipart
    Call<GetProdByCat> getCategoryHomeLimit(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("catid") RequestBody catid
    );

        /**
         * The product id part is named prodid, without the underscore used by the review, wishlist
         * and cart calls.
         */
        @POST("app/getproductdetails_sec.php")
        @Multipart
        Call<ProdDetails_Res_Sec> getProddetails_Sec(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("prodid") RequestBody prodid
        );

        /**
         * Takes no category or user, only the two common parts.
         */
        @POST("app/getnewproduct_sec.php")
        @Multipart
        Call<NewProdResponse> getNewProduct(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode
        );

        /**
         * Shares the GetProdByCat2 response type and the catid part with getProdBycategory.
         */
        @POST("app/getdiscount_prod.php")
        @Multipart
        Call<GetProdByCat2> getDiscountProd(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("catid") RequestBody catid
        );

        /**
         * Rating, title and feedback all travel as text parts, so the caller turns a numeric
         * rating into a RequestBody. The user name is sent alongside the user id.
         */
        @POST("app/add_review.php")
        @Multipart
        Call<ReviewSubmit> submitReview(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("prod_id") RequestBody prod_id,
                @Part("user_id") RequestBody user_id,
                @Part("user_name") RequestBody user_name,
                @Part("rating") RequestBody rating,
                @Part("title") RequestBody title,
                @Part("feedback") RequestBody feedback
        );

        /**
         * Fetches the wishlist for the given user_id.
         */
        @POST("app/getuserwishlist.php")
        @Multipart
        Call<getWishlist> getuserwishlistcall(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("user_id") RequestBody user_id
        );

        /**
         * Parses into AddtoCart like the cart calls. It sends size and color as cart add does, but
         * no price or quantity.
         */
        @POST("app/add_prod_into_wishlist.php")
        @Multipart
        Call<AddtoCart> addtowishlist(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("prod_id") RequestBody prod_id,
                @Part("size") RequestBody size,
                @Part("color") RequestBody color,
                @Part("user_id") RequestBody user_id
        );

        /**
         * Parameter order here is user_id then prod_id, the reverse of addtowishlist. Since both
         * are RequestBody, a swapped call still compiles but sends the wrong values under each
         * name.
         */
        @POST("app/deletewishlistitem.php")
        @Multipart
        Call<AddtoCart> deleteWishlistProd(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("user_id") RequestBody user_id,
                @Part("prod_id") RequestBody prod_id
        );

        /**
         * The quote id travels under the part name qoute_id, as spelled; only the Java parameter
         * is called quoteid.
         */
        @POST("app/getusercartdetails.php")
        @Multipart
        Call<getCartDetails> getusercartcall(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("qoute_id") RequestBody quoteid,
                @Part("user_id") RequestBody user_id
        );

        /**
         * Sends the product price from the client along with the quantity, which is named qty
         * here.
         */
        @POST("app/add_prod_into_cart.php")
        @Multipart
        Call<AddtoCart> addtocartcall(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("prod_id") RequestBody prod_id,
                @Part("size") RequestBody size,
                @Part("color") RequestBody color,
                @Part("user_id") RequestBody user_id,
                @Part("prod_price") RequestBody prodprice,
                @Part("qty") RequestBody quantity
        );

        /**
         * Same four parts as deleteWishlistProd, posted to the cart script instead.
         */
        @POST("app/deletecartitem.php")
        @Multipart
        Call<AddtoCart> deleteCartProd(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("user_id") RequestBody user_id,
                @Part("prod_id") RequestBody prod_id
        );

        /**
         * The quantity part is named prod_qty, not qty as in addtocartcall.
         */
        @POST("app/editcartitem.php")
        @Multipart
        Call<EditCartItem> editCartQty(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("user_id") RequestBody user_id,
                @Part("prod_id") RequestBody prod_id,
                @Part("prod_qty") RequestBody prod_qty
        );

        /**
         * The search term is sent as the search part.
         */
        @POST("app/getsearch.php")
        @Multipart
        Call<GetSearch> getSearchcall(
                @Part("language") RequestBody language,
                @Part("securecode") RequestBody securecode,
                @Part("search") RequestBody search
        );

    /*
     *
     * Wallet Wallet Wallet
     * */
    @POST("app/getspinresult.php")
    @Multipart
    Call<SpinResult> getspinResult(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("userid") RequestBody userid,
            @Part("phoneid") RequestBody phoneid,
            @Part("coins") RequestBody coins
    );


    /**
     * Same parts and SpinResult response as getspinResult, except that the user part is named
     * user_id instead of userid.
     */
    @POST("app/getwalletdetails.php")
    @Multipart
    Call<SpinResult> getWalletDetails(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody userid,
            @Part("phoneid") RequestBody phoneid,
            @Part("coins") RequestBody coins
    );

    /**
     * Lists the addresses for user_id, using the underscore spelling.
     */
    @POST("app/getUserAddress.php")
    @Multipart
    Call<GetAddress> getUserAddress(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody userid
    );

    /**
     * Matches getspinResult's parts, including userid without an underscore, and adds a type part.
     */
    @POST("app/add_coinstowallet.php")
    @Multipart
    Call<SpinResult> addCoinstoWallet(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("userid") RequestBody userid,
            @Part("phoneid") RequestBody phoneid,
            @Part("coins") RequestBody coins,
            @Part("type") RequestBody type
    );

    /**
     * Takes eleven positional RequestBody arguments, so the caller's argument order must match
     * this list exactly. Nothing at compile time catches a swap.
     */
    @POST("app/add_address.php")
    @Multipart
    Call<AddNewAddress> addnewAddresscall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("fullname") RequestBody fullname,
            @Part("email") RequestBody email,
            @Part("address1") RequestBody address1,
            @Part("address2") RequestBody address2,
            @Part("city") RequestBody city,
            @Part("state") RequestBody state,
            @Part("pincode") RequestBody pincode,
            @Part("phone") RequestBody phone
    );

    /**
     * Parses into NewPassword, the same type used by updateDefaultAddress, UserNewPassword and
     * updateNameEmailcall.
     */
    @POST("app/delete_address.php")
    @Multipart
    Call<NewPassword> deleteAddress(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("address_id") RequestBody address_id
    );

    /**
     * Uses the qoute_id spelling for both the part and the Java parameter.
     */
    @POST("app/getordersummery.php")
    @Multipart
    Call<OrderSummery> getOrderSummerycall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("qoute_id") RequestBody qoute_id

    );

    /**
     * Sends the order price and user id but no quote id.
     */
    @POST("app/applywalletcoins.php")
    @Multipart
    Call<ApplyWallet> applywalletcoins(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("orderprice") RequestBody orderprice
    );

    /**
     * The chosen address travels under default_addressid.
     */
    @POST("app/update_defaultaddress.php")
    @Multipart
    Call<NewPassword> updateDefaultAddress(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("default_addressid") RequestBody default_addressid
    );

    /**
     * Sends the referring parent's id as parentreferid and parses into SpinResult like the other
     * wallet calls.
     */
    @POST("app/addbonustoparentrefer.php")
    @Multipart
    Call<SpinResult> addBonusToReferParent(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("parentreferid") RequestBody parentreferid
    );

    /**
     * Takes eleven positional parts, covering the payment ids, address, total, quote (qoute_id
     * spelling), delivery mode, extra shipping and wallet coins. The argument order must match
     * this list.
     */
    @POST("app/placeorderapi.php")
    @Multipart
    Call<PlaceOrder> PlaceOrderCall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("paymentorder_id") RequestBody paymentorder_id,
            @Part("payment_id") RequestBody payment_id,
            @Part("address_id") RequestBody address_id,
            @Part("total_price") RequestBody total_price,
            @Part("qoute_id") RequestBody qoute_id,
            @Part("deliverymode") RequestBody deliverymode,
            @Part("extraship") RequestBody extraship,
            @Part("walletcoins") RequestBody walletcoins
    );

    /**
     * Fetches order history for user_id.
     */
    @POST("app/getorderhistory.php")
    @Multipart
    Call<OrderHistoryAPI> getorderHistorycall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id
    );

    /**
     * Fetches product details for one order, identified by order_id together with user_id.
     */
    @POST("app/getorderhistoryproddetails.php")
    @Multipart
    Call<GetOrderProductDetails> getorderProductdetailscall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("user_id") RequestBody user_id,
            @Part("order_id") RequestBody order_id
    );

    /**
     * Sends only language and phone, with no securecode, and parses into ForgotPassword like
     * verifyOTP.
     */
    @POST("app/user_forgot_password.php")
    @Multipart
    Call<ForgotPassword> UserForgotPassword(
            @Part("language") RequestBody language,
            @Part("phone") RequestBody phone
    );

    /**
     * Identifies the account by userid, not phone, and sends no securecode.
     */
    @POST("app/new_password.php")
    @Multipart
    Call<NewPassword> UserNewPassword(
            @Part("language") RequestBody language,
            @Part("userid") RequestBody userid,
            @Part("password") RequestBody password
    );

    /**
     * Posts only the phone to send_otp.php and parses into ForgotPassword.
     */
    @POST("app/send_otp.php")
    @Multipart
    Call<ForgotPassword> verifyOTP(
            @Part("language") RequestBody language,
            @Part("phone") RequestBody phone
    );

    /**
     * Sends name, email and an updatetype part together, with the user under the userid spelling.
     */
    @POST("app/edit_name_email.php")
    @Multipart
    Call<NewPassword> updateNameEmailcall(
            @Part("language") RequestBody language,
            @Part("securecode") RequestBody securecode,
            @Part("userid") RequestBody userid,
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("updatetype") RequestBody updatetype
    );



}
