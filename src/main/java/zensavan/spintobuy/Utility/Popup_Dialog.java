package zensavan.spintobuy.Utility;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Small progress dialog; built at show() since screens create it before they have a window. */
public class Popup_Dialog {

    private Context mContext;
    private Dialog dialog;

    public Popup_Dialog(Context context) {
        this.mContext = context;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(mContext);
            dialog.setContentView(new ProgressBar(mContext));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
