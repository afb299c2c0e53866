/*
 * Cart screen: onCreate builds the toolbar, the list and the checkout button, and every onResume
 * fetches the cart again. getCartDetails calls the service with the quote id and user data read
 * from shared preferences, then on a good reply rebuilds cartitemModels in place and notifies the
 * adapter. The adapter holds that same list object, which is why the list is cleared and refilled
 * rather than replaced. The empty message and the checkout button switch on whether any item was
 * added.
 */
package zensavan.spintobuy.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.getCartDetails;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Lists the items of the current quote; checkout opens the order summary. */
public class CartDetails extends AppCompatActivity {

    private String TAG = "cartdetails";
    private RecyclerView cart_recyclerview;
    private OrderSummery_Adapter cartAdapter;
    /**
     * Must stay the object handed to the adapter in onCreate; assigning a new list would leave the
     * adapter showing the old one.
     */
    private ArrayList<Cartitem_Model> cartitemModels = new ArrayList<>();
    private TextView cart_empty, checkout;
    /**
     * Built with this before onCreate has run, which works because Popup_Dialog creates its Dialog
     * only on the first show.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cart_empty = findViewById(R.id.cart_empty);
        checkout = findViewById(R.id.checkout);

        cart_recyclerview = findViewById(R.id.cart_recyclerview);
        cart_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cart_recyclerview.setItemAnimator(new DefaultItemAnimator());
        cartAdapter = new OrderSummery_Adapter(this, cartitemModels);
        cart_recyclerview.setAdapter(cartAdapter);

        // No extras are put on the intent; Order_Summery is started with nothing from this screen.
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartDetails.this, Order_Summery.class);
                startActivity(intent);
            }
        });
    }

    public void getCartDetails() {

        // With no connection nothing is requested, the progress dialog never shows and the list
        // keeps what it had.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            // The quote id and user data come from the preference keys QUOTE_ID and USER_DATA; a
            // key never saved yields an empty string, which is sent as it is.
            Call<getCartDetails> call = service.getCartDetailsCall("1234", SharePreferenceUtils.getInstance().getString("QUOTE_ID"),
                    SharePreferenceUtils.getInstance().getString("USER_DATA"));
            call.enqueue(new Callback<getCartDetails>() {
                @Override
                public void onResponse(Call<getCartDetails> call, Response<getCartDetails> response) {
                    // Dismissed first, so the spinner never outlives the reply whichever branch
                    // follows.
                    progressDialog.dismiss();
                    // A reply that parsed to no body is treated like an unsuccessful one and falls
                    // to the error message.
                    if (response.body() != null && response.isSuccessful()) {
                        // Clearing before the status check means any reply with a body empties the
                        // old list, even when its status is not 1.
                        cartitemModels.clear();
                        // Only status 1 adds items; for example, status 0 leaves the list empty,
                        // so the empty message shows and checkout hides.
                        if (response.body().getStatus() == 1) {
                            for (getCartDetails.Information item : response.body().getInformation()) {
                                cartitemModels.add(new Cartitem_Model(item.getId(), item.getName(), item.getWeight(), item.getImgUrl(),
                                        item.getPrice(), item.getQty(), item.getSize(), item.getColor()));
                            }
                        }
                        // Called once after the whole list is rebuilt, so the RecyclerView redraws
                        // from the new contents in one pass.
                        cartAdapter.notifyDataSetChanged();
                        // an empty cart, or any other status, shows the empty message instead of checkout
                        cart_empty.setVisibility(cartitemModels.size() > 0 ? View.GONE : View.VISIBLE);
                        checkout.setVisibility(cartitemModels.size() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // An unsuccessful reply or a missing body shows the network error and
                        // leaves the list as it was, since it was not cleared on this path.
                        AppUtilits.displayMessage(CartDetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<getCartDetails> call, Throwable t) {
                    // onFailure covers requests that could not complete or whose reply could not
                    // be converted; the list is left untouched.
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(CartDetails.this, getString(R.string.failed_request));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the cart each time the screen returns to
        // the foreground, such as coming back from the order summary.
        getCartDetails();
    }
}
