/*
 * Robolectric tests of HomeActivity. The category chips and the play button start their screens. A
 * launch marked as coming from signup pays a referral bonus to a stored referrer. clickChip lays
 * the list out by hand so that a chip's view exists before it is clicked.
 */
package zensavan.spintobuy.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zensavan.spintobuy.Game.SlotMachineActivity;
import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.SpinResult;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Intent clickChip(HomeActivity home, RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so after
        // scrolling, the list is measured and laid out at a fixed 1080×400 before the holder is
        // looked up.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.card_view).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void chipsOpenTheirScreens() throws Exception {
        TestSupport.signUp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.recycler_category);
        // Five chips are expected. Position 4, the last, opens the grid of all categories;
        // position 1 opens ProdByCategory with cat_id "2".
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 5);

        Intent more = clickChip(home, rv, 4);
        assertEquals(HomeActivity_gridcategory.class.getName(), more.getComponent().getClassName());
        Intent cat = clickChip(home, rv, 1);
        assertEquals(ProdByCategory.class.getName(), cat.getComponent().getClassName());
        assertEquals("2", cat.getStringExtra("cat_id"));

        home.findViewById(R.id.play_game).performClick();
        assertEquals(SlotMachineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void referralBonusReachesTheReferrer() throws Exception {
        TestSupport.signUp();
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        // The first signed-up user is the referrer; their id and coin count are kept before a
        // second user is signed up.
        String referrer = prefs.getString("USER_DATA");
        int before = Integer.parseInt(prefs.getString("USER_wallet"));

        TestSupport.signUp();
        // The new user names the referrer in preferences. Home is launched with from=signup, and
        // the test waits until user_referparent is emptied.
        prefs.saveString("user_referparent", referrer);
        Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("from", "signup")).setup();
        TestSupport.await(() -> prefs.getString("user_referparent").isEmpty());

        // Reads the referrer's wallet back; this call answers status 2 with the coin count as its
        // information string, which must have grown.
        SpinResult wallet = new ServiceWrapper(null).getWalletDetails("1234", referrer, "device1", "0").execute().body();
        assertEquals(2, wallet.getStatus());
        assertTrue(Integer.parseInt(wallet.getInformation()) > before);
    }
}
