/*
 * Runs a name search against the shop and shows the results in the shared product grid, following
 * the same request-then-showProducts path as the other ProdGridActivity screens.
 */
package zensavan.spintobuy.home;

import zensavan.spintobuy.R;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.GetSearch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products whose names match the searched text (extra "searchdata"), in a two-column grid.
 */
public class Search extends ProdGridActivity {

    private String TAG = "search";

    @Override
    protected int titleRes() {
        return R.string.search;
    }

    @Override
    protected void requestProducts() {
        // The text comes from the "searchdata" extra; an intent without extras makes getExtras()
        // return null.
        String searchdata = getIntent().getExtras().getString("searchdata");
        Call<GetSearch> call = new ServiceWrapper(null).getSearchCall("1234", searchdata);
        call.enqueue(new Callback<GetSearch>() {
            @Override
            public void onResponse(Call<GetSearch> call, Response<GetSearch> response) {
                if (response.body() != null && response.isSuccessful()) {
                    // getInformation is passed whatever the status; showProducts reads it only
                    // when the status is 1.
                    showProducts(response.body().getStatus(), response.body().getMsg(), response.body().getInformation());
                } else {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<GetSearch> call, Throwable t) {
                showFailure();
            }
        });
    }
}
