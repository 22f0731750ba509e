/*
 * Inflates the title layout into itself, sets the title text from the layout attribute and passes
 * back-button taps to one listener.
 */
package com.pridenix.yangba.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.yangba.R;

/**
 * Title bar with a back button; the title is the android:text given in the layout.
 */
public class TopTiltleView extends RelativeLayout implements View.OnClickListener {

	public interface ActionbarViewListener {
		void onBackClick();
	}

	private ActionbarViewListener mListener;

	public TopTiltleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes this view the parent of the inflated views, so findViewById
		// below finds them.
		LayoutInflater.from(context).inflate(R.layout.layout_top_title, this, true);
		// Only android:text is read. When the layout gives none, the title stays empty.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
		((TextView) findViewById(R.id.top_title_text)).setText(a.getText(0));
		a.recycle();
		// Only the back control is wired to this listener, so onClick needs no id check.
		findViewById(R.id.top_title_back).setOnClickListener(this);
	}

	public void setmListener(ActionbarViewListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps before setmListener is called do nothing.
		if (mListener != null) {
			mListener.onBackClick();
		}
	}
}
