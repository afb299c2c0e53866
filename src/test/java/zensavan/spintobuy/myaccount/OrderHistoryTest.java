package zensavan.spintobuy.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import zensavan.spintobuy.cart.Order_Summery_Address;
import zensavan.spintobuy.cart.PlaceOrderActivity;
import zensavan.spintobuy.cart.PlaceOrderActivityTest;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void aCashOnDeliveryOrderWithWalletCoinsShowsInTheHistory() throws IOException {
        TestSupport.signUp();
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        ServiceWrapper shop = new ServiceWrapper(null);
        shop.addCoinstowallet("1234", prefs.getString("USER_DATA"), "device1", "899", "win").execute(); // 998 coins
        CartDetailsTest.addToCart("101", "S", "Red");
        PlaceOrderActivityTest.addAddress();

        Intent i = new Intent().putExtra("amount", "579.82").putExtra("shipcharge", "50.00")
                .putExtra("subtotal", "449.00").putExtra("extraship", "0.00").putExtra("cashon", "true");
        Order_Summery_Address step = Robolectric.buildActivity(Order_Summery_Address.class, i).setup().get();
        TextView payable = step.findViewById(R.id.amount_payable);
        TestSupport.await(() -> !((TextView) step.findViewById(R.id.user_defaultaddress)).getText().toString().isEmpty());
        step.findViewById(R.id.apply_wallet).performClick();
        TestSupport.await(() -> payable.getText().toString().equals("\u20B9 1.82"));
        step.findViewById(R.id.continuebtn).performClick();
        Intent pay = shadowOf(step).getNextStartedActivity();
        assertEquals("578.00", pay.getStringExtra("walletvalue"));

        PlaceOrderActivity a = Robolectric.buildActivity(PlaceOrderActivity.class, pay).setup().get();
        a.findViewById(R.id.cash_on_delivery).performClick();
        TestSupport.await(a::isFinishing);
        assertEquals(OrderHistory.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs.getString("QUOTE_ID"));
        assertEquals(0, prefs.getInteger(" CART_ITEM_COUNT"));
        assertEquals("420", shop.getWalletDetails("1234", prefs.getString("USER_DATA"), "device1", "0").execute().body().getInformation());

        OrderHistory h = Robolectric.buildActivity(OrderHistory.class).setup().get();
        ListView list = h.findViewById(R.id.order_list);
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        String row = list.getAdapter().getItem(0).toString();
        assertTrue(row, row.contains("\u20B9 1.82") && row.contains("Placed, cash on delivery"));
    }
}
