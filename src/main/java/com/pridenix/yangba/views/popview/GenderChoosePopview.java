/*
 * Offers a choice of gender in a full-screen popup and reports it through a PopItemSelector. The
 * constructor inflates the layout, binds the buttons, builds the PopupWindow and wires the clicks.
 * show and dismiss check isShowing first, so calling either one twice does nothing extra.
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

public class GenderChoosePopview{
	
	Button manButton;
	Button womenButton;
	Button cancelButton;
	
	PopItemSelector itemSelector;
	
	private Context context;
	
	private PopupWindow popupWindow;
	private View anchorView;	//浮动的popupwindow附着的View
	
	public GenderChoosePopview(Activity context, View anchorView, PopItemSelector itemSelector){
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_genderchoose, null);
        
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
        
        manButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If itemSelector is null, the man and women buttons do nothing at all, not even
				// dismiss; cancel works either way.
				if(GenderChoosePopview.this.itemSelector!=null){
					// Man is reported as 1 and women as 2, so a selection here never reports 0,
					// unlike the cover chooser's indices, which start at 0.
					GenderChoosePopview.this.itemSelector.onSelect(1);
					dismiss();
				}
			}
		});
        
        womenButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if(GenderChoosePopview.this.itemSelector!=null){
					GenderChoosePopview.this.itemSelector.onSelect(2);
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
