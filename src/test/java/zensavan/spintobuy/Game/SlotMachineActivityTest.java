package zensavan.spintobuy.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.Closeable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.login.SigninActivity;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineActivityTest {
    /**
     * Wheel ids in the order they are expected to stop; the last one decides win or loss.
     */
    private static final int[] WHEELS = {R.id.slot_1, R.id.slot_2, R.id.slot_3, R.id.slot_ruppe};
    private final SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
    /**
     * Filled by the create listener in setUp with every MediaPlayer the activity makes.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() { // sounds longer than a spin: a looping shadow player that ends spins forever
        // MediaInfo gives every data source a 60000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private SlotMachineActivity open() {
        // setup() runs create, start and resume, so the screen is live when returned.
        return Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
    }

    private static int item(SlotMachineActivity a, int wheel) {
        return ((WheelView) a.findViewById(wheel)).getCurrentItem();
    }

    @Test
    public void spinTurnsTheFourWheelsInTurnAndPaysOnlyAWin() throws Exception {
        // signUp saves 10 of 10 spins and the shop's starting wallet for a new user.
        TestSupport.signUp();
        String start = prefs.getString("USER_wallet");
        SlotMachineActivity act = open();
        List<Integer> stopped = new ArrayList<>();
        // Each wheel appends its id when its scrolling finishes, recording the stop order.
        for (int id : WHEELS) {
            ((WheelView) act.findViewById(id)).addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                }

                public void onScrollingFinished(WheelView wheel) {
                    stopped.add(wheel.getId());
                }
            });
        }
        Button mix = act.findViewById(R.id.btn_mix);
        mix.performClick();
        // One click uses one of the ten spins saved by signUp, so 10 becomes 9.
        assertEquals("9/ 10", ((TextView) act.findViewById(R.id.spin_remain)).getText().toString());
        for (int i = 0; i < 4; i++) {
            assertFalse(mix.isEnabled());
            // Each 5000 ms step of the looper clock stops exactly the next wheel, and the button
            // stays disabled until the fourth has stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            assertEquals(WHEELS[i], (int) stopped.get(i));
        }
        assertTrue(mix.isEnabled());

        TextView coins = act.findViewById(R.id.wallets_coins);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ruppe wheel at item 0 means a win; any other item is a loss.
        if (item(act, R.id.slot_ruppe) == 0) { // win: the three digits are added
            assertTrue(dialog.isShowing() && dialog.findViewById(R.id.btn_win) != null);
            // The three digit wheels read as hundreds, tens and units: items 3, 0 and 7 win 307
            // coins, which are added to the starting wallet.
            int won = 100 * item(act, R.id.slot_1) + 10 * item(act, R.id.slot_2) + item(act, R.id.slot_3);
            String expected = String.valueOf(Integer.parseInt(start) + won);
            // The new total comes from the shop's answer, so the test waits on the looper until
            // the screen shows it, then checks the saved wallet too.
            TestSupport.await(() -> coins.getText().toString().equals(expected));
            assertEquals(expected, prefs.getString("USER_wallet"));
        } else { // loss: "fail", the wallet stays
            assertTrue(dialog == null || dialog.findViewById(R.id.btn_win) == null);
            // With no answer to wait for, about one second of 50 ms sleeps and looper idles gives
            // any late answer time to land before the test checks that nothing changed.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(start, coins.getText().toString());
            // execute runs the call synchronously on the test thread, reading the shop's side of
            // the wallet directly.
            assertEquals(start, new ServiceWrapper(null).getWalletDetails("1234", prefs.getString("USER_DATA"),
                    "device1", start).execute().body().getInformation());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the last sound plays out
        // Exactly two players were created, and each has reached END, the state after release.
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void coinsThatCannotReachTheShopAreToldOf() throws Exception {
        TestSupport.signUp();
        SlotMachineActivity act = open();
        // Set after the screen opens, so only requests made by the spin go to the held connection.
        Closeable offline = TestSupport.shopOffline();
        act.findViewById(R.id.btn_mix).performClick();
        // Four 5000 ms steps stop all four wheels, as in the first test.
        for (int wheel = 0; wheel < 4; wheel++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        }
        // Closing drops the held connection, so the pending request fails and its toast must read
        // failed_request.
        offline.close();
        TestSupport.await(() -> act.getString(R.string.failed_request).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noSpinsLeftShowsInfoAndFiveSpinsRefill() throws Exception {
        TestSupport.signUp();
        // With zero spins left, the click must only open the info dialog.
        prefs.saveInt("user_spin_remain", 0);
        SlotMachineActivity act = open();
        act.findViewById(R.id.btn_mix).performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(act.getString(R.string.please_click_buttom_below), msg.getText().toString());
        // The count stays at 0 rather than going negative.
        assertEquals(0, prefs.getInteger("user_spin_remain"));

        act.findViewById(R.id.fivespin).performClick();
        // The fivespin button sets both the remaining and the total spins to 5.
        assertEquals("5/ 5", ((TextView) act.findViewById(R.id.spin_remain)).getText().toString());
        SeekBar bar = act.findViewById(R.id.seekbar);
        assertEquals(5, bar.getMax());
        act.findViewById(R.id.btn_mix).performClick();
        // The seekbar counts spins used: after one spin its progress is 1.
        assertEquals(1, bar.getProgress());
    }

    @Test
    public void unknownUserIsSignedOut() throws Exception {
        TestSupport.signUp();
        // An id the shop does not know, so opening the screen must sign the user out.
        prefs.saveString("USER_DATA", "no-such-user");
        SlotMachineActivity act = open();
        TestSupport.await(act::isFinishing);
        // Sign-out clears USER_DATA to the empty string, and the next screen started is
        // SigninActivity.
        assertEquals("", prefs.getString("USER_DATA"));
        assertEquals(SigninActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
