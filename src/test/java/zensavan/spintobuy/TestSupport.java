package zensavan.spintobuy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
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

    /**
     * Sends the app's next requests to a held connection instead of the shop; closing the returned
     * handle drops them, so they fail as on a lost connection, and points the app at the shop again.
     */
    public static Closeable shopOffline() throws IOException {
        ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, held.getLocalSocketAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return () -> {
            ProxySelector.setDefault(normal);
            held.close();
        };
    }

    /** Launches the app and registers a new user with the shop, kept as OTP_varify keeps one; returns the phone. */
    public static String signUp() throws IOException {
        launchApp();
        String phone = "9" + (100000000 + (long) (Math.random() * 899999999));
        String otp = new ServiceWrapper(null).verifyOTP(phone).execute().body().getInformation().getOtp();
        NewUserRegistration.Information user = new ServiceWrapper(null)
                .newUserRegistrationCall("Test User", "test@mail.example", phone, "device1", "secret1", otp)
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
