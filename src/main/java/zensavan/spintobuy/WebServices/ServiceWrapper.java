/*
 * Builds a Retrofit client for the shop's web API and turns each public method into one backend
 * request, returned as an unexecuted Call that the caller must execute or enqueue. The constructor
 * creates the Retrofit instance once through getRetrofit and keeps the generated ServiceInterface
 * proxy, which every other method shares. Each request method wraps its String arguments as
 * text/plain RequestBody values through convertPlainString and forwards them, in a fixed order, to
 * the matching ServiceInterface method. All of them send a language value first: addtoCartCall and
 * addtowishlistcall take it from the caller, and every other method reads it from shared
 * preferences at call time.
 */
package zensavan.spintobuy.WebServices;

import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no state beyond the proxy, so one wrapper can serve many requests, but an interceptor
 * change needs a new instance.
 */
public class ServiceWrapper {
    /**
     * Set only in the constructor, so every method below depends on getRetrofit having succeeded
     * first.
     */
    private ServiceInterface mServiceInterface;

    /**
     * The interceptor may be null, in which case requests go out without it. The header logic is
     * fixed for this wrapper's lifetime because the client is built only here.
     */
    public ServiceWrapper(Interceptor mInterceptorheader) {
        mServiceInterface = getRetrofit(mInterceptorheader).create(ServiceInterface.class);
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance on each call and does not cache them.
     * Only the constructor uses the result, so each wrapper owns its own connection setup.
     */
    public Retrofit getRetrofit(Interceptor mInterceptorheader) {
        HttpLoggingInterceptor mInterceptor = new HttpLoggingInterceptor();
        mInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Both timeouts read their constants as seconds. If API_CONNECTION_TIMEOUT were 30, a
        // connection not established within 30 seconds would fail the Call through its failure
        // path.
        httpClient.connectTimeout(Constant.API_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        httpClient.readTimeout(Constant.API_READ_TIMEOUT, TimeUnit.SECONDS);
        // Skipping a null interceptor avoids passing null into OkHttp's interceptor list.
        if (mInterceptorheader != null) {
            httpClient.addInterceptor(mInterceptorheader);
        }
        OkHttpClient mOkHttpClient = httpClient.build();
        // A default Gson with no custom adapters or naming policy, so response bean fields must
        // match the JSON keys as Gson maps them by default.
        Gson gson = new GsonBuilder()
                .create();
        // The base URL is the two constants joined with no separator. Retrofit requires the result
        // to end in "/", so the second constant must end with one or build() throws.
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + Constant.SERVER_main_folder)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(mOkHttpClient)
                .build();
    }

    /**
     * The OTP is sent together with the registration fields, so the caller is expected to have
     * obtained it through verifyOTP first.
     */
    public Call<NewUserRegistration> newUserRegistrationCall(String fullname, String email, String phone, String username, String password, String otp) {
        // The language is read from preferences on every call, with "default" as the fallback when
        // no language is stored, so a changed setting applies to the next request without
        // rebuilding the wrapper.
        return mServiceInterface.NewUserRegistrationCall(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(fullname), convertPlainString(email), convertPlainString(phone), convertPlainString(username), convertPlainString(password),
                convertPlainString(otp));
    }

    /**
     * Returns a ForgotPassword bean, the same response type as UserForgotPassword, so both flows
     * parse the same reply shape.
     */
    public Call<ForgotPassword> verifyOTP(String phone) {
        return mServiceInterface.verifyOTP(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(phone));
    }

    /**
     * The phone number, not the username, is the sign-in identifier passed here.
     */
    public Call<userSignin> UserSigninCall(String phone, String password) {
        return mServiceInterface.UserSigninCall(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(phone), convertPlainString(password));
    }

    public Call<ForgotPassword> UserForgotPassword(String phone) {
        return mServiceInterface.UserForgotPassword(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(phone));
    }

    /**
     * Uses the user id rather than the phone, so the caller needs the id returned by an earlier
     * step.
     */
    public Call<NewPassword> UserNewPassword(String userid, String password) {
        return mServiceInterface.UserNewPassword(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(userid), convertPlainString(password));
    }

    /**
     * getCategoryfull and getCategory send identical arguments and differ only in the
     * ServiceInterface method they call.
     */
    public Call<GetCategory> getCategoryfull(String skey) {
        return mServiceInterface.getcategoryfull(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey));
    }

