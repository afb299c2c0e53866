/*
 * Lists the signed-in user's saved addresses from the server, lets a tap make one the default, and
 * sends a new address from the form fields. onCreate wires the views and then calls
 * getUserAddress, which fills two parallel lists: the display text for the ArrayAdapter and the
 * matching address ids. A tap looks up the id at the tapped position and sends it to
 * updateDefaultAddress, which closes the screen when the server reports status 1. addNewAddress
 * posts the form and, on status 1, calls getUserAddress again so the new entry appears. Every
 * request shows the shared progress dialog and dismisses it in both callbacks.
 */
package zensavan.spintobuy.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.AddNewAddress;
import zensavan.spintobuy.beanResponse.GetAddress;
import zensavan.spintobuy.beanResponse.NewPassword;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's addresses: a tap makes one the default and closes; the form below adds a new one. */
public class OrderAddress extends AppCompatActivity {

    private String TAG = "orderaddress";
    private ListView address_list;
    private ArrayAdapter<String> addressAdapter;
    /**
     * Backing list of the adapter. The adapter holds this same list, so it must be changed in
     * place with clear and add and then followed by notifyDataSetChanged, not swapped for a new
     * list.
     */
    private ArrayList<String> addresslist = new ArrayList<>();
    // ids in the same order as addresslist
    private ArrayList<String> addressids = new ArrayList<>();
    /**
     * Form fields for a new address. Only fullname, address1, city and phone are checked for
     * content before sending.
     */
    private EditText fullname, email, address1, address2, city, state, pincode, phone;
    private TextView add_address;
    /**
     * One dialog is shared by all three requests. Each request shows it before enqueueing and
     * dismisses it in both onResponse and onFailure.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_address);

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

        fullname = findViewById(R.id.fullname);
        email = findViewById(R.id.email);
        address1 = findViewById(R.id.address1);
        address2 = findViewById(R.id.address2);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        pincode = findViewById(R.id.pincode);
        phone = findViewById(R.id.phone);
        add_address = findViewById(R.id.add_address);

        address_list = findViewById(R.id.address_list);
        addressAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addresslist);
        address_list.setAdapter(addressAdapter);
        address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes addressids directly. This only works while addressids and
                // addresslist keep the same length and order.
                updateDefaultAddress(addressids.get(position));
            }
        });

        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a field of only spaces counts as empty. Email,
                // address2, state and pincode may be left blank.
                if (fullname.getText().toString().trim().equals("") || address1.getText().toString().trim().equals("")
                        || city.getText().toString().trim().equals("") || phone.getText().toString().trim().equals("")) {
                    AppUtilits.displayMessage(OrderAddress.this, getString(R.string.checkout_fill_address));
                } else {
                    addNewAddress();
                }
            }
        });

        // The list starts empty and is filled when this asynchronous request returns.
        getUserAddress();
    }

    public void getUserAddress() {

        // When offline, only a message is shown and no request is made, so the list keeps whatever
        // it held.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // The value saved under USER_DATA selects whose addresses come back.
            Call<GetAddress> call = serviceWrapper.getUserAddresscall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"));
            call.enqueue(new Callback<GetAddress>() {
                @Override
                public void onResponse(Call<GetAddress> call, Response<GetAddress> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        // Both lists are cleared together on any successful reply. A status other
                        // than 1 therefore leaves an empty list rather than stale entries.
                        addresslist.clear();
                        addressids.clear();
                        if (response.body().getStatus() == 1) {
                            for (GetAddress.AddressDetail address : response.body().getInformation().getAddressDetails()) {
                                addressids.add(address.getAddressId());
                                // Each entry becomes four display lines: fullname; address1 and
                                // address2 joined by a space; city, state and pincode; phone. An
                                // empty address2 leaves a trailing space on the second line.
                                addresslist.add(address.getFullname() + "\n" + address.getAddress1() + " " + address.getAddress2() + "\n"
                                        + address.getCity() + " " + address.getState() + " " + address.getPincode() + "\n" + address.getPhone());
                            }
                        }
                        // This is called even when the list ended up empty, so the ListView drops
                        // its old rows.
                        addressAdapter.notifyDataSetChanged();
                    } else {
                        AppUtilits.displayMessage(OrderAddress.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<GetAddress> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(OrderAddress.this, getString(R.string.fail_togetaddress));
                }
            });
        }
    }

    public void updateDefaultAddress(String addressid) {

        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // The tapped id is sent together with the user value, and the reply status decides
            // what happens next.
            Call<NewPassword> call = serviceWrapper.updateDefaultAddress("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"), addressid);
            call.enqueue(new Callback<NewPassword>() {
                @Override
                public void onResponse(Call<NewPassword> call, Response<NewPassword> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // On success the screen closes and returns to whatever opened it. The
                            // address list is not reloaded on this path.
                            finish();
                        } else {
                            AppUtilits.displayMessage(OrderAddress.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(OrderAddress.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<NewPassword> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(OrderAddress.this, getString(R.string.failed_request));
                }
            });
        }
    }

    public void addNewAddress() {

        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // The raw, untrimmed field text is sent; the blank check in the click handler only
            // looked at trimmed copies.
            Call<AddNewAddress> call = serviceWrapper.addNewAddressCall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"),
                    fullname.getText().toString(), email.getText().toString(), address1.getText().toString(), address2.getText().toString(),
                    city.getText().toString(), state.getText().toString(), pincode.getText().toString(), phone.getText().toString());
            call.enqueue(new Callback<AddNewAddress>() {
                @Override
                public void onResponse(Call<AddNewAddress> call, Response<AddNewAddress> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        // The server's message is shown for both outcomes, and only status 1
                        // triggers a reload of the list.
                        AppUtilits.displayMessage(OrderAddress.this, response.body().getMsg());
                        if (response.body().getStatus() == 1) {
                            // The reload refills both lists, so the new address shows up with the
                            // id the server returns for it.
                            getUserAddress();
                        }
                    } else {
                        AppUtilits.displayMessage(OrderAddress.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<AddNewAddress> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(OrderAddress.this, getString(R.string.failed_request));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling. The toolbar's up arrow also ends up here.
        finish();
    }
}
