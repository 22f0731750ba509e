/*
 * Shows a message with two buttons in one Dialog that is inflated once in the constructor and
 * reused by each showDialogAtLocation call. Each button first dismisses the dialog, then calls
 * whichever of the two listener kinds are set, so both fire when both are registered.
 */
package tv.cylenor.cxchatroom.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;

/**
 * Two-button dialog at the bottom of the screen ("not enough coins / recharge", "log in"). Either
 * button closes it.
 */
public class CustomAlertDialog {

    private final Dialog dialog;
    private final TextView content;
    private final TextView cancel;
    private final TextView sure;
    private DialogOnclick dialogOnclick;
    private DialogOnclickListener dialogOnclickListener;

    public CustomAlertDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cx_custom_alert_dialog, null);
        dialog = new Dialog(context, R.style.cx_loading_dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content = (TextView) view.findViewById(R.id.content);
        cancel = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);
        // Dismissing before the callbacks means a callback that shows this dialog again leaves it
        // open, instead of having it closed straight after.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogOnclick != null) {
                    dialogOnclick.cancel();
                }
                if (dialogOnclickListener != null) {
                    dialogOnclickListener.onCancelOnclick();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogOnclick != null) {
                    dialogOnclick.sure();
                }
                if (dialogOnclickListener != null) {
                    dialogOnclickListener.onConfirmOnclick();
                }
            }
        });
    }

    public void setDialogOnclick(DialogOnclick dialogOnclick) {
        this.dialogOnclick = dialogOnclick;
    }

    /**
     * An overload with the same name for the other listener type; it sets a separate field, so
     * setting one kind does not clear the other.
     */
    public void setDialogOnclick(DialogOnclickListener listener) {
        this.dialogOnclickListener = listener;
    }

    /**
     * Null button texts keep the layout's 取消 / 去充值.
     */
    public void showDialogAtLocation(CharSequence msg, String cancelText, String okText, int bottomMargin) {
        content.setText(msg);
        // A null text leaves the button's current text. After an earlier call that passed text,
        // that earlier text stays, not the layout's.
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        if (okText != null) {
            sure.setText(okText);
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With BOTTOM gravity, y is the distance up from the bottom edge, so a bottomMargin of 100
        // raises the full-width dialog by 100 pixels.
        lp.gravity = Gravity.BOTTOM;
        lp.y = bottomMargin;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    public interface DialogOnclick {
        void cancel();

        void sure();
    }
}
