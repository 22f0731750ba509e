package tv.cylenor.cxchatroom.views;

/**
 * Buttons of a CustomAlertDialog.
 */
public interface DialogOnclickListener {
    void onConfirmOnclick();

    void onCancelOnclick();
}
