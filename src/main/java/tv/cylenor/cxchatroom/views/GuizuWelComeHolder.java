package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;

/**
 * Public chat line of holder type 2: a royal welcome with the car picture.
 */
public class GuizuWelComeHolder extends RecyclerView.ViewHolder {
    public TextView nickTextView;
    public ImageView carImageView;

    public GuizuWelComeHolder(View itemView) {
        super(itemView);
        nickTextView = (TextView) itemView.findViewById(R.id.guizu_welcome_nick_text);
        carImageView = (ImageView) itemView.findViewById(R.id.guizu_welcome_car_img);
    }
}
