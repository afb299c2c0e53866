package instamojo.library;

import android.app.Activity;

/**
 * Stand-in for the Instamojo payment SDK. There is no payment service here, and a billing service
 * must never pretend money was paid: start() always answers unpaid.
 */
public class InstamojoPay {

    public interface InstapayListener {
        void onSuccess(String orderId, String paymentId);

        void onFailure(int code, String reason);
    }

    /** Asks for a payment of amount (rupees, "1250.00") and answers the listener at once. */
    public void start(Activity activity, String amount, InstapayListener listener) {
        listener.onFailure(0, "Payment not made: no payment service");
    }
}
