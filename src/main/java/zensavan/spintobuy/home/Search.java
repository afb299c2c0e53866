package zensavan.spintobuy.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.GetSearch;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products whose names match the searched text (extra "searchdata"), in a two-column grid.
 */
public class Search extends AppCompatActivity {

    private String TAG = "search";
    private String searchdata = "";
    private RecyclerView recycler_prod;
    private ProdByCat_Adapter adapter;
    private ArrayList<ProdByCat_Model> itemModels = new ArrayList<>();
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_grid);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchdata = getIntent().getExtras().getString("searchdata");

        recycler_prod = findViewById(R.id.recycler_prod);
        recycler_prod.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_prod.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProdByCat_Adapter(this, itemModels);
        recycler_prod.setAdapter(adapter);

        getSearch();
    }

    public void getSearch() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            Call<GetSearch> call = new ServiceWrapper(null).getSeachCall("1234", searchdata);
            call.enqueue(new Callback<GetSearch>() {
                @Override
                public void onResponse(Call<GetSearch> call, Response<GetSearch> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            itemModels.clear();
                            for (GetSearch.Information prod : response.body().getInformation()) {
                                itemModels.add(new ProdByCat_Model(prod.getId(), prod.getName(), prod.getImgUrl(),
                                        prod.getMrp(), prod.getPrice(), prod.getShortDesc(), prod.getWPrice(),
                                        prod.getWQty(), prod.getAttr(), prod.getBrand(), prod.getOffpercent()));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            AppUtilits.displayMessage(Search.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Search.this, getString(R.string.failed_request));
                    }
                }

                @Override
                public void onFailure(Call<GetSearch> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Search.this, getString(R.string.failed_request));
                }
            });
        }
    }
}
