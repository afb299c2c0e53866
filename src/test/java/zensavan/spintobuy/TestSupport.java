package zensavan.spintobuy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.NewUserRegistration;
import zensavan.spintobuy.login.SignUpActivity;
import zensavan.spintobuy.shop.ShopServer;

/** The one helper the tests share: the shop stand-in, the app's start, and waiting for answers. */
public final class TestSupport {
    static {
        // The VM name a device reports: Retrofit then answers on the main looper, as it does there.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("spintobuy.base_url", ShopServer.startOnce());
    }

    private TestSupport() {
    }

    /** Starts the app as Android does, from its launcher, which also gives the app its context. */
    public static SignUpActivity launchApp() {
        return Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    /** Lets the main looper run until the condition holds; the shop's answers arrive on it. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the screen did not show the shop's answer in time");
    }

    /** Launches the app and registers a new user with the shop, kept as OTP_varify keeps one; returns the phone. */
    public static String signUp() throws IOException {
        launchApp();
        String phone = "9" + (100000000 + (long) (Math.random() * 899999999));
        NewUserRegistration.Information user = new ServiceWrapper(null)
                .newUserRegistrationCall("Test User", "test@mail.example", phone, "device1", "secret1")
                .execute().body().getInformation();
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        prefs.saveString("USER_DATA", user.getUserId());
        prefs.saveString("USER_name", user.getFullname());
        prefs.saveString("USER_email", user.getEmail());
        prefs.saveString("USER_phone", user.getPhone());
        prefs.saveString("USER_phoneid", "device1");
        prefs.saveString("USER_wallet", user.getWallet());
        prefs.saveInt("user_spin_remain", 10);
        prefs.saveInt("user_spin_total", 10);
        return phone;
    }
}
