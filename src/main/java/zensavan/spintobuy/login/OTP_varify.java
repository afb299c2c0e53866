/*
 * Collects a verification code typed into six single-field boxes, checks it against the code
 * passed in by SignUpActivity, and on a match registers the user with the server. The launching
 * Intent's extras (name, phone, email, password, code) are held in fields until registration. A
 * verify click joins the six boxes and compares the result with otpvalue; a match calls
 * sendNewRegistrationReq, which stores the returned profile in SharePreferenceUtils, opens
 * HomeActivity and returns result 202. The resend button replaces otpvalue with a fresh server
 * code, and the activity is its own TextWatcher so typing advances focus between boxes.
 */
package zensavan.spintobuy.login;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.ForgotPassword;
import zensavan.spintobuy.beanResponse.NewUserRegistration;
import zensavan.spintobuy.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the TextWatcher for all six code boxes, so one set of callbacks serves every box.
 */
public class OTP_varify extends AppCompatActivity implements TextWatcher {

    private AppCompatButton resendotp, verify_otp;
    /**
     * The entered code is built by joining these boxes in order, 1 through 6.
     */
    private EditText otp_value1, otp_value2, otp_value3, otp_value4, otp_value5, otp_value6;
    private String TAG = "otp_varify";
    private String fullname = "";
    /**
     * Expected code: filled from the "otp" extra and replaced by callOTPAPI on resend; it is also
     * sent with the registration request.
     */
    private String otpvalue = "";
    private String phoneno = "";
    private String email = "";
    /**
     * Sign-up details are kept only in memory until sendNewRegistrationReq sends them.
     */
    private String password = "";

    private AppCompatButton submit;

    /**
     * One dialog is shared by both requests; it is shown before each call and dismissed in both
     * onResponse and onFailure.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);

        resendotp = findViewById(R.id.resend_otp);
        verify_otp = findViewById(R.id.verify_otp);
        otp_value1 = findViewById(R.id.otp_value1);
        otp_value2 = findViewById(R.id.otp_value2);
        otp_value3 = findViewById(R.id.otp_value3);
        otp_value4 = findViewById(R.id.otp_value4);
        otp_value5 = findViewById(R.id.otp_value5);
        otp_value6 = findViewById(R.id.otp_value6);

        otp_value1.addTextChangedListener(this);
        otp_value2.addTextChangedListener(this);
        otp_value3.addTextChangedListener(this);
        otp_value4.addTextChangedListener(this);
        otp_value5.addTextChangedListener(this);
        otp_value6.addTextChangedListener(this);

        Intent intent = getIntent();
        // Extra keys must match those put by SignUpActivity.callOTPAPI. The else branch resets
        // three fields; email and password keep their initial "".
        if (intent != null && !intent.getExtras().getString("otp").equals(null)) {
            fullname = intent.getExtras().getString("fullname");
            otpvalue = intent.getExtras().getString("otp");
            phoneno = intent.getExtras().getString("phoneno");
            email = intent.getExtras().getString("email");
            password = intent.getExtras().getString("password");
        } else {
            fullname = "";
            otpvalue = "";
            phoneno = "";
        }


        Log.e(TAG, " phone " + phoneno + " fullname " + fullname);

        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Empty boxes add nothing, so "1","2","3","4","5","6" gives "123456" but "1","2"
                // with four empty boxes gives just "12".
                String enteredOtp = otp_value1.getText().toString()
                        + otp_value2.getText().toString()
                        + otp_value3.getText().toString()
                        + otp_value4.getText().toString()
                        + otp_value5.getText().toString()
                        + otp_value6.getText().toString();

                // Only all-empty input reaches this branch; partial input falls through to the
                // comparison and fails there.
                if (TextUtils.isEmpty(enteredOtp)) {
                    AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), getString(R.string.otp) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else if (enteredOtp.trim().equals(otpvalue)) {
                    sendNewRegistrationReq();
                } else {
                    AppUtilits.displayMessage(OTP_varify.this, getString(R.string.otp_not_match));
                }
            }
        });

        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callOTPAPI();
            }
        });
    }

    /**
     * Asks the server to issue a new code for phoneno. On status 1 it swaps otpvalue, so an
     * earlier code no longer matches. Any other status shows the server's message. With no
     * network, no request is made.
     */
    public void callOTPAPI() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {

            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            Call<ForgotPassword> call = serviceWrapper.verifyOTP(
                    phoneno);
            call.enqueue(new Callback<ForgotPassword>() {
                @Override
                public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                    progressDialog.dismiss();
                    // A null body counts as a failed request even when the HTTP status is
                    // successful.
                    if (response.body() != null && response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {
                            otpvalue = response.body().getInformation().getOtp();

                        } else if (response.body().getStatus() == 2) {
                            AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        } else {
                            AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), response.body().getMsg(), getString(R.string.ok));
                        }

                    } else {
                        AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                    }

                }

