package instamojo.library;

import android.app.Activity;

/**
 * Stand-in for the Instamojo payment SDK. There is no payment service here, and a billing service
 * must never pretend money was paid: start() answers unpaid. Only tests call setPaid, to act as a
 * payment that went through.
 */
public class InstamojoPay {

    private static boolean paid = false;

    public interface InstapayListener {
        void onSuccess(String orderId, String paymentId);

        void onFailure(int code, String reason);
    }

    /** Only tests call this. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks for a payment of amount (rupees, "1250.00") and answers the listener at once. */
    public void start(Activity activity, String amount, InstapayListener listener) {
        if (paid) {
            long now = System.currentTimeMillis();
            listener.onSuccess("MOJO" + now, "PAY" + now);
        } else {
            listener.onFailure(0, "Payment not made: no payment service");
        }
    }
}
