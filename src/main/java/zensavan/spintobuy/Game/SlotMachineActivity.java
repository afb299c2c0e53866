/*
 * Runs a four-reel slot game whose spin allowance, spin counter and wallet balance are stored
 * through SharePreferenceUtils and whose spin results are sent to a web service. The spin button
 * uses up one remaining spin and starts the first number reel. One shared scroll listener then
 * starts each next reel when the previous one stops, gathers the three digits into coins, and
 * decides win or lose when the symbol reel stops. The result goes out through addCoins, whose
 * reply refreshes the shown wallet, while getWalletCoins loads the balance when the screen opens.
 * A stored spin counter decides when an interstitial ad is shown.
 */
package zensavan.spintobuy.Game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.SpinResult;
import zensavan.spintobuy.login.SigninActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class SlotMachineActivity extends AppCompatActivity {
    private String TAG="slot";
    /**
     * Ten images for the three number reels, so a reel's current item index is used directly as
     * the digit it shows.
     */
    final int[] numberImages = new int[]{R.drawable.number_zero, R.drawable.number_one, R.drawable.number_two,
            R.drawable.number_three, R.drawable.number_four, R.drawable.number_five, R.drawable.number_six, R.drawable.number_seven, R.drawable.number_eightpng, R.drawable.number_nine};
    /**
     * Images for the symbol reel; stopping on index 0 (the first image) is a win, and any other
     * index is a loss.
     */
    final int[] symbolImages = new int[]{R.drawable.rupee, R.drawable.joker};
    private Button  mix;
    /**
     * True from the moment a reel starts scrolling until it stops; the change listener ignores
     * item changes while it is set.
     */
    private boolean wheelScrolled = false;
    /**
     * Step flags that scrolledListener reads to tell which reel just stopped, since one listener
     * serves all four reels: (true,false,false) first, (false,true,false) second,
     * (false,false,false) third, (true,true,true) symbol reel. resetCounter returns them to the
     * first state.
     */
    private boolean wheelone=true,wheeltwo=false,wheelthree=false;
    /**
     * Digits of the current spin gathered as text; it is reset to "0" when a spin starts and then
     * overwritten by the first reel's digit.
     */
    private String coins="0";
    private TextView btn_home,wallets_coins,spinremain;
    private SeekBar seekBar;
   private InterstitialAd mInterstitialAd;
   private ImageView info,fivespin;
    /**
     * Looping sound of the running reels; it exists only during a spin and is released and set to
     * null when the symbol reel stops or the screen is destroyed.
     */
    private MediaPlayer rollingmp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slot_machine_layout);
        btn_home =findViewById(R.id.btn_home);
        wallets_coins=findViewById(R.id.wallets_coins);
        fivespin=findViewById(R.id.fivespin);
        spinremain=findViewById(R.id.spin_remain);
        seekBar=findViewById(R.id.seekbar);
        // The bar's maximum is the spin allowance; updateseekbar sets it again whenever the
        // allowance changes.
        seekBar.setMax(SharePreferenceUtils.getInstance().getInteger("user_spin_total"));
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps the user from dragging the bar, so it only shows
                // progress set in code.
                return true;
            }
        });
        wallets_coins.setText(SharePreferenceUtils.getInstance().getString("USER_wallet","0"));
        info=findViewById(R.id.info);
        // All four reels start on item 0 with the same adapter setup, and the three number reels
        // share one image array.
        initWheel(R.id.slot_1,numberImages);
        initWheel(R.id.slot_2,numberImages);
        initWheel(R.id.slot_3,numberImages);
        initWheel(R.id.slot_ruppe,symbolImages);
        updateseekbar();
        fivespin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grants a fresh allowance of five spins, replacing both the remaining and total
                // counts, then shows the ad if one has loaded.
                SharePreferenceUtils.getInstance().saveInt("user_spin_remain",5);
                SharePreferenceUtils.getInstance().saveInt("user_spin_total",5);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                updateseekbar();
            }
        });




        mix = findViewById(R.id.btn_mix);
        mix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spin is allowed only while the stored remaining count is above zero; otherwise
                // an info dialog is shown and no reel moves.
                if(SharePreferenceUtils.getInstance().getInteger("user_spin_remain")>0) {
                    coins="0";
                    // The remaining count drops by one and the ad counter rises by one before the
                    // reels move, so the bar updates at once.
                    SharePreferenceUtils.getInstance().saveInt("user_spin_remain", SharePreferenceUtils.getInstance().getInteger("user_spin_remain") - 1);
                    SharePreferenceUtils.getInstance().saveInt("user_spincount", SharePreferenceUtils.getInstance().getInteger("user_spincount") + 1);
                    updateseekbar();
                    // Only the first reel is started here, and the others follow in turn from
                    // scrolledListener. Disabling the button keeps a second spin from starting
                    // while the chain runs, which also keeps rollingmp to one player at a time.
                    mixWheel(R.id.slot_1);mix.setEnabled(false);   mix.setBackground(getResources().getDrawable(R.drawable.spin_button_press));
                      rollingmp = MediaPlayer.create(getApplicationContext(), R.raw.spin_start_sound);
                    rollingmp.setLooping(true);
                    rollingmp.start();
                }
                else{
                    AppUtilits.showCustomDialog(SlotMachineActivity.this,getString(R.string.info),getString(R.string.please_click_buttom_below),getString(R.string.ok));
                }
            }
        });
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { AppUtilits.showCustomDialog(SlotMachineActivity.this,getString(R.string.how_to_use_coins),getString(R.string.wallet_coin_info),getString(R.string.ok));
            }
        });
        // The ad is built and its load started at the end of setup. The click handlers above check
        // isLoaded before showing it, so no ad appears until loading has finished.
        mInterstitialAd = new InterstitialAd(this);
         mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

            }
        });
         mInterstitialAd.loadAd(adRequestBuilder.build());
         // Loads the wallet balance from the server on open; once the reply arrives, it replaces
         // the cached value shown above.
         updateStatus();
         getWalletCoins();
    }

    /**
     * Shows spins used out of the total: with a total of 5 and 3 remaining, progress is 2 and the
     * text reads "3/ 5".
     */
    public void updateseekbar(){
        seekBar.setMax(SharePreferenceUtils.getInstance().getInteger("user_spin_total"));
        seekBar.setProgress(SharePreferenceUtils.getInstance().getInteger("user_spin_total")-SharePreferenceUtils.getInstance().getInteger("user_spin_remain"));

        spinremain.setText(String.valueOf(SharePreferenceUtils.getInstance().getInteger("user_spin_remain"))+"/ "+String.valueOf(SharePreferenceUtils.getInstance().getInteger("user_spin_total")));
    }
OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }
        // Each stop advances the step flags and starts the next reel. Example: reels stopping on
        // 3, 0 and 7 give coins "3", then "30", then "307", after which the symbol reel is
        // started.
        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            if(wheelone==true && wheeltwo==false && wheelthree==false){
                coins=String.valueOf(wheel.getCurrentItem());
                mixWheel(R.id.slot_2);
                wheelone=false;
                wheeltwo=true;
                wheelthree=false;
            }
            else if(wheelone==false && wheeltwo==true && wheelthree==false){
                coins=coins+String.valueOf(wheel.getCurrentItem());
                mixWheel(R.id.slot_3);
                wheelone=false;
                wheeltwo=false;
                wheelthree=false;
            }
            else  if(wheelone==false && wheeltwo==false && wheelthree==false){
                coins=coins+String.valueOf(wheel.getCurrentItem());
            mixWheel(R.id.slot_ruppe);
                wheelone=true;
                wheeltwo=true;
                wheelthree=true;
            }
            else{//stop rolling
                if (rollingmp != null) { // released already when the screen was closed mid-spin
                    rollingmp.stop();
                    rollingmp.release();
                    rollingmp = null;
                }
                // A win is when the symbol reel lands on its first image. The win dialog is
                // skipped if the activity is finishing, but the coins are still reported.
                if(wheel.getCurrentItem()==0){//win
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.winning_sound);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                    if (!isFinishing()) {
                        showDialogImageCenter();
                    }
                    addCoins(coins,"win");
                }
                else{ //lose
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.lose_game_one);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                    addCoins(coins,"fail");
                    // Once four or more spins have been counted, the counter goes back to zero and
                    // an ad is shown if loaded; on a win the same check runs when the dialog
                    // button is pressed.
                    if (SharePreferenceUtils.getInstance().getInteger("user_spincount")>=4){
                        SharePreferenceUtils.getInstance().saveInt("user_spincount",0);
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }
                // Re-enabling the button and resetting the step flags end the spin, so the next
                // press starts again from the first reel.
                mix.setBackground(getResources().getDrawable(R.drawable.spin_button));
                mix.setEnabled(true);
                resetCounter();
            }
            updateStatus();
        }
    };

    /**
     * Puts the step flags back to the first-reel state; it is called after the symbol reel stops.
     */
    public void resetCounter(){
        wheelone=true;
        wheeltwo=false;
        wheelthree=false;
    }
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled) {
                updateStatus();
            }
        }
    };
    private void updateStatus() {
    }



    /**
     * Sets up one reel: an image adapter sized by the same dimension for width and height, a start
     * on item 0, both listeners, and cyclic mode so long scrolls wrap around. The reel is disabled
     * so the user does not turn it; it moves only through mixWheel.
     */
    private void initWheel(int id,int[] items) {
        WheelView wheel = getWheel(id);
        wheel.setViewAdapter(new SlotMachineAdapter(this,items,
                (int)getResources().getDimension(R.dimen.padding_too_large_30)
                ,(int) getResources().getDimension(R.dimen.padding_too_large_30)
        ));
        wheel.setCurrentItem(0);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }

    private WheelView getWheel(int id) {
        return findViewById(id);
    }

    /**
     * True when the second and third number reels show the same index as the first.
     */
    private boolean test() {
        int value = getWheel(R.id.slot_1).getCurrentItem();
        return testWheelValue(R.id.slot_2, value) && testWheelValue(R.id.slot_3, value);
    }

    private boolean testWheelValue(int id, int value) {
        return getWheel(id).getCurrentItem() == value;
    }

    /**
     * Picks a random scroll amount from -350 to -301 and runs it over a duration of 5000. Because
     * the reel is cyclic, the large negative count wraps around many times, and the stopping item
     * depends on the random part.
     */
    private void mixWheel(int id) {
        WheelView wheel = getWheel(id);
        int rand = (int) (Math.random() * 50) - 350;
        wheel.scroll(rand, 5000);
    }
    /**
     * Scrolls the reel by a fixed amount of 44650 over a duration of 5000.
     */
    private void mixWheelfull(int id) {
        WheelView wheel = getWheel(id);
        wheel.scroll(44650, 5000);
    }

    /**
     * Wheel adapter that shows each resource in items as a fixed-size ImageView. It keeps the
     * scaled bitmaps behind soft references, so they can be reclaimed under memory pressure and
     * rebuilt when needed.
     */
    private class SlotMachineAdapter extends AbstractWheelAdapter {
        private Context context;
        private final int items[];

        int IMAGE_WIDTH ;
        int IMAGE_HEIGHT ;
        final ViewGroup.LayoutParams params ;
        /**
         * Holds one entry per item, at the same index as in items.
         */
        private List<SoftReference<Bitmap>> images;

        public SlotMachineAdapter(Context context ,int[] items,int width,int height) {
            this.context = context;
            this.items = items;
            this.IMAGE_WIDTH = width;
            this.IMAGE_HEIGHT = height;

            params= new ViewGroup.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT);
            images = new ArrayList<SoftReference<Bitmap>>(items.length);

            // Every image is decoded and scaled up front, so the first draw does not need to load
            // any.
            for (int id : items) {
                images.add(new SoftReference<Bitmap>(loadImage(id)));
            }
        }

        /**
         * Decodes the resource at full size, scales it to IMAGE_WIDTH by IMAGE_HEIGHT, recycles
         * the full-size copy and returns only the scaled bitmap.
         */
        private Bitmap loadImage(int id) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, true);
            bitmap.recycle();
            return scaled;
        }

        public int getItemsCount() {
            return items.length;
        }

        /**
         * Reuses the view the wheel passes back when there is one, so scrolling does not keep
         * creating new ImageViews.
         */
        public View getItem(int index, View cachedView, ViewGroup parent) {
            ImageView img;
            if (cachedView != null) {
                img = (ImageView) cachedView;
            } else {
                img = new ImageView(context);
            }

            img.setLayoutParams(params);

            SoftReference<Bitmap> bitmapRef = images.get(index);
            Bitmap bitmap = bitmapRef.get();

            // The soft reference was cleared by the garbage collector, so the image is loaded
            // again and a new reference is stored in its slot.
            if(bitmap == null) {
                bitmap = loadImage(items[index]);
                images.set(index, new SoftReference<Bitmap>(bitmap));
            }


            img.setImageBitmap(bitmap);
            return img;
        }
    }

    /**
     * Shows the win dialog with no title and a transparent window background. It can be cancelled
     * with back, in which case the ad check in the button handler does not run.
     */
    private void showDialogImageCenter() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_image_center);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);

        LinearLayout btn_win = dialog.findViewById(R.id.btn_win);
        btn_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same ad rule as for a loss: at four or more counted spins, the counter resets
                // and the loaded ad is shown.
                if (SharePreferenceUtils.getInstance().getInteger("user_spincount")>=4){
                    SharePreferenceUtils.getInstance().saveInt("user_spincount",0);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                }
            }

        });

        dialog.show();

    }

    /**
     * Reports a spin result to the server and, on a reply with status 1, shows and caches the
     * returned wallet value. Without a network only a dialog appears, and the result is not sent.
     */
    public void addCoins(String coins, String type) {
        if (!NetworkUtility.isNetworkConnected(this)){
            AppUtilits.showCustomDialog(this,getString(R.string.info),getString(R.string.network_not_connected),getString(R.string.ok));
        }
        else{
            // The digit string is sent reversed, so "307" goes out as "703".
            String newcoin=new StringBuilder(coins).reverse().toString();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);

            // The request carries a fixed "1232" value, the stored user data and phone id, the
            // reversed digits, and "win" or "fail".
            Call<SpinResult> call = serviceWrapper.addCoinstowallet("1232", SharePreferenceUtils.getInstance().getString("USER_DATA"), SharePreferenceUtils.getInstance().getString("USER_phoneid"),newcoin,type);
            call.enqueue(new retrofit2.Callback<SpinResult>() {
                @Override
                public void onResponse(Call<SpinResult> call, Response<SpinResult> response) {
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus()==1) {
                            // The returned information string becomes both the shown balance and
                            // the cached USER_wallet shown on the next open.
                            try{ wallets_coins.setText(response.body().getInformation());SharePreferenceUtils.getInstance().saveString("USER_wallet",response.body().getInformation());
                            }
                            catch (Exception e){
                                Log.e(TAG, "wallet is null "+e.toString() );
                            }
                        }
                        else if (response.body().getStatus()==1) {
                            }
                    }
                }

                @Override
                public void onFailure(Call<SpinResult> call, Throwable t) {
                    // A failed call only shows a message; the spin has already been counted
                    // locally.
                    AppUtilits.displayMessage(SlotMachineActivity.this, getString(R.string.failed_request));
                }
            });

        }
    }
    /**
     * Asks the server for the wallet and acts on the status: 2 updates the balance and shows the
     * bonus message from the reply, 1 updates the balance only, and 0 clears all stored
     * preferences and sends the user to sign-in.
     */
    public void getWalletCoins() {
        if (!NetworkUtility.isNetworkConnected(this)){
            AppUtilits.showCustomDialog(this,getString(R.string.info),getString(R.string.network_not_connected),getString(R.string.ok));
        }
        else{
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);

            Call<SpinResult> call = serviceWrapper.getWalletDetails("1232", SharePreferenceUtils.getInstance().getString("USER_DATA"), SharePreferenceUtils.getInstance().getString("USER_phoneid"),SharePreferenceUtils.getInstance().getString("USER_wallet"));
            call.enqueue(new retrofit2.Callback<SpinResult>() {
                @Override
                public void onResponse(Call<SpinResult> call, Response<SpinResult> response) {
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus()==2) {
                            try{ wallets_coins.setText(response.body().getInformation());SharePreferenceUtils.getInstance().saveString("USER_wallet",response.body().getInformation());
                                AppUtilits.showCustomDialog(SlotMachineActivity.this,getString(R.string.bonus),response.body().getMsg(),getString(R.string.ok));
                            }
                            catch (Exception e){
                                Log.e(TAG, "wallet bonus null "+e.toString() );
                            }
                        }
                        else if (response.body().getStatus()==1) {
                            wallets_coins.setText(response.body().getInformation());SharePreferenceUtils.getInstance().saveString("USER_wallet",response.body().getInformation());
                        }
                        else if (response.body().getStatus()==0) {
                            SharePreferenceUtils.getInstance().clear();
                            Intent intent = new Intent(SlotMachineActivity.this, SigninActivity.class); //signin Activity
                            // These flags start sign-in in a new task and clear the current one,
                            // so back does not return to this screen after the stored data is
                            // cleared.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // Result code 204 is set before finish so that it is delivered when
                            // this activity closes.
                            setResult(204);
                            finish();
                        }

                    }
                }

                @Override
                public void onFailure(Call<SpinResult> call, Throwable t) {
                    AppUtilits.displayMessage(SlotMachineActivity.this, getString(R.string.failed_request));
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Frees the looping sound if the screen closes mid-spin; clearing the field is what lets
        // the null check in scrolledListener skip it afterwards.
        if (rollingmp != null) {
            rollingmp.release();
            rollingmp = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() { // BACK BUTTON EVENT
        super.onBackPressed();
        finish();


    }
}
