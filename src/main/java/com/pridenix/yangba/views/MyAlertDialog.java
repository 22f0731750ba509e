/*
 * Shows a non-cancelable two-button dialog with a caller-supplied title and button texts, and
 * reports which button was pressed to the listener set through setListener.
 */
package com.pridenix.yangba.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridenix.yangba.R;

public class MyAlertDialog {
	public interface DialogOnclick {
		public void onPositive();

		public void onNegative();
	}

	/**
	 * May be null, in which case a click just closes the dialog.
	 */
	DialogOnclick listener;

	public final void setListener(DialogOnclick listener) {
		this.listener = listener;
	}

	private Context context;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public final void showDialog(String title, String positive, String negative) {
		View dailogView = LayoutInflater.from(context).inflate(
				R.layout.item_exit_dailog, null);
		final Dialog dialog = new AlertDialog.Builder(context).create();
		// Back presses and outside taps do not close it, so only the two buttons can end the
		// dialog.
		dialog.setCancelable(false);
		dialog.show();
		// Set after show() because AlertDialog builds its own content when it is first shown and
		// would replace a view set earlier.
		dialog.getWindow().setContentView(dailogView);
		TextView tvTitle = (TextView) dailogView.findViewById(R.id.title);
		TextView tvPositive = (TextView) dailogView.findViewById(R.id.sure);
		TextView tvNegative = (TextView) dailogView.findViewById(R.id.cancel);
		tvTitle.setText("" + title);
		tvPositive.setText("" + positive);
		tvNegative.setText("" + negative);
		tvPositive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed before the callback, so the dialog is already closed when the listener
				// runs.
				dialog.dismiss();
				if (listener != null) {
					listener.onPositive();
				}
			}
		});
		tvNegative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onNegative();
				}
			}
		});
	}

}
