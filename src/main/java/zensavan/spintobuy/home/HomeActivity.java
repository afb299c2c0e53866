/*
 * Main screen with a horizontal strip of categories loaded from the server, plus buttons that open
 * the slot-machine game and the wallet. onCreate sets up the strip with an adapter over
 * categoryList, then calls getCategoryData, which refills that list and appends a final "more"
 * entry. When the screen was opened with from=signup and a referral parent is stored,
 * addReferBonus asks the server to credit that parent. It clears the stored value once the server
 * reports status 1.
 */
package zensavan.spintobuy.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import zensavan.spintobuy.Game.SlotMachineActivity;
import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.Wallet.WalletActivity;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.GetCategory;
import zensavan.spintobuy.beanResponse.SpinResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView recycler_category;
    private HomeCategory_Adapter categoryAdapter;
    private List<NewProd_Model> categoryList = new ArrayList<>();
    private Button play_game, open_wallet;
    private String TAG = "HomeActivity";

    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recycler_category = findViewById(R.id.recycler_category);
        // The layout is horizontal and not reversed, so the server's order runs left to right with
        // the extra entry last.
        recycler_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The display width in pixels goes to the adapter along with the shared list.
        categoryAdapter = new HomeCategory_Adapter(this, categoryList, getResources().getDisplayMetrics().widthPixels);
        recycler_category.setAdapter(categoryAdapter);

        play_game = findViewById(R.id.play_game);
        open_wallet = findViewById(R.id.open_wallet);

        play_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, SlotMachineActivity.class));
            }
        });

        open_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, WalletActivity.class));
            }
        });

        // This runs before the referral check. The two requests are asynchronous and do not wait
        // for each other.
        getCategoryData();

        // a new user who came through a referral link: the referrer gets the bonus
        String referparent = SharePreferenceUtils.getInstance().getString("user_referparent");
        // Both conditions must hold: the "from" extra must be "signup", and a missing extra
        // compares as false; a referral parent must also be stored.
        if ("signup".equals(getIntent().getStringExtra("from")) && !referparent.equals("")) {
            addReferBonus(referparent);
        }
    }

    public void getCategoryData() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            Call<GetCategory> call = serviceWrapper.getCategory("1234");
            call.enqueue(new Callback<GetCategory>() {
                @Override
                public void onResponse(Call<GetCategory> call, Response<GetCategory> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // The list is cleared only when status is 1, so a failed reload keeps
                            // the strip that was already showing.
                            categoryList.clear();
                            for (GetCategory.Information info : response.body().getInformation()) {
                                // The image URL is the base URL, then the media folder, then the
                                // relative path from the server, joined with no separator added.
                                categoryList.add(new NewProd_Model(info.getId(), info.getName(),
                                        Constant.BASE_URL + Constant.SERVER_media_folder + info.getImgUrl()));
                            }
                            // last chip opens the full category grid
                            categoryList.add(new NewProd_Model("99921010", getString(R.string.home_more), ""));
                            // One refresh happens after all entries, including the extra last one,
                            // have been added.
                            categoryAdapter.notifyDataSetChanged();
                        } else {
                            AppUtilits.displayMessage(HomeActivity.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(HomeActivity.this, getString(R.string.failed_request));
                    }
                }

                @Override
                public void onFailure(Call<GetCategory> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(HomeActivity.this, getString(R.string.failed_request));
                }
            });
        }
    }

    public void addReferBonus(String referparent) {
        // When offline, nothing is sent and no message or dialog appears. The stored parent stays
        // for a later signup launch.
        if (NetworkUtility.isNetworkConnected(this)) {
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            Call<SpinResult> call = serviceWrapper.addBonustoParentRefer("1234",
                    SharePreferenceUtils.getInstance().getString("USER_DATA"), referparent);
            call.enqueue(new Callback<SpinResult>() {
                @Override
                public void onResponse(Call<SpinResult> call, Response<SpinResult> response) {
                    // All three checks must pass. Any other outcome, including onFailure, keeps
                    // the stored parent so a later launch with from=signup tries again.
                    if (response.body() != null && response.isSuccessful() && response.body().getStatus() == 1) {
                        // An empty value makes the check in onCreate false, so the bonus request
                        // is not sent again.
                        SharePreferenceUtils.getInstance().saveString("user_referparent", "");
                    }
                }

                @Override
                public void onFailure(Call<SpinResult> call, Throwable t) {
                }
            });
        }
    }
}
