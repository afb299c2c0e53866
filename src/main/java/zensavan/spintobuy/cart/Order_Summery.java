/*
 * Shows a summary of the current cart, fetched from the server each time the screen resumes, and
 * hands the totals on to Order_Summery_Address. onResume calls getUserCartDetails, which sends a
 * request with the stored user data and quote id. Its callback fills the amount views and parses
 * the order total, subtotal and shipping fee into floats. It also rebuilds the list behind the
 * adapter and derives cashon and the static cashonlist from each item's cash-on flag. The
 * place-order button does nothing until a response has set totalamount above zero. A response that
 * lists no items closes the screen.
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
import zensavan.spintobuy.beanResponse.OrderSummery;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Order_Summery extends AppCompatActivity {

    private String TAG="ordersummery";
    private TextView cgstvalue,sgstvalue,ordertotalvalue,subtotalvalue,shippingvalue;
    private TextView place_order;
    private RecyclerView item_recyclerview;
    private OrderSummery_Adapter orderSummeryAdapter;
    /**
     * The adapter built in onCreate holds this same list instance, so each response clears and
     * refills it in place rather than replacing it.
     */
    private ArrayList<Cartitem_Model> cartitemModels=new ArrayList<>();
    /**
     * Stays 0 until a response's order total parses, and the place-order guard relies on that.
     */
    private float totalamount=0;
    private float extrashiping=0;
    private float shippingcharge=0;
    private float subtotal=0;
    /**
     * Kept as the strings "true" or "false" because it is passed on as a string extra. Each fetch
     * sets it anew from the items it lists.
     */
    private String cashon="false";
    private Popup_Dialog progressDialog=new Popup_Dialog(this);
    /**
     * Static, so every instance and any other class share it. It holds the names of items whose
     * cash-on flag is "1" and is emptied at the start of each successful listing.
     */
    public static ArrayList<String> cashonlist=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summery);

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

        place_order=findViewById(R.id.place_order);
        subtotalvalue=findViewById(R.id.subtotal_value);
        shippingvalue=findViewById(R.id.shipping_value);
        cgstvalue=findViewById(R.id.order_cgst_value);
        sgstvalue=findViewById(R.id.order_sgst_value);
        ordertotalvalue=findViewById(R.id.order_total_value);

        item_recyclerview=findViewById(R.id.item_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        item_recyclerview.setLayoutManager(layoutManager);
        item_recyclerview.setItemAnimator(new DefaultItemAnimator());
        orderSummeryAdapter = new OrderSummery_Adapter(this, cartitemModels);
        item_recyclerview.setAdapter(orderSummeryAdapter);

        place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a successful fetch, or when the total parses to zero or less, are
                // ignored.
                if (totalamount>0){
                    Intent intent =new Intent(Order_Summery.this, Order_Summery_Address.class);
                    // Amounts travel as two-decimal strings with a point in any locale, for
                    // example 1234.5f becomes "1234.50". extrashiping is never assigned here, so
                    // it is always sent as "0.00".
                    intent.putExtra("amount", String.format(Locale.US,"%.2f",totalamount));
                    intent.putExtra("shipcharge",String.format(Locale.US,"%.2f",shippingcharge));
                    intent.putExtra("subtotal",String.format(Locale.US,"%.2f",subtotal));
                    intent.putExtra("extraship",String.format(Locale.US,"%.2f",extrashiping));
                    intent.putExtra("cashon",cashon);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

    }

    public void getUserCartDetails(){

        // When offline, only a message is shown and no request is sent.
        if (!NetworkUtility.isNetworkConnected(this)) { //if no network available
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service=new ServiceWrapper(null);
            // The user data and quote id are read from shared preferences at call time, so the
            // summary follows whatever is stored then.
            Call<OrderSummery> call=service.getOrderSummerycall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"),SharePreferenceUtils.getInstance().getString("QUOTE_ID"));
            call.enqueue(new Callback<OrderSummery>() {
                @Override
                public void onResponse(Call<OrderSummery> call, Response<OrderSummery> response) {
                    // The dialog is dismissed before any branching, so it closes on every response
                    // path.
                    progressDialog.dismiss();
                    if (response.body()!=null && response.isSuccessful()){
                        if ((response.body().getStatus())==1){
                            subtotalvalue.setText(response.body().getInformation().getSubtotal());
                            shippingvalue.setText(response.body().getInformation().getShippingfee());
                            cgstvalue.setText(response.body().getInformation().getCgst());
                            sgstvalue.setText(response.body().getInformation().getSgst());
                            // Any parse failure is swallowed here. Assignments made before the
                            // failing one keep their new values, and the rest keep their earlier
                            // ones.
                            try {
                                // Commas are stripped so that grouped amounts parse, for example
                                // "1,234.50" becomes 1234.5f, which Float.valueOf would otherwise
                                // reject.
                                String total=response.body().getInformation().getOrdertotal().replace(",","");
                                totalamount=Float.valueOf(total);
                                String subto=response.body().getInformation().getSubtotal().replace(",","");
                                subtotal=Float.valueOf(subto);
                                String shipchrg=response.body().getInformation().getShippingfee().replace(",","");
                                shippingcharge=Float.valueOf(shipchrg);

                            }catch (Exception e){
                            }
                            // The view shows the server's original string, commas included, not
                            // the parsed float.
                            ordertotalvalue.setText(response.body().getInformation().getOrdertotal());

                            // Both lists are cleared before refilling, so a re-resumed screen does
                            // not show items twice.
                            cartitemModels.clear();
                            cashonlist.clear();
                            // Reset per response, so cashon is "true" only if at least one item in
                            // this response has its flag at exactly "1".
                            cashon="false";
                            for (int i=0;i<response.body().getInformation().getProdDetails().size();i++){
                                cartitemModels.add(
                                        new Cartitem_Model(
                                                response.body().getInformation().getProdDetails().get(i).getId(),
                                                response.body().getInformation().getProdDetails().get(i).getName(),
                                                response.body().getInformation().getProdDetails().get(i).getWeight(),
                                                "",
                                                response.body().getInformation().getProdDetails().get(i).getPrice(),
                                                response.body().getInformation().getProdDetails().get(i).getQty(),
                                                response.body().getInformation().getProdDetails().get(i).getSize(),
                                                response.body().getInformation().getProdDetails().get(i).getColor()));

                                // This is an exact string match on "1", so values such as "01" or
                                // "true" do not count.
                                if (response.body().getInformation().getProdDetails().get(i).getCashon().equals("1")){
                                    cashon="true";
                                    cashonlist.add(response.body().getInformation().getProdDetails().get(i).getName());
                                }

                            }
                            // The adapter is notified before the empty check, so the list view
                            // matches the response even when the screen is about to close.
                            orderSummeryAdapter.notifyDataSetChanged();

                            // An empty cart closes this screen, but the amount views have already
                            // been filled.
                            if ((response.body().getInformation().getProdDetails()).size()<=0){
                                finish();
                            }
                        }else {
                            // On a non-1 status, only the server's message is shown and the
                            // amounts and list keep their previous contents.
                            AppUtilits.displayMessage(Order_Summery.this,response.body().getMsg());
                        }

                    }else {
                        AppUtilits.displayMessage(Order_Summery.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<OrderSummery> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Order_Summery.this, getString(R.string.fail_toordersummery));

                }
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is fetched again on every resume, so coming back from later steps reflects any
        // cart change.
        getUserCartDetails();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
