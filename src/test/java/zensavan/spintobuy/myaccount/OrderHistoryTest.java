/*
 * End-to-end Robolectric test of checkout. A signed-up user gets wallet coins straight from
 * ServiceWrapper, fills a cart with one cash-on-delivery product and one without, and saves an
 * address. The test then walks the order summary, the address and wallet step and the payment
 * screen, each built from the intent the previous screen started. It ends by checking that the
 * cart and the wallet are empty and that the history lists the order.
 */
package zensavan.spintobuy.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.cart.CartDetailsTest;
import zensavan.spintobuy.cart.Order_Summery;
import zensavan.spintobuy.cart.Order_Summery_Address;
import zensavan.spintobuy.cart.PlaceOrderActivity;
import zensavan.spintobuy.cart.PlaceOrderActivityTest;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void aMixedCartOrderedByCashOnDeliveryWithWalletCoinsShowsInTheHistory() throws IOException {
        TestSupport.signUp();
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        ServiceWrapper shop = new ServiceWrapper(null);
        shop.addCoinstowallet("1234", prefs.getString("USER_DATA"), "device1", "899", "win").execute(); // 998 coins
        CartDetailsTest.addToCart("101", "S", "Red"); // cash on delivery
        CartDetailsTest.addToCart("103", "", "Grey"); // no cash on delivery
        PlaceOrderActivityTest.addAddress();

        Order_Summery summary = Robolectric.buildActivity(Order_Summery.class).setup().get();
        // The summary loads its total after setup, so the click on place order waits until
        // 1,236.64 is shown.
        TestSupport.await(() -> ((TextView) summary.findViewById(R.id.order_total_value)).getText().toString().equals("1,236.64"));
        summary.findViewById(R.id.place_order).performClick();
        Order_Summery_Address step = Robolectric.buildActivity(Order_Summery_Address.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        TextView payable = step.findViewById(R.id.amount_payable);
        TestSupport.await(() -> !((TextView) step.findViewById(R.id.user_defaultaddress)).getText().toString().isEmpty());
        // The default address must be shown before the wallet is applied. Applying it lowers the
        // payable amount by the 998 coins held: 1,236.64 - 998 = 238.64.
        step.findViewById(R.id.apply_wallet).performClick();
        TestSupport.await(() -> payable.getText().toString().equals("\u20B9 238.64"));
        step.findViewById(R.id.continuebtn).performClick();
        Intent pay = shadowOf(step).getNextStartedActivity();
        // The next screen receives the applied coins as the walletvalue extra, with two decimals.
        assertEquals("998.00", pay.getStringExtra("walletvalue"));

        PlaceOrderActivity a = Robolectric.buildActivity(PlaceOrderActivity.class, pay).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cash_on_delivery).getVisibility());
        a.findViewById(R.id.cash_on_delivery).performClick();
        TestSupport.await(a::isFinishing);
        assertEquals(OrderHistory.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the order, the quote id is cleared, the cart count reads 0 and the wallet answers
        // "0", so all 998 coins were spent.
        assertEquals("", prefs.getString("QUOTE_ID"));
        assertEquals(0, prefs.getInteger(" CART_ITEM_COUNT"));
        assertEquals("0", shop.getWalletDetails("1234", prefs.getString("USER_DATA"), "device1", "0").execute().body().getInformation());

        OrderHistory h = Robolectric.buildActivity(OrderHistory.class).setup().get();
        ListView list = h.findViewById(R.id.order_list);
        // The history loads after setup, so the test waits for exactly one row, whose toString
        // must carry the paid amount and the cash-on-delivery status.
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        String row = list.getAdapter().getItem(0).toString();
        assertTrue(row, row.contains("\u20B9 238.64") && row.contains("Placed, cash on delivery"));
    }
}
