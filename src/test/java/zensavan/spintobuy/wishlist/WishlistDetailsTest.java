/*
 * Robolectric test that a product added to the wishlist from its details screen shows up on the
 * wishlist screen. It waits for the product name before clicking, for the wishlist toast as the
 * sign that the add finished, and for the wishlist's single row.
 */
package zensavan.spintobuy.wishlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.productpreview.ProductDetails;

@RunWith(RobolectricTestRunner.class)
public class WishlistDetailsTest {

    @Test
    public void aProductAddedToTheWishlistShowsThere() throws Exception {
        TestSupport.signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("prod_id", "101");
        ProductDetails product = Robolectric.buildActivity(ProductDetails.class, intent).setup().get();
        TextView name = product.findViewById(R.id.prod_name);
        TestSupport.await(() -> name.getText().length() > 0);
        product.findViewById(R.id.add_to_wishlist).performClick();
        // The toast is compared with the add_to_wishlist string resource, so changing that text
        // changes what this wait expects.
        TestSupport.await(() -> product.getString(R.string.add_to_wishlist).equals(ShadowToast.getTextOfLatestToast()));

        WishlistDetails wishlist = Robolectric.buildActivity(WishlistDetails.class).setup().get();
        RecyclerView list = wishlist.findViewById(R.id.recycler_prod);
        // The wishlist fills after its own load, so the test waits for the one row before reading
        // its name.
        TestSupport.await(() -> list.getChildCount() == 1);
        TextView shown = list.getChildAt(0).findViewById(R.id.prod_name);
        assertEquals("Cotton T-Shirt", shown.getText().toString());
    }
}
