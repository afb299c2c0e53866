/*
 * Fetches the products of one category and feeds them to the shared grid:
 * ProdGridActivity.onCreate calls requestProducts, and the asynchronous Retrofit answer goes to
 * showProducts or showFailure, both of which also dismiss the progress dialog.
 */
package zensavan.spintobuy.home;

import zensavan.spintobuy.R;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.GetProdByCat2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products of one category (extra "cat_id") in a two-column grid.
 */
public class ProdByCategory extends ProdGridActivity {

    private String TAG = "prodbycategory";

    @Override
    protected int titleRes() {
        return R.string.products;
    }

    @Override
    protected void requestProducts() {
        // getExtras() is null when the intent carries no extras, so the starting screen must put
        // "cat_id" in it.
        String cat_id = getIntent().getExtras().getString("cat_id");
        Call<GetProdByCat2> call = new ServiceWrapper(null).getProdbyCategory("1234", cat_id);
        call.enqueue(new Callback<GetProdByCat2>() {
            @Override
            public void onResponse(Call<GetProdByCat2> call, Response<GetProdByCat2> response) {
                if (response.body() != null && response.isSuccessful()) {
                    // The product list is read only for status 1; for any other status null is
                    // passed, and showProducts never iterates it then.
                    showProducts(response.body().getStatus(), response.body().getMsg(),
                            response.body().getStatus() == 1 ? response.body().getInformation().getProductdetails() : null);
                } else {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<GetProdByCat2> call, Throwable t) {
                showFailure();
            }
        });
    }
}
