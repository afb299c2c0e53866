/*
 * Second checkout step: it shows the amounts received from the summary screen and the user's
 * default delivery address, and it lets wallet coins be applied before moving on to
 * PlaceOrderActivity. onResume rereads the amount strings from the launching intent, resets the
 * wallet state and then calls getUserAddress. That callback sets addressid and emailid from the
 * entry matching the server's default address id. applywallet sends the current total and, on
 * status 2, replaces totalamount with the server's new price and blocks further applies. The
 * continue button forwards every value as a string, and it does so only while totalamount is
 * neither null nor "0".
 */
package zensavan.spintobuy.cart;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.ApplyWallet;
import zensavan.spintobuy.beanResponse.GetAddress;

import instamojo.library.InstamojoPay;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Order_Summery_Address extends AppCompatActivity {

    private String TAG=" Order_Summery_Address";

    private TextView continuebtn;
    private TextView user_defaultaddress,change_address;
    private TextView total_price,delivery_value,amount_payable,price_value;
    IntentFilter filter;
    InstamojoPay instamojoPay;
    /**
     * Amounts are kept as the strings received. "0" marks that no usable amount is present and
     * blocks continue.
     */
    private String totalamount="0";
    /**
     * Holds the applied wallet amount with commas removed. It stays "0" until a status-2 wallet
     * response arrives and is reset on each resume.
     */
    private String walletvalue="0";
    private String emailid="none";
    private String extraship="0";
    private String shippingcharge="0";
    private String subtotal="0";
    /**
     * Public and static, so it is shared across instances. It is "0" whenever no address list is
     * returned, the address request fails or the intent cannot be read.
     */
    public static String  addressid="0";
    private String cashon="false";
    private Boolean gotoHomeflag=false;
    private Popup_Dialog progressDialog=new Popup_Dialog(this);
    /**
     * true allows a wallet request. A successful apply sets it to false, and each resume sets it
     * back to true.
     */
    private Boolean walletApplyFlag=true;
    private RelativeLayout apply_wallet;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summery_address);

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

        continuebtn=findViewById(R.id.continuebtn);
        user_defaultaddress=findViewById(R.id.user_defaultaddress);
        change_address=findViewById(R.id.change_address);
        total_price=findViewById(R.id.total_price);
        delivery_value=findViewById(R.id.delivery_value);
        amount_payable=findViewById(R.id.amount_payable) ;
        price_value=findViewById(R.id.price_value);
        apply_wallet=findViewById(R.id.apply_wallet);

        apply_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walletApplyFlag) applywallet();
            }
        });

        change_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving for the address screen triggers onResume on return, which reloads the
                // default address.
                Intent intent=new Intent(Order_Summery_Address.this,OrderAddress.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is on strings, so "0.00" passes and only a null value or the
                // exact text "0" blocks navigation.
                if (totalamount!=null && !totalamount.equalsIgnoreCase("0")){
                    Intent intent=new Intent(Order_Summery_Address.this,PlaceOrderActivity.class);
                    intent.putExtra("amount",totalamount);
                    intent.putExtra("shipcharge",shippingcharge);
                    intent.putExtra("subtotal",subtotal);
                    intent.putExtra("extraship",extraship);
                    intent.putExtra("emailid",emailid);
                    intent.putExtra("addressid",addressid);
                    intent.putExtra("cashon",cashon);
                    intent.putExtra("walletvalue",walletvalue);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here, together with rereading the intent amount below, undoes an earlier
        // wallet apply whenever the screen resumes. For example, after visiting the address screen
        // the total reverts to the original amount and the wallet can be applied again.
        walletApplyFlag=true;
        walletvalue="0";
        try {
            Intent intent= getIntent();
            // getExtras() returns null when the intent carries no extras, and the resulting
            // exception is handled by the catch below.
            totalamount=intent.getExtras().getString("amount");
            shippingcharge=intent.getExtras().getString("shipcharge");
            subtotal=intent.getExtras().getString("subtotal");
            extraship=intent.getExtras().getString("extraship");
            cashon=intent.getExtras().getString("cashon");
            total_price.setText("\u20B9 "+totalamount);
            amount_payable.setText("\u20B9 "+totalamount);
            price_value.setText("\u20B9 "+subtotal);
            delivery_value.setText("\u20B9 "+shippingcharge);
            getUserAddress();
        }catch (Exception e){
            // The fallback values keep continue disabled and clear any address choice.
            totalamount="0";
            addressid="0";
            total_price.setText("\u20B9 "+totalamount);
        }

    }

    //api call get address
    public void getUserAddress(){

        if (!NetworkUtility.isNetworkConnected(this)) { //if no network available
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper=new ServiceWrapper(null);
            Call<GetAddress> call=serviceWrapper.getUserAddresscall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"));
            call.enqueue(new Callback<GetAddress>() {
                @Override
                public void onResponse(Call<GetAddress> call, Response<GetAddress> response) {
                    progressDialog.dismiss();
                    if (response.body()!=null && response.isSuccessful()){
                        if (response.body().getStatus()==1){
                            // The label is switched to the change text whenever status is 1. An
                            // empty list then switches it back to the add-address text.
                            change_address.setText(R.string.change_delivery_address);
                            if ((response.body().getInformation().getAddressDetails()).size()>0){

                                // The loop runs from last to first without breaking, so if several
                                // entries match, the one nearest the start of the list is the one
                                // left shown.
                                for (int i=(response.body().getInformation().getAddressDetails()).size()-1;i>=0;i--){
                                    // equalsIgnoreCase is called on the address id, so a missing
                                    // default-address value matches no entry.
                                    if ((response.body().getInformation().getAddressDetails().get(i)).getAddressId().equalsIgnoreCase(response.body().getInformation().getDefaultaddress())){
                                        //set address
                                        addressid=(response.body().getInformation().getAddressDetails().get(i)).getAddressId();
                                        user_defaultaddress.setText((response.body().getInformation().getAddressDetails().get(i)).getFullname()+"\n"+
                                                (response.body().getInformation().getAddressDetails().get(i)).getAddress1()+" "+(response.body().getInformation().getAddressDetails().get(i)).getAddress2()+"\n"+
                                                (response.body().getInformation().getAddressDetails().get(i)).getCity()+" "+(response.body().getInformation().getAddressDetails().get(i)).getState()+"\n"+
                                                (response.body().getInformation().getAddressDetails().get(i)).getPincode()+"\n"+
                                                (response.body().getInformation().getAddressDetails().get(i)).getPhone()+"\n"+
                                                (response.body().getInformation().getAddressDetails().get(i)).getEmail());

                                        // If no entry matches, emailid and addressid keep whatever
                                        // values they held before.
                                        emailid=(response.body().getInformation().getAddressDetails().get(i)).getEmail();
                                    }
                                }


                            }else {
                                addressid="0";
                                emailid="none";
                                user_defaultaddress.setText("");
                                change_address.setText(R.string.add_address);
                            }


                        }else {
                            addressid="0";
                            emailid="none";
                            user_defaultaddress.setText("");
                            change_address.setText(R.string.add_address);
                            AppUtilits.displayMessage(Order_Summery_Address.this,response.body().getMsg());
                        }

                    }else {
                        // For an unsuccessful reply or an empty body, only a message is shown and
                        // the address fields keep their previous values.
                        AppUtilits.displayMessage(Order_Summery_Address.this, getString(R.string.network_error));
                    }


                }

                @Override
                public void onFailure(Call<GetAddress> call, Throwable t) {
                    // On failure, the address is cleared but the change-address label is left as
                    // it was.
                    addressid="0";
                    emailid="none";
                    user_defaultaddress.setText("");
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Order_Summery_Address.this, getString(R.string.fail_togetaddress));
                }
            });

        }

    }

    //api call apply wallet
    public void applywallet(){

        if (!NetworkUtility.isNetworkConnected(this)) { //if no network available
            AppUtilits.showCustomDialog(this,getString(R.string.info),getString(R.string.network_not_connected),getString(R.string.ok));
        } else {
            progressDialog.show();
            ServiceWrapper service=new ServiceWrapper(null);
            // The current total string is sent as it is, so the server computes the reduction from
            // the amount shown.
            Call<ApplyWallet> call=service.applyWalletCall("1234",SharePreferenceUtils.getInstance().getString("USER_DATA"),totalamount);
            call.enqueue(new Callback<ApplyWallet>() {
                @Override
                public void onResponse(Call<ApplyWallet> call, Response<ApplyWallet> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {

                        // On status 2, the wallet amount and new price have their commas stripped,
                        // so for example "1,050.00" becomes "1050.00" before being shown and
                        // forwarded.
                        if (response.body().getStatus() == 2){ //applied successfully
                            walletvalue=response.body().getWalletApply().replace(",","");
                            walletApplyFlag=false;
                            totalamount=response.body().getNewprice().replace(",","");
                            total_price.setText("₹ "+totalamount);
                            amount_payable.setText("₹ "+totalamount);
                            AppUtilits.showCustomDialog(Order_Summery_Address.this,getString(R.string.apply_wallet_coins),response.body().getMsg(),getString(R.string.ok));
                        }else if (response.body().getStatus() == 1){
                            AppUtilits.showCustomDialog(Order_Summery_Address.this,getString(R.string.apply_wallet_coins),response.body().getMsg(),getString(R.string.ok));
                        }else if (response.body().getStatus() == 3){
                            AppUtilits.showCustomDialog(Order_Summery_Address.this,getString(R.string.apply_wallet_coins),response.body().getMsg(),getString(R.string.ok));
                        }

                    }


                }

                @Override
                public void onFailure(Call<ApplyWallet> call, Throwable t) {
                    progressDialog.dismiss();
                    // A failed call shows the same not-connected text as the offline case, and the
                    // error is logged.
                    AppUtilits.showCustomDialog(Order_Summery_Address.this,getString(R.string.info),getString(R.string.network_not_connected),getString(R.string.ok));
                    Log.e(TAG, " apply wallet error "+t.toString());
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
