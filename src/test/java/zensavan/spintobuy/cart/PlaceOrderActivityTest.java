/*
 * Tests the payment step. payStep prepares a new user with a cart item and a saved address, then
 * builds PlaceOrderActivity with extras that disallow cash on delivery. Without a shadow, paying
 * online reports no payment and changes nothing. With PaidInstamojoPay in the config, the payment
 * succeeds and the order is placed. orders() counts the user's order history through the shop to
 * confirm each outcome.
 */
package zensavan.spintobuy.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import instamojo.library.InstamojoPay;
import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.myaccount.OrderHistory;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderActivityTest {

    /** Saves an address for the signed-up user (the first becomes the default); returns its id. */
    public static String addAddress() throws IOException {
        // Both calls use the id stored under USER_DATA, so a user must be signed up first.
        String user = SharePreferenceUtils.getInstance().getString("USER_DATA");
        ServiceWrapper shop = new ServiceWrapper(null);
        shop.addNewAddressCall("1234", user, "Asha Rao", "asha@mail.example", "12 Lake Road", "", "Pune", "MH", "411001", "9876543210").execute();
        // Reads the user's addresses back and returns the default id, not anything from the add
        // call's response.
        return shop.getUserAddresscall("1234", user).execute().body().getInformation().getDefaultaddress();
    }

    static int orders() throws IOException {
        // Size of the order-history list for the signed-in user; zero means nothing was placed.
        return new ServiceWrapper(null).getorderhistorycall("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"))
                .execute().body().getInformation().size();
    }

    static PlaceOrderActivity payStep() throws IOException {
        TestSupport.signUp();
        CartDetailsTest.addToCart("101", "L", "Blue");
        // cashon "false" hides cash on delivery and walletvalue "0" applies no coins; the address
        // id comes from addAddress.
        Intent i = new Intent().putExtra("amount", "579.82").putExtra("extraship", "0.00").putExtra("addressid", addAddress())
                .putExtra("cashon", "false").putExtra("walletvalue", "0");
        return Robolectric.buildActivity(PlaceOrderActivity.class, i).setup().get();
    }

    @Test
    public void payOnlineAnswersUnpaidAndPlacesNothing() throws IOException {
        PlaceOrderActivity a = payStep();
        assertEquals(View.GONE, a.findViewById(R.id.cash_on_delivery).getVisibility());
        // The quote id is noted before paying so the test can show it survives the failed payment.
        String quote = SharePreferenceUtils.getInstance().getString("QUOTE_ID");
        a.findViewById(R.id.pay_online).performClick();
        // With no shadow for InstamojoPay, the screen shows this toast, starts nothing and places
        // no order.
        assertEquals("Payment not made: no payment service", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, orders());
        assertEquals(quote, SharePreferenceUtils.getInstance().getString("QUOTE_ID"));
    }

    /** A payment that went through: only this test stands in for it. */
    @Implements(InstamojoPay.class)
    public static class PaidInstamojoPay {
        /**
         * Replaces InstamojoPay.start in the annotated test only. It calls onSuccess at once, on
         * the caller's thread, with fixed order and payment ids, so no payment screen is started.
         */
        @Implementation
        protected void start(Activity activity, String amount, InstamojoPay.InstapayListener listener) {
            listener.onSuccess("order1", "pay1");
        }
    }

    @Test
    @Config(shadows = PaidInstamojoPay.class)
    public void aPaidPaymentPlacesTheOrder() throws IOException {
        PlaceOrderActivity a = payStep();
        a.findViewById(R.id.pay_online).performClick();
        // After success the activity finishes and opens OrderHistory. The shop then holds one
        // order, and QUOTE_ID is emptied.
        TestSupport.await(a::isFinishing);
        assertEquals(OrderHistory.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, orders());
        assertEquals("", SharePreferenceUtils.getInstance().getString("QUOTE_ID"));
    }
}
