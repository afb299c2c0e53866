/*
 * Calls ServiceWrapper directly against the shop: an OTP request and registration for a fresh
 * phone number, an interceptor handed to the constructor, and parsing of a category's product
 * list. Each test calls launchApp first, and null is passed wherever no interceptor is wanted.
 */
package zensavan.spintobuy.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zensavan.spintobuy.TestSupport;
import zensavan.spintobuy.beanResponse.ForgotPassword;
import zensavan.spintobuy.beanResponse.GetProdByCat2;
import zensavan.spintobuy.beanResponse.NewUserRegistration;

@RunWith(RobolectricTestRunner.class)
public class ServiceWrapperTest {

    @Test
    public void newPhoneGetsOtpThenRegisters() throws Exception {
        TestSupport.launchApp();
        // Builds a 10-digit number starting with 8 from the clock. nanoTime 5123456789 leaves
        // remainder 123456789, giving "8123456789"; smaller remainders are zero-padded to nine
        // digits.
        String phone = String.format("8%09d", Math.abs(System.nanoTime()) % 1_000_000_000L);
        ForgotPassword otp = new ServiceWrapper(null).verifyOTP(phone).execute().body();
        assertEquals(1, otp.getStatus());
        assertTrue(otp.getInformation().getOtp().matches("\\d{6}"));

        // Picks a six-digit code that differs from the issued one, so the first registration must
        // fail with status 0 before the right code succeeds.
        String wrong = otp.getInformation().getOtp().equals("000000") ? "111111" : "000000";
        assertEquals(0, new ServiceWrapper(null)
                .newUserRegistrationCall("Ann Lee", "ann@mail.example", phone, "device1", "secret1", wrong).execute().body().getStatus());
        NewUserRegistration user = new ServiceWrapper(null)
                .newUserRegistrationCall("Ann Lee", "ann@mail.example", phone, "device1", "secret1", otp.getInformation().getOtp())
                .execute().body();
        assertEquals(1, user.getStatus());
        assertFalse(user.getInformation().getUserId().isEmpty());
        assertEquals(phone, user.getInformation().getPhone());
        // A newly registered account reports wallet "0".
        assertEquals("0", user.getInformation().getWallet());
    }

    @Test
    public void theGivenInterceptorSeesEveryRequest() throws Exception {
        TestSupport.launchApp();
        List<String> seen = new ArrayList<>();
        // Records the encoded path of each request passing through, then lets it proceed
        // unchanged.
        Interceptor header = chain -> {
            seen.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        };
        assertEquals(1, new ServiceWrapper(header).getStoreSetting("1234").execute().body().getStatus());
        // Equality with a one-element list also fails if the interceptor saw any other or repeated
        // request.
        assertEquals(List.of("/app/getstoredetails.php"), seen);
    }

    @Test
    public void categoryProductsComeBackParsed() throws Exception {
        TestSupport.launchApp();
        GetProdByCat2 answer = new ServiceWrapper(null).getProdbyCategory("1234", "1").execute().body();
        assertEquals(1, answer.getStatus());
        // The first product's fields come back as strings: id, an http image URL, attributes
        // containing "S,M,L" and offpercent "25".
        GetProdByCat2.Productdetail first = answer.getInformation().getProductdetails().get(0);
        assertEquals("101", first.getId());
        assertTrue(first.getImgUrl().startsWith("http"));
        assertTrue(first.getAttr().contains("S,M,L"));
        assertEquals("25", first.getOffpercent());
    }
}