    public Call<GetCategory> getCategory(String skey) {
        return mServiceInterface.getcategory(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey));
    }

    /**
     * Returns GetProdByCat2, the same type as getProdbyCategory, so one parser fits both product
     * lists.
     */
    public Call<GetProdByCat2> getDiscountProd(String skey, String categoryid) {
        return mServiceInterface.getDiscountProd(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(categoryid));
    }

    public Call<GetProdByCat2> getProdbyCategory(String skey, String categoryid) {
        return mServiceInterface.getProdBycategory(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(categoryid));
    }

    /**
     * Returns GetProdByCat, which getProdbyCategoryLimit shares, unlike the GetProdByCat2 lists
     * above.
     */
    public Call<GetProdByCat> getCategoryHome(String skey, String categoryid) {
        return mServiceInterface.getCategoryHomeLimit(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(categoryid));
    }

    public Call<GetProdByCat> getProdbyCategoryLimit(String skey, String categoryid) {
        return mServiceInterface.getProdBycategoryLimit(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(categoryid));
    }

    public Call<ProdDetails_Res_Sec> getProdDetails_sec(String skey, String prodid) {
        return mServiceInterface.getProddetails_Sec(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(prodid));
    }

    /**
     * Unlike most methods here, the caller supplies the language, so it can differ from the stored
     * preference. Price and quantity are sent as text, and any numeric formatting is the caller's
     * job.
     */
    public Call<AddtoCart> addtoCartCall(String language, String skey, String prodid, String size, String color, String userid, String prodprice, String qty) {
        return mServiceInterface.addtocartcall(convertPlainString(language),
                convertPlainString(skey), convertPlainString(prodid), convertPlainString(size), convertPlainString(color), convertPlainString(userid),
                convertPlainString(prodprice), convertPlainString(qty));
    }

    /**
     * Takes the language as a parameter like addtoCartCall and reuses the AddtoCart response type.
     */
    public Call<AddtoCart> addtowishlistcall(String language, String skey, String prodid, String size, String color, String userid) {
        return mServiceInterface.addtowishlist(convertPlainString(language),
                convertPlainString(skey), convertPlainString(prodid), convertPlainString(size), convertPlainString(color), convertPlainString(userid));
    }

    /**
     * Sends both a quote id and a user id, and the same quote id is passed later to
     * getOrderSummerycall and placeOrdercall.
     */
    public Call<getCartDetails> getCartDetailsCall(String skey, String quoteid, String userid) {
        return mServiceInterface.getusercartcall(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(quoteid), convertPlainString(userid));
    }

    public Call<getWishlist> getuserWishlistCall(String skey, String userid) {
        return mServiceInterface.getuserwishlistcall(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid));
    }

    /**
     * The wishlist and cart delete methods send the same three values in the same order and both
     * return AddtoCart.
     */
    public Call<AddtoCart> deleteWishlistprod(String skey, String userid, String prodid) {
        return mServiceInterface.deleteWishlistProd(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(prodid));
    }

    public Call<AddtoCart> deletecartprod(String skey, String userid, String prodid) {
        return mServiceInterface.deleteCartProd(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(prodid));
    }

    /**
     * The new quantity is sent as text, so a value like "3" reaches the server exactly as the
     * caller formatted it.
     */
    public Call<EditCartItem> editcartprodqty(String skey, String userid, String prodid, String qty) {
        return mServiceInterface.editCartQty(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(prodid), convertPlainString(qty));
    }

    public Call<OrderSummery> getOrderSummerycall(String skey, String userid, String quoteid) {
        return mServiceInterface.getOrderSummerycall(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(quoteid));
    }

    /**
     * Returns NewPassword, the generic response type that deleteAddress and
     * updateUserNameEmailCall also use.
     */
    public Call<NewPassword> updateDefaultAddress(String skey, String userid, String defaultaddressid) {
        return mServiceInterface.updateDefaultAddress(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(defaultaddressid));
    }

    public Call<NewPassword> deleteAddress(String skey, String userid, String addressid) {
        return mServiceInterface.deleteAddress(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(addressid));
    }

    /**
     * The eleven values reach the ServiceInterface in declaration order, so reordering these
     * parameters without updating the interface would send fields under the wrong names.
     */
    public Call<AddNewAddress> addNewAddressCall(String skey, String userid, String fullname, String email, String address1, String address2,
                                                 String city, String state, String pincode, String phone) {
        return mServiceInterface.addnewAddresscall(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(fullname), convertPlainString(email),
                convertPlainString(address1), convertPlainString(address2), convertPlainString(city), convertPlainString(state),
                convertPlainString(pincode), convertPlainString(phone));
    }

    public Call<GetAddress> getUserAddresscall(String skey, String userid) {
        return mServiceInterface.getUserAddress(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid));
    }

    /**
     * Carries payment identifiers, the total, the quote, the delivery mode, extra shipping and the
     * wallet amount as plain strings, and no value is checked or computed here.
     */
    public Call<PlaceOrder> placeOrdercall(String skey, String userid, String paymentorderid, String paymentid, String addressid, String totalprice, String quoteid, String delivermode, String extraship, String wallet) {
        return mServiceInterface.PlaceOrderCall(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(paymentorderid), convertPlainString(paymentid),
                convertPlainString(addressid), convertPlainString(totalprice), convertPlainString(quoteid), convertPlainString(delivermode), convertPlainString(extraship), convertPlainString(wallet));
    }

    public Call<OrderHistoryAPI> getorderhistorycall(String skey, String userid) {
        return mServiceInterface.getorderHistorycall(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid));
    }

    public Call<GetOrderProductDetails> getorderproductcall(String skey, String userid, String orderid) {
        return mServiceInterface.getorderProductdetailscall(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(orderid));
    }

    /**
     * The rating travels as a string in "rates", so its numeric range is left to the caller and
     * the server.
     */
    public Call<ReviewSubmit> submitReviewCall(String skey, String productid, String userid, String usernames, String rates, String titles, String message) {
        return mServiceInterface.submitReview(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(productid), convertPlainString(userid), convertPlainString(usernames),
                convertPlainString(rates), convertPlainString(titles), convertPlainString(message));
    }

    public Call<GetSearch> getSearchCall(String skey, String searchterm) {
        return mServiceInterface.getSearchcall(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(searchterm));
    }

    /**
     * One endpoint serves several kinds of update, with the "type" argument telling the server
     * which one is meant.
     */
    public Call<NewPassword> updateUserNameEmailCall(String skey, String userid, String name, String email, String type) {
        return mServiceInterface.updateNameEmailcall(
                convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(name), convertPlainString(email), convertPlainString(type));
    }

    public Call<GetbannerModel> getbannerModelCall(String skey) {
        return mServiceInterface.getbannerimagecall(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")), convertPlainString(skey));
    }


    public Call<GetStoreSetting> getStoreSetting(String skey) {
        return mServiceInterface.getStoresetting(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")), convertPlainString(skey));
    }


    /**
     * The spin methods in this group share the SpinResult response type, so one parser handles
     * each reply.
     */
    public Call<SpinResult> getSpinResult(String skey, String userid, String phoneid, String coins) {
        return mServiceInterface.getspinResult(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(phoneid), convertPlainString(coins));
    }

    /**
     * Differs from getSpinResult only in the extra "type" argument and the endpoint it calls.
     */
    public Call<SpinResult> addCoinstowallet(String skey, String userid, String phoneid, String coins, String type) {
        return mServiceInterface.addCoinstoWallet(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(phoneid), convertPlainString(coins), convertPlainString(type));
    }

    public Call<SpinResult> getWalletDetails(String skey, String userid, String phoneid, String coins) {
        return mServiceInterface.getWalletDetails(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(phoneid), convertPlainString(coins));
    }


    /**
     * Sends the parent's id with the user's id so the server can credit the referring account.
     */
    public Call<SpinResult> addBonustoParentRefer(String skey, String userid, String parentid) {
        return mServiceInterface.addBonusToReferParent(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(parentid));
    }

    /**
     * Sends the order price for the server to weigh against the wallet balance, and ApplyWallet
     * carries the result.
     */
    public Call<ApplyWallet> applyWalletCall(String skey, String userid, String orderprice) {
        return mServiceInterface.applywalletcoins(convertPlainString(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default")),
                convertPlainString(skey), convertPlainString(userid), convertPlainString(orderprice));
    }


    /**
     * Every value sent by this class goes through here as a text/plain body. With no charset in
     * the media type, OkHttp 3 encodes the string as UTF-8 and adds that charset to the content
     * type.
     */
    public RequestBody convertPlainString(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }
}
