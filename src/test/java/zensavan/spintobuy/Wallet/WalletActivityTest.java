/*
 * Robolectric tests of WalletActivity for a freshly signed-up user. The header shows the name and
 * wallet coins, and Share sends a text holding a referral link. Help opens a VIEW intent aimed at
 * the com.whatsapp package, carrying the shop's number. Two rows start OrderHistory and
 * OrderAddress. Every test builds the screen through open() and reads what the activity started
 * from its Robolectric shadow.
 */
package zensavan.spintobuy.Wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.cart.OrderAddress;
import zensavan.spintobuy.myaccount.OrderHistory;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * signUp is called before buildActivity so that setup runs with the state it prepares; the
     * tests then read USER_DATA and USER_wallet from preferences.
     */
    private WalletActivity open() throws Exception {
        TestSupport.signUp();
        return Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next start; if
     * nothing was started it yields null and this helper throws.
     */
    private static String next(WalletActivity act) {
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void shareSendsTheReferralLinkOfTheUser() throws Exception {
        WalletActivity act = open();
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        assertEquals("Test User", ((TextView) act.findViewById(R.id.username)).getText().toString());
        assertEquals(prefs.getString("USER_wallet"), ((TextView) act.findViewById(R.id.coins)).getText().toString());

        act.findViewById(R.id.share).performClick();
        // Runs any work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is parsed as a URI. Its "link" query parameter must be BASE_URL followed
        // by the user id, the same shape SignUpActivityTest feeds back as a referral link.
        Uri link = Uri.parse(sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Constant.BASE_URL + prefs.getString("USER_DATA"), link.getQueryParameter("link"));
    }

    @Test
    public void helpOpensWhatsAppWithTheStoreNumber() throws Exception {
        WalletActivity act = open();
        // Registers an activity and a VIEW/https filter for the com.whatsapp package in the shadow
        // package manager, so an https VIEW intent aimed at that package can resolve.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        ShadowPackageManager pm = shadowOf(act.getPackageManager());
        pm.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(whatsapp, filter);

        act.findViewById(R.id.help).performClick();
        Intent[] started = new Intent[1];
        // The click's intent is awaited rather than read at once; the one-slot array lets the
        // lambda keep the intent it found.
        TestSupport.await(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null);
        // The expected number is fetched from the same store-settings call, so the test holds
        // whatever number the shop returns.
        String number = new ServiceWrapper(null).getStoreSetting("1234").execute().body().getInformation().getWhatsapp();
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("com.whatsapp", started[0].getPackage());
        assertEquals(number, started[0].getData().getQueryParameter("phone"));
    }

    @Test
    public void rowsOpenOrderHistoryAndAddresses() throws Exception {
        WalletActivity act = open();
        // next() consumes each intent, so the second assertion sees only the start caused by the
        // second click.
        act.findViewById(R.id.orderhistory).performClick();
        assertEquals(OrderHistory.class.getName(), next(act));
        act.findViewById(R.id.myacc_address).performClick();
        assertEquals(OrderAddress.class.getName(), next(act));
    }
}
