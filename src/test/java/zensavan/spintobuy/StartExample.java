/*
 * Prints the launcher screen as plain text: start opens SignUpActivity with a launcher intent,
 * then print walks the window's view tree depth first and writes one line per visible text view.
 */
package zensavan.spintobuy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zensavan.spintobuy.login.SignUpActivity;

/**
 * The start: `mvn -B -q test -Dtest=StartExample` starts the shop stand-in, points the app at it,
 * opens the launcher screen as Android would and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        TestSupport.await(() -> true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, launcher).setup().get();
        System.out.println("Shop stand-in: " + System.getProperty("spintobuy.base_url"));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so they print here; empty text prints the hint
        // in parentheses instead.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  [" + view.getClass().getSimpleName() + "] "
                    + (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
