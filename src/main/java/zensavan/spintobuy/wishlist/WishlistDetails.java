package zensavan.spintobuy.wishlist;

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
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.getWishlist;
import zensavan.spintobuy.home.ProdByCat_Adapter;
import zensavan.spintobuy.home.ProdByCat_Model;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's wishlist in a two-column grid.
 */
public class WishlistDetails extends AppCompatActivity {

    private String TAG = "wishlist";
    private RecyclerView recycler_prod;
    private ProdByCat_Adapter adapter;
    private ArrayList<ProdByCat_Model> itemModels = new ArrayList<>();
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_grid);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wishlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recycler_prod = findViewById(R.id.recycler_prod);
        recycler_prod.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_prod.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProdByCat_Adapter(this, itemModels);
        recycler_prod.setAdapter(adapter);

        getWishlist();
    }

    public void getWishlist() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            Call<getWishlist> call = new ServiceWrapper(null).getuserWisshlistCall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"));
            call.enqueue(new Callback<getWishlist>() {
                @Override
                public void onResponse(Call<getWishlist> call, Response<getWishlist> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            itemModels.clear();
                            for (getWishlist.Information prod : response.body().getInformation()) {
                                itemModels.add(new ProdByCat_Model(prod.getId(), prod.getName(), prod.getImgUrl(),
                                        prod.getMrp(), prod.getPrice(), prod.getShortDesc(), prod.getWPrice(),
                                        prod.getWQty(), prod.getAttr(), prod.getBrand(), prod.getOffpercent()));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            AppUtilits.displayMessage(WishlistDetails.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(WishlistDetails.this, getString(R.string.failed_request));
                    }
                }

                @Override
                public void onFailure(Call<getWishlist> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(WishlistDetails.this, getString(R.string.failed_request));
                }
            });
        }
    }
}
