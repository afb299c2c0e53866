/*
 * Tests sign-up: field checks on SignUpActivity, the OTP step in OTP_varify that registers and
 * opens HomeActivity, refusal of a wrong code, and saving a referrer from an incoming VIEW link.
 * fill types the form into the screen launchApp returns and taps create. The OTP screen is then
 * built from the intent sign-up started, which carries the issued code as its "otp" extra.
 */
package zensavan.spintobuy.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zensavan.spintobuy.R;
import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Returns the latest dialog's message only while that dialog is showing, and "" otherwise, so
     * callers compare against a string, never null.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d != null && d.isShowing() ? (TextView) d.findViewById(android.R.id.message) : null;
        return message != null ? message.getText().toString() : "";
    }

    /**
     * Peeks so that the wait does not consume the intent, then takes it.
     */
    static Intent awaitStarted(Activity a) {
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static SignUpActivity fill(String email, String phone) {
        SignUpActivity a = TestSupport.launchApp();
        ((EditText) a.findViewById(R.id.fullname)).setText("Asha Rao");
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText("secret1");
        a.findViewById(R.id.create_account).performClick();
        return a;
    }

    private static String newPhone() {
        // A 10-digit number starting with 8: since Math.random() is below 1, the sum stays between
        // 100000000 and 999999998, always nine digits.
        return "8" + (100000000 + (long) (Math.random() * 899999999));
    }

    private static OTP_varify otpScreen(Intent intent, String otp) {
        OTP_varify o = Robolectric.buildActivity(OTP_varify.class, intent).setup().get();
        // Writes one digit into each of the six boxes in order, so otp must have at least six
        // characters.
        int[] ids = {R.id.otp_value1, R.id.otp_value2, R.id.otp_value3, R.id.otp_value4, R.id.otp_value5, R.id.otp_value6};
        for (int i = 0; i < 6; i++) {
            ((EditText) o.findViewById(ids[i])).setText(otp.substring(i, i + 1));
        }
        o.findViewById(R.id.verify_otp).performClick();
        return o;
    }

    @Test
    public void badFieldsAreRefused() {
        // Each call launches a fresh screen. The 5- and 11-digit phones are both refused, as is an
        // email with no @.
        fill("not-an-email", newPhone());
        assertEquals("Email is invalid", dialogText());
        fill("asha@mail.example", "12345");
        assertEquals("Phone number is invalid", dialogText());
        fill("asha@mail.example", "98765432101");
        assertEquals("Phone number is invalid", dialogText());
    }

    @Test
    public void rightOtpRegistersAndOpensHome() {
        SignUpActivity a = fill("asha@mail.example", newPhone());
        Intent toOtp = awaitStarted(a);
        assertEquals(OTP_varify.class.getName(), toOtp.getComponent().getClassName());
        // Sign-up passes the issued code on, so the test can type it without another request.
        String otp = toOtp.getStringExtra("otp");
        assertTrue(otp.matches("\\d{6}"));

        // a device has an ANDROID_ID; Robolectric's has none until set
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "device9");
        OTP_varify o = otpScreen(toOtp, otp);
        Intent toHome = awaitStarted(o);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(o.isFinishing());
        // Success stores the user id, the device id set just above, and 10 remaining spins.
        assertFalse(SharePreferenceUtils.getInstance().getString(Constant.USER_DATA).isEmpty());
        assertEquals("device9", SharePreferenceUtils.getInstance().getString(Constant.USER_phoneid));
        assertEquals(10, SharePreferenceUtils.getInstance().getInteger(Constant.USER_spin_remain));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        android.support.v7.widget.RecyclerView chips = home.findViewById(R.id.recycler_category);
        // The intent that started home also builds it here; its five chips loading confirms the
        // new user reaches a working home screen.
        TestSupport.await(() -> chips.getAdapter().getItemCount() == 5);
    }

    @Test
    public void wrongOtpIsRefused() {
        SignUpActivity a = fill("asha@mail.example", newPhone());
        Intent toOtp = awaitStarted(a);
        String otp = toOtp.getStringExtra("otp");
        // Changes only the first digit, to 1 or 2, so the code always differs from the issued one.
        String wrong = (otp.charAt(0) == '1' ? "2" : "1") + otp.substring(1);
        OTP_varify o = otpScreen(toOtp, wrong);
        assertEquals(o.getString(R.string.otp_not_match), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(o).getNextStartedActivity());
        // After refusal nothing is started and no user id is stored.
        assertEquals("", SharePreferenceUtils.getInstance().getString(Constant.USER_DATA));
    }

    @Test
    public void referralLinkSavesTheReferrer() {
        TestSupport.launchApp();
        // The link parameter is BASE_URL plus "77", the shape the wallet's share sends; sign-up
        // saves the part after BASE_URL as the referrer.
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.shop.example/?link=" + Uri.encode(Constant.BASE_URL + "77")));
        Robolectric.buildActivity(SignUpActivity.class, view).setup();
        TestSupport.await(() -> SharePreferenceUtils.getInstance().getString(Constant.USER_referparent).equals("77"));
    }
}
