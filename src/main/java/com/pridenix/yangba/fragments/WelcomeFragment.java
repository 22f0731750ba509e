/*
 * Renders one welcome page from its arguments. The "img" argument is an image resource, and the
 * "text" argument, from 1 to 3, picks the button label, text colour and background. Tapping the
 * button opens MainActivity and finishes the host activity.
 */
package com.pridenix.yangba.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pridenix.yangba.MainActivity;
import com.pridenix.yangba.R;

public class WelcomeFragment extends Fragment{
	
	 ImageView backgroundImage;
	 Button actionButton;
	
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Arguments must be set before the fragment is shown; without them bundle is null and the
		// reads below throw.
		Bundle bundle = getArguments();
		
		rootView = inflater.inflate(R.layout.activity_welcome,container, false);
		
		backgroundImage = (ImageView)rootView.findViewById(R.id.iv_welcomeback);
		
		actionButton = (Button)rootView.findViewById(R.id.btn_action);
		
		int imageResId = bundle.getInt("img");
		backgroundImage.setImageResource(imageResId);
		int textNum = bundle.getInt("text");
		// Any other value, including 0 when "text" is absent, leaves the button as the layout
		// defines it.
		if(textNum==1){
			actionButton.setText("一戳");
			actionButton.setTextColor(getResources().getColor(R.color.summer_yellow));
			actionButton.setBackgroundResource(R.drawable.btn_yellow_background);
		}else if(textNum==2){
			actionButton.setText("二戳");
			actionButton.setTextColor(getResources().getColor(R.color.summer_red));
			actionButton.setBackgroundResource(R.drawable.btn_red_background);
		}else if(textNum==3){
			actionButton.setText("戳进来");
			actionButton.setTextColor(getResources().getColor(R.color.summer_blue));
			actionButton.setBackgroundResource(R.drawable.btn_blue_background);
		}
		
		actionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MainActivity.class);  
			    startActivity(intent);
			    // Finishing the host removes the welcome screen, so Back from MainActivity does
			    // not return to it.
			    getActivity().finish();
			}
		});
		
		return rootView;
	}

	
}