                @Override
                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.showCustomDialog(OTP_varify.this, getString(R.string.info), getString(R.string.failed_request), getString(R.string.ok));
                }
            });
        }

    }

    /**
     * Sends every stored sign-up field plus the device ANDROID_ID and the matched code.
     */
    public void sendNewRegistrationReq() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.showCustomDialog(this, getString(R.string.info), getString(R.string.network_not_connected), getString(R.string.ok));
        } else {
            progressDialog.show();
            // Declared final so the response callback can store the same id as USER_phoneid.
            final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            Call<NewUserRegistration> callNewRegistration = serviceWrapper.newUserRegistrationCall(
                    fullname,
                    email,
                    phoneno,
                    android_id,
                    password,
                    otpvalue);
            callNewRegistration.enqueue(new Callback<NewUserRegistration>() {
                @Override
                public void onResponse(Call<NewUserRegistration> call, Response<NewUserRegistration> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        // Status 1 means the account was created. The returned profile is saved
                        // under the USER_* keys, and the USER_DATA key is what SignUpActivity
                        // later checks to skip straight to HomeActivity.
                        if (response.body().getStatus() == 1) {
                            SharePreferenceUtils.getInstance().saveString("USER_DATA", response.body().getInformation().getUserId());
                            SharePreferenceUtils.getInstance().saveString("USER_name", response.body().getInformation().getFullname());
                            SharePreferenceUtils.getInstance().saveString("USER_email", response.body().getInformation().getEmail());
                            SharePreferenceUtils.getInstance().saveString("USER_phone", response.body().getInformation().getPhone());
                            SharePreferenceUtils.getInstance().saveString("USER_phoneid", android_id);
                            SharePreferenceUtils.getInstance().saveString("USER_wallet", response.body().getInformation().getWallet());
                            // Both spin counters start at 10 for a new account.
                            SharePreferenceUtils.getInstance().saveInt("user_spin_remain", 10);
                            SharePreferenceUtils.getInstance().saveInt("user_spin_total", 10);
                            Intent intent = new Intent(OTP_varify.this, HomeActivity.class);
                            intent.putExtra("from", "signup");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // SignUpActivity.onActivityResult finishes itself on result 202, so
                            // backing out of HomeActivity does not return to either sign-up
                            // screen.
                            setResult(202);
                            finish();
                        } else {
                            // Other statuses show the server's message and keep all fields, so the
                            // user can retry without re-entering data.
                            AppUtilits.displayMessage(OTP_varify.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(OTP_varify.this, getString(R.string.failed_request));
                    }
                }

                @Override
                public void onFailure(Call<NewUserRegistration> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(OTP_varify.this, getString(R.string.failed_request));
                }
            });
        }

    }


    /**
     * Required by TextWatcher; nothing is done before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Uses the focused view rather than s because one watcher is shared by all six boxes. When the
     * focused box holds text, focus moves to the nearest view to its right; after a box is cleared
     * its length is 0 and focus stays put.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // move focus to the next OTP box once a digit is typed
        TextView txt = (TextView) getCurrentFocus();

        if (txt != null && txt.length() > 0) {
            View next = txt.focusSearch(View.FOCUS_RIGHT);
            if (next != null) {
                next.requestFocus();
            }
        }

    }

    /**
     * Required by TextWatcher; focus handling happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
