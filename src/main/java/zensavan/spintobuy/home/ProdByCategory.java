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
import zensavan.spintobuy.beanResponse.GetProdByCat2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products of one category (extra "cat_id") in a two-column grid.
 */
public class ProdByCategory extends AppCompatActivity {

    private String TAG = "prodbycategory";
    private String cat_id = "";
    private RecyclerView recycler_prod;
    private ProdByCat_Adapter adapter;
    private ArrayList<ProdByCat_Model> itemModels = new ArrayList<>();
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_grid);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.products);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cat_id = getIntent().getExtras().getString("cat_id");

        recycler_prod = findViewById(R.id.recycler_prod);
        recycler_prod.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_prod.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProdByCat_Adapter(this, itemModels);
        recycler_prod.setAdapter(adapter);

        getProdByCat();
    }

    public void getProdByCat() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            Call<GetProdByCat2> call = new ServiceWrapper(null).getProdbyCategory("1234", cat_id);
            call.enqueue(new Callback<GetProdByCat2>() {
                @Override
                public void onResponse(Call<GetProdByCat2> call, Response<GetProdByCat2> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            itemModels.clear();
                            for (GetProdByCat2.Productdetail prod : response.body().getInformation().getProductdetails()) {
                                itemModels.add(new ProdByCat_Model(prod.getId(), prod.getName(), prod.getImgUrl(),
                                        prod.getMrp(), prod.getPrice(), prod.getShortDesc(), prod.getWPrice(),
                                        prod.getWQty(), prod.getAttr(), prod.getBrand(), prod.getOffpercent()));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            AppUtilits.displayMessage(ProdByCategory.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(ProdByCategory.this, getString(R.string.failed_request));
                    }
                }

                @Override
                public void onFailure(Call<GetProdByCat2> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(ProdByCategory.this, getString(R.string.failed_request));
                }
            });
        }
    }
}
