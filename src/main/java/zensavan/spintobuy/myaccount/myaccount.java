/*
 * Shows the saved account details of the signed-in user. onCreate sets up the toolbar's back arrow
 * and fills four TextViews from SharePreferenceUtils, using the key names from Constant. Nothing
 * is fetched from the shop, so the screen shows whatever sign-in or a later save last wrote, read
 * once when the activity is created.
 */
package zensavan.spintobuy.myaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.SharePreferenceUtils;

/**
 * Shows the signed-in user's saved name, email, phone and wallet coins.
 */
public class myaccount extends AppCompatActivity {

    private String TAG = "myaccount";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's arrow goes through onBackPressed, so it behaves like the system Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.username)).setText(SharePreferenceUtils.getInstance().getString(Constant.USER_name));
        ((TextView) findViewById(R.id.email)).setText(SharePreferenceUtils.getInstance().getString(Constant.USER_email));
        ((TextView) findViewById(R.id.phone)).setText(SharePreferenceUtils.getInstance().getString(Constant.USER_phone));
        ((TextView) findViewById(R.id.wallet)).setText(SharePreferenceUtils.getInstance().getString(Constant.USER_wallet));
    }
}
