/*
 * Shows the user's stored name, email and wallet coin balance and wires four panels. Share builds
 * a Firebase short dynamic link and sends it with an ACTION_SEND intent. Order history and address
 * open other screens. Help fetches the store settings over the network and opens a WhatsApp chat
 * with the number the server returns. Link building and the network request are asynchronous, so
 * their callbacks start activities later. The progress dialog field is shown when the help request
 * starts and dismissed on both of its completion paths.
 */
package zensavan.spintobuy.Wallet;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.GetStoreSetting;
import zensavan.spintobuy.cart.OrderAddress;
import zensavan.spintobuy.myaccount.OrderHistory;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity {

    private LinearLayout help, share, orderhistory, myaddress;
    private TextView username, email, coins;
    private String TAG = "wallet";
    /**
     * Built at field initialization with this activity, before onCreate runs; only the
     * store-setting request shows and dismisses it.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        username = findViewById(R.id.username);
        email = findViewById(R.id.email);
        coins = findViewById(R.id.coins);
        share = findViewById(R.id.share);
        orderhistory = findViewById(R.id.orderhistory);
        myaddress = findViewById(R.id.myacc_address);
        help = findViewById(R.id.help);


        // Profile values are read from preferences once here; nothing in this screen reloads them
        // if they change while it is open.
        username.setText(SharePreferenceUtils.getInstance().getString(Constant.USER_name));



        // An empty stored email leaves the field blank and shows the email hint instead.
        if (SharePreferenceUtils.getInstance().getString(Constant.USER_email).equalsIgnoreCase(""))
            email.setHint(R.string.email);
        else
            email.setText(SharePreferenceUtils.getInstance().getString(Constant.USER_email));

        // The wallet balance is shown exactly as the stored string, with no number formatting.
        coins.setText(SharePreferenceUtils.getInstance().getString(Constant.USER_wallet));



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts link building asynchronously; the long link it returns is not used here,
                // and sharing happens only when the short link arrives.
                createshortlink("123");


            }
        });



        orderhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(WalletActivity.this, OrderHistory.class);
                startActivity(intent);

            }
        });


        myaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(WalletActivity.this, OrderAddress.class);
                // Starts the address screen with FLAG_ACTIVITY_NEW_TASK, unlike the order history
                // panel, which starts its screen with no flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks connectivity, then requests store settings; the WhatsApp chat opens only
                // after the response arrives.
                getStoreSetting();

            }
        });

    }


    /**
     * Builds the long dynamic-link URL from the base URL, the stored USER_DATA value and the
     * package name, then asks Firebase to shorten it. The long URL is returned at once, before
     * shortening finishes; the short link is shared only from the completion callback.
     */
    public String createshortlink(String sharelinktext) {


        String sharelink = "https://links.shop.example/?" +
                "link=" + Constant.BASE_URL + SharePreferenceUtils.getInstance().getString(Constant.USER_DATA) +
                "&apn=" + getPackageName() +
                "&st=Spin To Buy- Shopping App" +
                "&sd=Get Free 500 Coins For Shopping At Discount Price" +
                "&si=http://www.shop.example/app/logo.png";



        Log.e(TAG, "share link text " + sharelink);

        // Passing this activity to addOnCompleteListener scopes the listener to the activity, so
        // Firebase drops it when the activity stops.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(sharelink))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // Failures are only logged; the user sees no message and nothing is
                        // shared.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();
                            Log.e(TAG, "short " + shortLink.toString());


                            // Shares the short link as plain text; with no chooser wrapper, the
                            // system picks the receiving app or asks the user.
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            sharingIntent.setType("text/plain");
                            startActivity(sharingIntent);

                        } else {
                            // Error
                            Log.e(TAG, "short " + "error ");

                        }
                    }
                });


        return sharelink;
    }

    /**
     * Without a connection it shows a message and returns before showing the progress dialog.
     * Otherwise it enqueues the request, and Retrofit runs the callbacks later on the main thread,
     * each of which dismisses the dialog first.
     */
    private void getStoreSetting() {

        if (!NetworkUtility.isNetworkConnected(this)) {

            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
            return;
        }

        progressDialog.show();

        Call<GetStoreSetting> call = new ServiceWrapper(null).getStoreSetting("1234");
        call.enqueue(new Callback<GetStoreSetting>() {
            @Override
            public void onResponse(Call<GetStoreSetting> call, Response<GetStoreSetting> response) {

                progressDialog.dismiss();

                // An empty body or a non-2xx status ends the request silently, with the dialog
                // dismissed and no message shown.
                if (response.body() == null || !response.isSuccessful()) {

                    return;
                }


                // Only status 1 counts as success; any other value shows the failed-request
                // message.
                if (response.body().getStatus() == 1) {


                    try {

                        // An empty number does nothing. A null number throws inside the try block
                        // and ends in the failed-request message.
                        if (!response.body().getInformation().getWhatsapp().equalsIgnoreCase("")) {

                            PackageManager packageManager = getPackageManager();
                            Intent i = new Intent(Intent.ACTION_VIEW);

                            // Concatenates the number exactly as received and URL-encodes only the
                            // message text in UTF-8, so its spaces become plus signs. The encode
                            // call can throw a checked exception, which is why this sits inside
                            // the try block.
                            String url = "https://api.whatsapp.com/send?phone="+response.body().getInformation().getWhatsapp()+"&text=" + URLEncoder.encode("Please send this message, we will get back to you shortly", "UTF-8");
                            // Restricts the intent to the WhatsApp app; if resolveActivity finds
                            // no match, nothing starts and no message is shown.
                            i.setPackage("com.whatsapp");
                            i.setData(Uri.parse(url));
                            if (i.resolveActivity(packageManager) != null) {
                                startActivity(i);
                            }
                        }

                    } catch (Exception e) {
                        AppUtilits.displayMessage(WalletActivity.this, getString(R.string.failed_request));
                    }


                } else {
                    AppUtilits.displayMessage(WalletActivity.this, getString(R.string.failed_request));
                }

            }

            @Override
            public void onFailure(Call<GetStoreSetting> call, Throwable t) {
                // A transport failure, such as a timeout, dismisses the dialog and shows the
                // failed-request message.
                progressDialog.dismiss();

                AppUtilits.displayMessage(WalletActivity.this, getString(R.string.failed_request));

            }
        });


    }
}
