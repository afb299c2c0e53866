/*
 * Tests HomeActivity_gridcategory, which hosts a FragCategory_tab and a FragDiscount_tab, each
 * filling a RecyclerView from the shop. One test checks that both lists fill. Another checks that
 * failures arriving after the activity is gone still show toasts. The last follows a category card
 * to ProdByCategory and a product card to its id.
 */
package zensavan.spintobuy.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.Closeable;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity_gridcategoryTest {

    /**
     * Returns the list inside the first attached fragment of the given type; throws AssertionError
     * when no such fragment is attached.
     */
    private static RecyclerView list(HomeActivity_gridcategory a, Class<?> type, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void bothTabsFillFromTheShop() {
        TestSupport.launchApp();
        HomeActivity_gridcategory a = Robolectric.buildActivity(HomeActivity_gridcategory.class).setup().get();
        RecyclerView categories = list(a, FragCategory_tab.class, R.id.recycler_category);
        RecyclerView discounts = list(a, FragDiscount_tab.class, R.id.recycler_cartitem);
        // The tabs load independently, so the test waits for both counts: five categories and
        // seven discounted products.
        TestSupport.await(() -> categories.getAdapter().getItemCount() == 5 && discounts.getAdapter().getItemCount() == 7);
        TextView first = categories.getChildAt(0).findViewById(R.id.title);
        assertEquals("Clothing", first.getText().toString());
        TextView price = discounts.getChildAt(0).findViewById(R.id.prod_price);
        assertEquals("₹ 449", price.getText().toString());
    }

    @Test
    public void tabsLeftBeforeTheShopFailsStillSaySo() throws Exception {
        TestSupport.launchApp();
        // Takes the shop offline until close(); the activity is created and destroyed meanwhile,
        // so its requests fail only after it is gone.
        Closeable offline = TestSupport.shopOffline();
        HomeActivity_gridcategory a = Robolectric.buildActivity(HomeActivity_gridcategory.class).setup()
                .pause().stop().destroy().get();
        offline.close();
        // Two toasts are expected, one per tab by this test's name, and the latest must be the
        // failed_request string.
        TestSupport.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(a.getString(R.string.failed_request), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryCardOpensItsProducts() {
        TestSupport.launchApp();
        HomeActivity_gridcategory a = Robolectric.buildActivity(HomeActivity_gridcategory.class).setup().get();
        RecyclerView categories = list(a, FragCategory_tab.class, R.id.recycler_category);
        TestSupport.await(() -> categories.getChildCount() == 5);
        // The second card carries cat_id "2", and its intent is fed straight to ProdByCategory.
        categories.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("cat_id"));

        ProdByCategory shoes = Robolectric.buildActivity(ProdByCategory.class, next).setup().get();
        RecyclerView prods = shoes.findViewById(R.id.recycler_prod);
        // That category lists two products; clicking the first passes prod_id "104".
        TestSupport.await(() -> prods.getChildCount() == 2);
        TextView name = prods.getChildAt(0).findViewById(R.id.prod_name);
        assertEquals("Running Shoes", name.getText().toString());
        prods.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals("104", shadowOf(shoes).getNextStartedActivity().getStringExtra("prod_id"));
    }
}
