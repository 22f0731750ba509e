/*
 * Offers a choice between taking a photo and picking one from the album for a cover, and reports
 * the pick to a PopItemSelector. The constructor builds a full-screen, focusable PopupWindow
 * around the inflated layout and wires the three buttons. show and dismiss both check isShowing
 * first, so calling either one twice does nothing extra.
 */
package com.pridenix.yangba.views.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;

public class CoverChoosePopView{
	
	Button captureButton;
	Button albumButton;
	Button cancelButton;
	
	PopItemSelector itemSelector;
	
	private Context context;
	
	private PopupWindow popupWindow;
	private View anchorView;	//浮动的popupwindow附着的View
	
	public CoverChoosePopView(Activity context, View anchorView, PopItemSelector itemSelector){
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_coverchoose, null);
        
        this.itemSelector = itemSelector;
        this.context = context;
        
        ButterKnife.inject(this, view);
        
        // The fourth argument makes the window focusable; with the background drawable and outside
        // touchable set as well, PopupWindow closes on the back key and on outside touches.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Returning false leaves every touch to normal dispatch, so the interceptor changes
        // nothing.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
        
        this.anchorView = anchorView;
        
        captureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no selector, the capture and album buttons neither report nor dismiss; only
				// cancel still closes the window.
				if(CoverChoosePopView.this.itemSelector!=null){
					// Index 0 means capture and 1 means album; callers must match these values.
					CoverChoosePopView.this.itemSelector.onSelect(0);
					dismiss();
				}
			}
		});
        
        albumButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                if(CoverChoosePopView.this.itemSelector!=null){
					CoverChoosePopView.this.itemSelector.onSelect(1);
                    dismiss();
                }
			}
		});
        
        cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public final void show(){
		if(!popupWindow.isShowing()){
			// NO_GRAVITY with offsets 0,0 places the window at the top-left of the anchor's
			// window.
			popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
		}
	}
	
	public final void dismiss(){
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	public interface PopItemSelector {
		
		void onSelect(int index);
		
	}

}
