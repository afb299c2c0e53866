/*
 * Sign-up screen that validates name, email, phone and password, asks the server to send a code to
 * the phone, then hands all fields and the code to OTP_varify for verification. On creation it
 * applies the saved language. If a language is already saved and a user id is stored, it opens
 * HomeActivity. It also reads any Firebase dynamic link, storing the link's last path segment as
 * the referral parent and logging an analytics event. Both child screens are started with request
 * code 202, and a returned result of 202 closes this screen.
 */
package zensavan.spintobuy.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.DataValidation;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.ForgotPassword;
import zensavan.spintobuy.home.HomeActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The connection-failure callback only logs the result.
 */
public class SignUpActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private EditText fullname, phone_no, password, email;
    private LinearLayout layout_signin;
    private Button create_acc;
    private String TAG = "SignupActivity";

    /**
     * Becomes true once the server issues a code.
     */
    private Boolean otpenable = false;
    /**
     * Placeholder, replaced by the server's code before it is passed to OTP_varify.
     */
    private String otpvalue = "000000";
    private Popup_Dialog progressDialog = new Popup_Dialog(this);
    /**
     * Application context saved in onCreate and returned by getContext; it is null until the first
     * onCreate runs.
     */
    private static Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Used as the request code for both SigninActivity and OTP_varify; onActivityResult checks
     * only resultCode.
     */
    int activity_code = 202;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_two);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // When LANGUAGE is empty it is set to "default" and English is applied. The stored-user
        // check sits in the else branch, so it runs only once a language has already been saved.
        if (SharePreferenceUtils.getInstance().getString("LANGUAGE").equals("")) {
            SharePreferenceUtils.getInstance().saveString("LANGUAGE", "default");
            AppUtilits.setApplicationlanguage("en");
        } else {

            // "default" maps to English; any other stored value maps to Hindi.
            if (SharePreferenceUtils.getInstance().getString("LANGUAGE", "default").equalsIgnoreCase("default")) {
                AppUtilits.setApplicationlanguage("en");
            } else {
                AppUtilits.setApplicationlanguage("hi");
            }

            // already signin at home screen
            if (!SharePreferenceUtils.getInstance().getString("USER_DATA").equalsIgnoreCase("")) {
                // finish() does not stop the rest of onCreate, so views are still bound and the
                // dynamic link is still queried before the activity closes.
                Intent intenthome = new Intent(this, HomeActivity.class);
                intenthome.putExtra("from", "signup");
                startActivity(intenthome);
                finish();
            }
        }


        fullname = findViewById(R.id.fullname);
        phone_no = findViewById(R.id.phone_number);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        layout_signin = findViewById(R.id.layout_signin);
        create_acc = findViewById(R.id.create_account);

        create_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order: name, email, phone, password. The first failure
                // shows a warning and stops, and the code request is sent only when all pass.
                if (DataValidation.isNotValidFullName(fullname.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.full_name) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else if (DataValidation.isNotValidEmail(email.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.email) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else if (!DataValidation.isValidPhoneNumber(phone_no.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.phone_no) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else if (DataValidation.isNotValidPassword(password.getText().toString())) {
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.warning), getString(R.string.password) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else {
                    callOTPAPI();
                }
            }
        });

        layout_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this, SigninActivity.class);
                // If SigninActivity returns result 202, onActivityResult finishes this screen too.
                startActivityForResult(intent, activity_code);

            }
        });

        // check for dynamic link
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Log.e(TAG," accept link onscucceful ");
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            Log.e(TAG," deep link recieve is "+deepLink);
                            String referid = deepLink.toString();
                            try {
                                // Keeps the text after the last '/', so a link ending in
                                // "/ref/AB12" gives "AB12". With no '/', lastIndexOf gives -1 and
                                // the whole string is kept.
                                referid = referid.substring(referid.lastIndexOf('/') + 1);
                            } catch (Exception e) {
                                Log.e(TAG, " deeplink error " + e.toString());
                            }
                            // Overwrites any referral parent saved by an earlier link.
                            SharePreferenceUtils.getInstance().saveString("user_referparent",referid);
                            Bundle bundle = new Bundle();
                            // Logs the referral id as the sign-up method, with content type
                            // "Refer".
                            bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, referid);
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Refer");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "accept link getDynamicLink:onFailure", e);
                    }
                });


    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 202 is set by OTP_varify after a successful registration, and it closes this
        // screen whatever the request code.
        if (resultCode == 202) {
            finish();
        }
    }

    /**
     * Requests a code for the phone number currently typed. On status 1 it starts OTP_varify with
     * the code and all four fields, read again at response time, so edits made during the request
     * are what get passed.
     */
    public void callOTPAPI() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.showCustomDialog(this, getString(R.string.info), getString(R.string.network_not_connected), getString(R.string.ok));

        } else {

            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            Call<ForgotPassword> call = serviceWrapper.verifyOTP(
                    phone_no.getText().toString());
            call.enqueue(new Callback<ForgotPassword>() {
                @Override
                public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                    progressDialog.dismiss();
                    // A null body is treated as a failure even when the HTTP status is successful.
                    if (response.body() != null && response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {
                            otpenable = true;
                            otpvalue = response.body().getInformation().getOtp();
                            Intent intent = new Intent(SignUpActivity.this, OTP_varify.class);
                            intent.putExtra("otp", otpvalue);
                            intent.putExtra("phoneno", phone_no.getText().toString());
                            intent.putExtra("fullname", fullname.getText().toString());
                            intent.putExtra("email", email.getText().toString());
                            intent.putExtra("password", password.getText().toString());
                            startActivityForResult(intent, activity_code);
                        } else if (response.body().getStatus() == 2) {
                            AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        } else {
                            AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        }


                    } else {
                        AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                    }

                }

                @Override
                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.showCustomDialog(SignUpActivity.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of using the default back handling.
        finish();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed:" + connectionResult);
    }

}
