/*
 * Robolectric tests of CartDetails. One test adds product 101 for a new user through the shop,
 * then checks the listed row and that Checkout starts Order_Summery. The other checks the empty
 * state of a new user's cart. addToCart is public static so the checkout and payment tests reuse
 * it.
 */
package zensavan.spintobuy.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class CartDetailsTest {

    /** Adds a product for the signed-up user and keeps the quote, as ProductDetails does. */
    public static void addToCart(String prod, String size, String color) throws IOException {
        // The quote id from the add-to-cart response is saved under QUOTE_ID, replacing any
        // earlier one; PlaceOrderActivityTest reads that key to see whether an order consumed it.
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        prefs.saveString("QUOTE_ID", new ServiceWrapper(null).addtoCartCall("default", "12345", prod, size, color,
                prefs.getString("USER_DATA"), "0", "1").execute().body().getInformation().getQuoteId());
    }

    @Test
    public void listsTheAddedProductAndChecksOut() throws IOException {
        TestSupport.signUp();
        addToCart("101", "M", "Red");
        CartDetails a = Robolectric.buildActivity(CartDetails.class).setup().get();
        RecyclerView list = a.findViewById(R.id.cart_recyclerview);
        // The list fills asynchronously, so the test waits for exactly one row before reading its
        // views.
        TestSupport.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Cotton T-Shirt", ((TextView) row.findViewById(R.id.prod_name)).getText().toString());
        assertEquals("\u20B9 449 x 1", ((TextView) row.findViewById(R.id.prod_price)).getText().toString());
        assertEquals("Size: M", ((TextView) row.findViewById(R.id.prod_size)).getText().toString());
        // With an item present the empty-cart view stays GONE.
        assertEquals(View.GONE, a.findViewById(R.id.cart_empty).getVisibility());
        a.findViewById(R.id.checkout).performClick();
        assertEquals(Order_Summery.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyCartSaysSo() throws IOException {
        TestSupport.signUp();
        CartDetails a = Robolectric.buildActivity(CartDetails.class).setup().get();
        // With nothing added the empty view turns VISIBLE and the checkout button is GONE, so
        // checkout is not offered.
        TestSupport.await(() -> a.findViewById(R.id.cart_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.checkout).getVisibility());
    }
}
