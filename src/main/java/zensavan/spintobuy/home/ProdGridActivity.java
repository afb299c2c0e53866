/*
 * Supplies the common screen for product lists: onCreate sets the toolbar title from titleRes and
 * builds a two-column RecyclerView over itemModels. When the device is online, it then shows the
 * progress dialog and calls the subclass's requestProducts. The subclass's callback must end in
 * showProducts or showFailure, each of which dismisses that dialog. itemModels is the state shared
 * between the adapter and showProducts.
 */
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
import zensavan.spintobuy.beanResponse.GetProdByCat2;

import java.util.ArrayList;
import java.util.List;

/**
 * A Toolbar over a two-column product grid; each screen that extends it asks the shop for its own
 * products and hands the answer to showProducts.
 */
public abstract class ProdGridActivity extends AppCompatActivity {

    private ProdByCat_Adapter adapter;
    private ArrayList<ProdByCat_Model> itemModels = new ArrayList<>();
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    /** The toolbar's title. */
    protected abstract int titleRes();

    /** Starts the shop request; its answer goes to showProducts or showFailure. */
    protected abstract void requestProducts();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_grid);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleRes());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recycler_prod = findViewById(R.id.recycler_prod);
        recycler_prod.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_prod.setItemAnimator(new DefaultItemAnimator());
        // showProducts clears and refills this same itemModels object and then notifies the
        // adapter, rather than building a new adapter.
        adapter = new ProdByCat_Adapter(this, itemModels);
        recycler_prod.setAdapter(adapter);

        // Offline, no request is made and the dialog is never shown, so the grid stays empty and
        // only the message appears.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            // The dialog is shown before the request starts, so the dismiss in showProducts or
            // showFailure always has a dialog to close.
            progressDialog.show();
            requestProducts();
        }
    }

    /** Fills the grid when the status is 1, else shows the shop's msg. */
    protected void showProducts(int status, String msg, List<GetProdByCat2.Productdetail> products) {
        progressDialog.dismiss();
        // With status 1 the list must be non-null; an empty list simply clears the grid.
        if (status == 1) {
            // Clearing first keeps a repeated answer from doubling the rows.
            itemModels.clear();
            for (GetProdByCat2.Productdetail prod : products) {
                itemModels.add(new ProdByCat_Model(prod.getId(), prod.getName(), prod.getImgUrl(),
                        prod.getMrp(), prod.getPrice(), prod.getShortDesc(), prod.getWPrice(),
                        prod.getWQty(), prod.getAttr(), prod.getBrand(), prod.getOffpercent()));
            }
            adapter.notifyDataSetChanged();
        } else {
            // Any other status leaves the earlier rows in place and shows the server's msg as
            // given.
            AppUtilits.displayMessage(this, msg);
        }
    }

    /**
     * Used alike for a null body, a non-2xx reply and a transport error, so the user sees the same
     * failed_request text for each.
     */
    protected void showFailure() {
        progressDialog.dismiss();
        AppUtilits.displayMessage(this, getString(R.string.failed_request));
    }
}
