/*
 * Static helpers shared by screens: dialogs and toasts built from the passed context, a language
 * switch, and the cart title on the menu. The language helpers work as a pair: setLanguageDialog
 * stores the choice in SharePreferenceUtils, applies it through setApplicationlanguage, then
 * recreates the activity so its views reload strings in the new locale. Both
 * setApplicationlanguage and the preference store reach resources through
 * SignUpActivity.getContext(), so that context must be set before either runs. UpdateCartCount
 * reads the integer stored under Constant.CART_ITEM_COUNT, which is 0 when nothing was saved.
 */
package zensavan.spintobuy.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Locale;

import zensavan.spintobuy.R;
import zensavan.spintobuy.login.SignUpActivity;

public class AppUtilits {

    /**
     * A null button listener means tapping the ok button only closes the dialog.
     */
    public static void showCustomDialog(Context context, String title, String msg, String ok) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, null)
                .show();
    }

    public static void displayMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // applies the language ("en" / "hi") to the app's resources
    public static void setApplicationlanguage(String lang) {
        Locale locale = new Locale(lang);
        // The JVM default locale is set as well as the resource configuration, so Locale-sensitive
        // formatting follows the same language as the displayed strings.
        Locale.setDefault(locale);
        Resources res = SignUpActivity.getContext().getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        // updateConfiguration changes the shared Resources object in place, but views already
        // inflated keep their old text until the activity is rebuilt.
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    public static void setLanguageDialog(final Activity activity) {
        // Index 0 of this array is English and every other index is Hindi; the click handler below
        // depends on this order.
        String[] languages = {activity.getString(R.string.language_english), activity.getString(R.string.language_hindi)};
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.select_language))
                .setItems(languages, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row in languages; any index other than
                        // 0 falls to Hindi, so a third language needs its own branch.
                        if (which == 0) {
                            SharePreferenceUtils.getInstance().saveString(Constant.LANGUAGE, Constant.ENGLISH);
                            setApplicationlanguage(Constant.ENGLISH_xml);
                        } else {
                            SharePreferenceUtils.getInstance().saveString(Constant.LANGUAGE, Constant.HINDI);
                            setApplicationlanguage(Constant.HINDI_xml);
                        }
                        // Recreating re-inflates the layout so it picks up strings from the locale
                        // just applied.
                        activity.recreate();
                    }
                })
                .show();
    }

    // shows the saved cart count on the menu's cart item
    public static void UpdateCartCount(Activity activity, Menu menu) {
        MenuItem cart = menu.findItem(R.id.cart);
        // findItem returns null when the menu has no cart item, so such menus are left unchanged.
        if (cart != null) {
            // The stored count fills the format argument of R.string.cart_count; with no stored
            // count getInteger gives 0.
            cart.setTitle(activity.getString(R.string.cart_count, SharePreferenceUtils.getInstance().getInteger(Constant.CART_ITEM_COUNT)));
        }
    }
}
