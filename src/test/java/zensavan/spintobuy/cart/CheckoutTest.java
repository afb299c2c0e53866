/*
 * Drives the checkout chain. Order_Summery shows shop totals and hands plain amounts to
 * Order_Summery_Address. That step offers to add an address or shows the default one, and applies
 * wallet coins to the payable amount. addressStep builds the address step straight from extras,
 * skipping the summary. Totals are waited for because they arrive from the shop after setup.
 */
package zensavan.spintobuy.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Shared text reader; it assumes the view with that id is a TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Extras mirror what the summary passes on. The 579.82 callers use equals 449.00 + 2 × 40.41 +
     * 50.00, where 40.41 is 9% of 449.00.
     */
    static Order_Summery_Address addressStep(String amount) {
        Intent i = new Intent().putExtra("amount", amount).putExtra("shipcharge", "50.00")
                .putExtra("subtotal", "449.00").putExtra("extraship", "0.00").putExtra("cashon", "true");
        return Robolectric.buildActivity(Order_Summery_Address.class, i).setup().get();
    }

    @Test
    public void summaryShowsTheShopTotalsAndPassesPlainAmounts() throws IOException {
        TestSupport.signUp();
        CartDetailsTest.addToCart("102", "32", "Blue");
        ActivityController<Order_Summery> screen = Robolectric.buildActivity(Order_Summery.class).setup();
        Order_Summery a = screen.get();
        // Waits for the formatted total. 1,768.82 equals the 1,499.00 subtotal plus twice the
        // 134.91 CGST, and 134.91 is 9% of 1,499.00.
        TestSupport.await(() -> text(a, R.id.order_total_value).equals("1,768.82"));
        assertEquals("1,499.00", text(a, R.id.subtotal_value));
        assertEquals("134.91", text(a, R.id.order_cgst_value));
        a.findViewById(R.id.place_order).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Order_Summery_Address.class.getName(), next.getComponent().getClassName());
        // The extras carry the same values without the thousands separator the screen shows.
        assertEquals("1768.82", next.getStringExtra("amount"));
        assertEquals("1499.00", next.getStringExtra("subtotal"));
        assertEquals("true", next.getStringExtra("cashon"));

        // back on the summary, the cart now holds only an item without cash on delivery
        TestSupport.signUp();
        // The second signUp starts a new user, whose cart gets product 103 with an empty size.
        CartDetailsTest.addToCart("103", "", "Grey");
        // Pausing and resuming the same activity, then waiting for the total to move off the old
        // value, shows the summary reloaded for the new cart before Place order is tapped.
        screen.pause().resume();
        TestSupport.await(() -> !text(a, R.id.order_total_value).equals("1,768.82"));
        a.findViewById(R.id.place_order).performClick();
        assertEquals("false", shadowOf(a).getNextStartedActivity().getStringExtra("cashon"));
    }

    @Test
    public void withoutAddressOffersAddAndOrderAddressAddsTheDefault() throws IOException {
        TestSupport.signUp();
        Order_Summery_Address step = addressStep("579.82");
        // A new user has no saved address, so the button reads "Add address" and starts
        // OrderAddress.
        TestSupport.await(() -> text(step, R.id.change_address).equals("Add address"));
        step.findViewById(R.id.change_address).performClick();
        assertEquals(OrderAddress.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());

        OrderAddress a = Robolectric.buildActivity(OrderAddress.class).setup().get();
        // ids and values are paired by index; address2 is left empty.
        int[] ids = {R.id.fullname, R.id.email, R.id.address1, R.id.address2, R.id.city, R.id.state, R.id.pincode, R.id.phone};
        String[] values = {"Asha Rao", "asha@mail.example", "12 Lake Road", "", "Pune", "MH", "411001", "9876543210"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.add_address).performClick();
        ListView list = a.findViewById(R.id.address_list);
        // Adding is confirmed by the list growing to one entry that contains the first address
        // line.
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().contains("12 Lake Road"));
        // Picking the entry should end OrderAddress, so the test waits for it to finish.
        shadowOf(list).performItemClick(0);
        TestSupport.await(a::isFinishing);

        Order_Summery_Address again = addressStep("579.82");
        // A fresh address step now shows the saved address, name first and the first line on the
        // next line, and the button changes to "Change delivery address".
        TestSupport.await(() -> text(again, R.id.user_defaultaddress).startsWith("Asha Rao\n12 Lake Road"));
        assertEquals("Change delivery address", text(again, R.id.change_address));
    }

    @Test
    public void walletCoinsLowerThePayableAmountOnlyWhenThereAreSome() throws IOException {
        TestSupport.signUp();
        CartDetailsTest.addToCart("101", "S", "Red");
        Order_Summery_Address a = addressStep("579.82");
        TestSupport.await(() -> text(a, R.id.amount_payable).equals("\u20B9 579.82"));
        a.findViewById(R.id.apply_wallet).performClick();
        // Waits for a dialog that has a message view, since the wallet check answers
        // asynchronously.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Your wallet is empty: spin to win coins", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // With an empty wallet the payable amount is left unchanged.
        assertEquals("\u20B9 579.82", text(a, R.id.amount_payable));

        // a win of 998 coins (the app sends the digits reversed)
        new ServiceWrapper(null).addCoinstowallet("1234", SharePreferenceUtils.getInstance().getString("USER_DATA"), "device1", "899", "win").execute();
        a.findViewById(R.id.apply_wallet).performClick();
        // After the credit the payable drops from 579.82 to 1.82, a reduction of 578.00 even
        // though 998 coins were credited.
        TestSupport.await(() -> text(a, R.id.amount_payable).equals("\u20B9 1.82"));
    }
}
