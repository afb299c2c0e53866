/*
 * Tests Search, built from an intent whose searchdata extra holds the term. A partial term in a
 * different case finds one product. A term with no match leaves the list empty and shows the
 * shop's message as a toast.
 */
package zensavan.spintobuy.home;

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

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * launchApp runs before each screen is built.
     */
    private static Search search(String term) {
        TestSupport.launchApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search.class).putExtra("searchdata", term);
        return Robolectric.buildActivity(Search.class, intent).setup().get();
    }

    @Test
    public void findsAProductByPartOfItsName() {
        RecyclerView found = search("shirt").findViewById(R.id.recycler_prod);
        // "shirt" in lower case matches "Cotton T-Shirt", so the match is on part of the name and
        // differs in case here.
        TestSupport.await(() -> found.getChildCount() == 1);
        TextView name = found.getChildAt(0).findViewById(R.id.prod_name);
        assertEquals("Cotton T-Shirt", name.getText().toString());
    }

    @Test
    public void showsTheShopsMessageWhenNothingMatches() {
        RecyclerView found = search("zzz").findViewById(R.id.recycler_prod);
        // Waits for any toast, since the reply arrives asynchronously.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No products match \"zzz\"", ShadowToast.getTextOfLatestToast());
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
