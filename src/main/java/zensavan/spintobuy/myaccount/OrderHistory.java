/*
 * Lists the signed-in user's orders. onCreate wires the toolbar and a ListView backed by orderlist
 * through an ArrayAdapter. getOrderHistory then asks the shop once for the orders of the user id
 * saved under USER_DATA. The Retrofit callback rewrites orderlist and notifies the adapter, and
 * when no rows remain the no_orders view is shown in the list's place.
 */
package zensavan.spintobuy.myaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.OrderHistoryAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's orders: id, date, total and status, one per row. */
public class OrderHistory extends AppCompatActivity {

    private String TAG = "orderhistory";
    private ListView order_list;
    private ArrayAdapter<String> orderAdapter;
    /**
     * Backing list of the ArrayAdapter; rows are changed here and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<String> orderlist = new ArrayList<>();
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        order_list = findViewById(R.id.order_list);
        orderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, orderlist);
        order_list.setAdapter(orderAdapter);
        // Shown whenever the adapter is empty: before the answer arrives, when offline, for a user
        // with no orders, and for a status other than 1.
        order_list.setEmptyView(findViewById(R.id.no_orders));

        // The request is made only in onCreate, so returning to this screen does not reload it
        // unless the activity is created again.
        getOrderHistory();
    }

    public void getOrderHistory() {

        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            // The user id that sign-in saved under USER_DATA decides whose orders come back.
            Call<OrderHistoryAPI> call = service.getorderhistorycall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"));
            call.enqueue(new Callback<OrderHistoryAPI>() {
                @Override
                public void onResponse(Call<OrderHistoryAPI> call, Response<OrderHistoryAPI> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        // Clearing before the status check means a status other than 1 empties the
                        // list and shows no_orders, not the shop's msg.
                        orderlist.clear();
                        if (response.body().getStatus() == 1) {
                            for (OrderHistoryAPI.Information order : response.body().getInformation()) {
                                // Each row is the checkout_order_row string filled with order id,
                                // date, total price and status, in that order of arguments.
                                orderlist.add(getString(R.string.checkout_order_row, order.getOrderId(), order.getDate(), order.getTotalPrice(), order.getStatus()));
                            }
                        }
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // A null body or a non-2xx reply shows network_error here, while a
                        // transport failure below shows failed_request; in both cases the rows
                        // already shown stay.
                        AppUtilits.displayMessage(OrderHistory.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<OrderHistoryAPI> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(OrderHistory.this, getString(R.string.failed_request));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
