/*
 * Robolectric tests of the product screen for product 101. They cover its prices, discount,
 * weight, sizes, colours and info rows, the thumbnails that move the image pager, add-to-cart when
 * signed in or out, and the drawer's language choice and logout. The shared helpers open the
 * screen and read its text views. open() waits for both thumbnails, since the product arrives
 * after setup.
 */
package zensavan.spintobuy.productpreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.login.SigninActivity;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    static ProductDetails open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("prod_id", "101");
        ProductDetails a = Robolectric.buildActivity(ProductDetails.class, intent).setup().get();
        // Both thumbnails appear only once the product details have loaded, so every test uses
        // them as the sign that the screen is ready.
        TestSupport.await(() -> ((RecyclerView) a.findViewById(R.id.recycler_prodimage)).getChildCount() == 2);
        return a;
    }

    static String text(ProductDetails a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProduct() {
        TestSupport.launchApp();
        ProductDetails a = open();
        assertEquals("Cotton T-Shirt", text(a, R.id.prod_name));
        assertEquals("₹ 449", text(a, R.id.prod_price));
        assertEquals("₹ 599", text(a, R.id.price_old));
        // The spaces and parentheses must match exactly; (599 - 449) / 599 is 25.04%, shown as 25.
        assertEquals(" ( 25% off ) ", text(a, R.id.prod_offpercent));
        assertEquals("200 g", text(a, R.id.prod_weight));
        Spinner sizes = a.findViewById(R.id.spinner_size);
        assertEquals(3, sizes.getCount());
        assertEquals("L", sizes.getItemAtPosition(2));
        ViewGroup colours = a.findViewById(R.id.radiogroup);
        assertEquals("Red", ((RadioButton) colours.getChildAt(0)).getText().toString());
        assertEquals("Blue", ((RadioButton) colours.getChildAt(1)).getText().toString());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout_info)).getChildCount());

        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        ((RecyclerView) a.findViewById(R.id.recycler_prodimage)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void addToCartKeepsTheQuoteAndCount() throws Exception {
        TestSupport.signUp();
        ProductDetails a = open();
        a.findViewById(R.id.add_to_cart).performClick();
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        // The quote id comes back with the add-to-cart answer, so the test waits for it before
        // checking that the count is 1.
        TestSupport.await(() -> !prefs.getString("QUOTE_ID").isEmpty());
        assertEquals(1, prefs.getInteger(" CART_ITEM_COUNT"));
    }

    @Test
    public void aSignedOutUserIsAskedToCreateAnAccount() {
        TestSupport.launchApp();
        ProductDetails a = open();
        a.findViewById(R.id.add_to_cart).performClick();
        // The latest dialog is the one this click opened, and its txt_msg view must hold the
        // please_create_account string.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.please_create_account),
                ((TextView) popup.findViewById(R.id.txt_msg)).getText().toString());
    }

    /**
     * Opens the language dialog from the drawer menu and clicks entry `which`. In the test below,
     * 1 stores hindi and 0 brings back the English labels.
     */
    static void chooseLanguage(ProductDetails a, int which) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    @Test
    public void drawerSavesTheLanguageAndLogsOut() throws Exception {
        TestSupport.signUp();
        ProductDetails a = open();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Each choice is checked on a newly opened screen, not on `a`, by reading that screen's
        // add-to-cart label.
        chooseLanguage(a, 1);
        assertEquals("hindi", SharePreferenceUtils.getInstance().getString("LANGUAGE"));
        ProductDetails hindi = open();
        assertEquals("कार्ट में जोड़ें", text(hindi, R.id.add_to_cart));
        chooseLanguage(hindi, 0);
        assertEquals("ADD TO CART", text(open(), R.id.add_to_cart));

        // Logout is triggered from the first screen's drawer. It must empty USER_DATA and start
        // the sign-in activity from that screen.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals("", SharePreferenceUtils.getInstance().getString("USER_DATA"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
    }
}
