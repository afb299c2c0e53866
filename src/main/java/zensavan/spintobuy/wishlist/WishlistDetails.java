/*
 * Shows the signed-in user's wishlist products in the shared product grid; it needs no intent
 * extras, since the user comes from the id sign-in saved under USER_DATA.
 */
package zensavan.spintobuy.wishlist;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.getWishlist;
import zensavan.spintobuy.home.ProdGridActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's wishlist in a two-column grid.
 */
public class WishlistDetails extends ProdGridActivity {

    private String TAG = "wishlist";

    @Override
    protected int titleRes() {
        return R.string.wishlist;
    }

    @Override
    protected void requestProducts() {
        Call<getWishlist> call = new ServiceWrapper(null).getuserWishlistCall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"));
        call.enqueue(new Callback<getWishlist>() {
            @Override
            public void onResponse(Call<getWishlist> call, Response<getWishlist> response) {
                if (response.body() != null && response.isSuccessful()) {
                    // The answer's getInformation list goes to showProducts unchanged, which reads
                    // it only for status 1; a null body or non-2xx reply counts as a failure.
                    showProducts(response.body().getStatus(), response.body().getMsg(), response.body().getInformation());
                } else {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<getWishlist> call, Throwable t) {
                showFailure();
            }
        });
    }
}
