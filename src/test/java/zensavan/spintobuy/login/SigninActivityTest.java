/*
 * Robolectric tests of the sign-in screen. Each test signs up a fresh account through TestSupport,
 * then clears the preferences so the later checks on USER_DATA and USER_phone see only what the
 * sign-in saved. The right password must open the home screen, finish with result code 202 and
 * store the user. A wrong password must show the shop's message in a dialog, start nothing and
 * store nothing.
 */
package zensavan.spintobuy.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {

    /**
     * setup() runs the full lifecycle, so the views exist before the fields are filled. The click
     * only starts the sign-in, and its result arrives later, so callers wait for its effect rather
     * than checking at once.
     */
    private static SigninActivity signIn(String phone, String password) {
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.signin).performClick();
        return a;
    }

    @Test
    public void rightPasswordOpensHome() throws Exception {
        String phone = TestSupport.signUp();
        SharePreferenceUtils.getInstance().clear();
        SigninActivity a = signIn(phone, "secret1");
        Intent next = SignUpActivityTest.awaitStarted(a);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(202, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(phone, SharePreferenceUtils.getInstance().getString("USER_phone"));
        assertFalse(SharePreferenceUtils.getInstance().getString("USER_DATA").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheShopsMessage() throws Exception {
        String phone = TestSupport.signUp();
        SharePreferenceUtils.getInstance().clear();
        SigninActivity a = signIn(phone, "wrong12");
        TestSupport.await(() -> SignUpActivityTest.dialogText().equals("Wrong phone number or password"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", SharePreferenceUtils.getInstance().getString("USER_DATA"));
    }
}
