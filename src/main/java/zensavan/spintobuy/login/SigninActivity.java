/*
 * Signs a user in by phone and password. The button checks both fields locally, then sendSigninReq
 * posts them to the shop through Retrofit. On status 1, the user's id, name, email, phone, wallet
 * and this device's ANDROID_ID are written to SharePreferenceUtils under fixed keys, and the home
 * screen opens in place of this one. Any other outcome shows an info dialog and leaves the user
 * here, and the progress dialog is visible only while a request is in flight.
 */
package zensavan.spintobuy.login;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.DataValidation;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.userSignin;
import zensavan.spintobuy.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SigninActivity extends AppCompatActivity {

    private EditText phone_no, password;
    private Button signin;
    private TextView create_account;
    private String TAG = "SigninActivity";

    /**
     * Shown in sendSigninReq and dismissed first thing in both callbacks, so a failed request does
     * not leave it on screen.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        phone_no = findViewById(R.id.phone_number);
        password = findViewById(R.id.password);
        signin = findViewById(R.id.signin);
        create_account = findViewById(R.id.create_account);

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is checked before the password, so only the first invalid field is
                // reported, and no request is sent until both pass.
                if (!DataValidation.isValidPhoneNumber(phone_no.getText().toString())) {
                    AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.warning), getString(R.string.phone_no) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else if (DataValidation.isNotValidPassword(password.getText().toString())) {
                    AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.warning), getString(R.string.password) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else {
                    sendSigninReq();
                }
            }
        });

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes sign-in from the back stack, so Back from sign-up does not return
                // here.
                Intent intent = new Intent(SigninActivity.this, SignUpActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void sendSigninReq() {
        // Offline, nothing is sent and no progress dialog appears.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.showCustomDialog(this, getString(R.string.info), getString(R.string.network_not_connected), getString(R.string.ok));
        } else {
            progressDialog.show();
            // The device's ANDROID_ID is not sent with the request; it is captured here so the
            // callback can store it as USER_phoneid after a success.
            final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            // Phone and password are read from the fields at send time; the click handler
            // validates them first, so any other caller must validate them itself.
            Call<userSignin> call = serviceWrapper.UserSigninCall(phone_no.getText().toString(), password.getText().toString());
            call.enqueue(new Callback<userSignin>() {
                @Override
                public void onResponse(Call<userSignin> call, Response<userSignin> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        // Status 1 means signed in, and only then is getInformation read.
                        if (response.body().getStatus() == 1) {
                            // USER_DATA holds the user id; OrderHistory and WishlistDetails send
                            // it as the user in their own requests.
                            SharePreferenceUtils.getInstance().saveString("USER_DATA", response.body().getInformation().getUserId());
                            SharePreferenceUtils.getInstance().saveString("USER_name", response.body().getInformation().getFullname());
                            SharePreferenceUtils.getInstance().saveString("USER_email", response.body().getInformation().getEmail());
                            SharePreferenceUtils.getInstance().saveString("USER_phone", response.body().getInformation().getPhone());
                            SharePreferenceUtils.getInstance().saveString("USER_phoneid", android_id);
                            SharePreferenceUtils.getInstance().saveString("USER_wallet", response.body().getInformation().getWallet());
                            Intent intent = new Intent(SigninActivity.this, HomeActivity.class);
                            // With CLEAR_TOP, any activities above an existing HomeActivity in the
                            // task are closed, instead of a second home being stacked over them.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Result 202 reaches the caller only if this screen was started for a
                            // result; it is set before finish so that it is delivered.
                            setResult(202);
                            finish();
                        } else {
                            // The shop's own msg explains the refusal, and the fields keep their
                            // input for another try.
                            AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        }
                    } else {
                        // A null body or a non-2xx reply gets the generic failed_request text, as
                        // does a transport error below.
                        AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                    }
                }

                @Override
                public void onFailure(Call<userSignin> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.showCustomDialog(SigninActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                }
            });
        }
    }
}
