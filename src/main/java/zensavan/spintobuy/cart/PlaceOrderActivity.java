/*
 * Shows the amount due and places the order by one of two routes. onCreate reads the amount, extra
 * shipping, address id, wallet value and a cash-on-delivery flag from the launching intent. The
 * cash button calls placeOrder directly with mode "cod". The online button first runs an Instamojo
 * payment for the same amount and, on success, calls placeOrder with that payment's order and
 * payment ids and mode "online". placeOrder sends these values plus the stored quote id and user
 * value. On status 1 it resets the stored quote and cart count and opens order history as a fresh
 * task.
 */
package zensavan.spintobuy.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.PlaceOrder;
import zensavan.spintobuy.myaccount.OrderHistory;

import instamojo.library.InstamojoPay;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step: shows the payable amount and places the order, cash on delivery (when every item
 * allows it) or paid online through Instamojo.
 */
public class PlaceOrderActivity extends AppCompatActivity {

    private String TAG = "placeorder";
    private TextView payable_amount, cash_on_delivery, pay_online;
    /**
     * These defaults only last until onCreate. getStringExtra returns null for any extra the
     * caller left out, and that null replaces the default.
     */
    private String totalamount = "0";
    private String extraship = "0";
    private String addressid = "0";
    private String walletvalue = "0";
    private String cashon = "false";
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);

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

        payable_amount = findViewById(R.id.payable_amount);
        cash_on_delivery = findViewById(R.id.cash_on_delivery);
        pay_online = findViewById(R.id.pay_online);

        Intent intent = getIntent();
        totalamount = intent.getStringExtra("amount");
        extraship = intent.getStringExtra("extraship");
        addressid = intent.getStringExtra("addressid");
        walletvalue = intent.getStringExtra("walletvalue");
        cashon = intent.getStringExtra("cashon");

        payable_amount.setText("\u20B9 " + totalamount);
        // Only the exact string "true" shows the cash button; null, "false" or any other text
        // hides it.
        cash_on_delivery.setVisibility("true".equals(cashon) ? View.VISIBLE : View.GONE);

        cash_on_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No payment was made, so both payment ids are sent as empty strings.
                placeOrder("", "", "cod");
            }
        });

        pay_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount text is handed to Instamojo as it is. placeOrder is reached only from
                // onSuccess, so a payment that reports failure places no order.
                new InstamojoPay().start(PlaceOrderActivity.this, totalamount, new InstamojoPay.InstapayListener() {
                    @Override
                    public void onSuccess(String orderId, String paymentId) {
                        placeOrder(orderId, paymentId, "online");
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        // The reason text from the payment library is shown as the message.
                        AppUtilits.displayMessage(PlaceOrderActivity.this, reason);
                    }
                });
            }
        });
    }

    public void placeOrder(String paymentorderid, String paymentid, String delivermode) {

        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            // The argument order matters: payment order id, payment id, address id, amount, quote
            // id from preferences, delivery mode, extra shipping, then wallet value.
            Call<PlaceOrder> call = service.placeOrdercall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"),
                    paymentorderid, paymentid, addressid, totalamount, SharePreferenceUtils.getInstance().getString("QUOTE_ID"),
                    delivermode, extraship, walletvalue);
            call.enqueue(new Callback<PlaceOrder>() {
                @Override
                public void onResponse(Call<PlaceOrder> call, Response<PlaceOrder> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // the quote is used up: the next add to cart starts a new one
                            SharePreferenceUtils.getInstance().saveString("QUOTE_ID", "");
                            // The saved cart item count is reset to 0 together with the quote.
                            SharePreferenceUtils.getInstance().saveInt(" CART_ITEM_COUNT", 0);
                            // The order id from the reply fills in the placed-order message.
                            AppUtilits.displayMessage(PlaceOrderActivity.this, getString(R.string.checkout_order_placed, response.body().getInformation().getOrderId()));
                            Intent intent = new Intent(PlaceOrderActivity.this, OrderHistory.class);
                            // CLEAR_TASK with NEW_TASK drops every screen of the current task, so
                            // pressing back in order history cannot return to checkout.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // A status other than 1 keeps this screen open and shows the server's
                            // message in a dialog. The stored quote and count are not touched on
                            // this path.
                            AppUtilits.showCustomDialog(PlaceOrderActivity.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        }
                    } else {
                        AppUtilits.displayMessage(PlaceOrderActivity.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<PlaceOrder> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(PlaceOrderActivity.this, getString(R.string.failed_request));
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
