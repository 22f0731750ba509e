/*
 * Caches a three-cell row's views: the header strip and more button, then for each of the first,
 * second and third cells its clickable item, cover, name, live badge and online count.
 */
package com.pridenix.yangba.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LivingShowViewHolder {

    RelativeLayout firstRow;
    ImageView moreButton;

    RelativeLayout firstItem;
    ImageView firstCover;
    TextView firstName;
    RelativeLayout firstLiveBadge;
    TextView firstOnlineNum;

    RelativeLayout secondItem;
    ImageView secondCover;
    TextView secondName;
    RelativeLayout secondLiveBadge;
    TextView secondOnlineNum;

    RelativeLayout thirdItem;
    ImageView thirdCover;
    TextView thirdName;
    RelativeLayout thirdLiveBadge;
    TextView thirdOnlineNum;

}
