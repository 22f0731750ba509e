/*
 * A LinearLayout that expects four icon-and-caption slots with fixed ids among its XML children.
 * onFinishInflate looks those views up, and setData then loads a fixed drawable into each icon
 * through Picasso and sets a fixed caption. Before inflation finishes, the fields are still null,
 * so setData only works afterwards.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tv.cylenor.cxchatroom.R;

public class ShouhuListLayout extends LinearLayout{
    private ImageView cover1,cover2,cover3,cover4;
    private TextView name1,name2,name3,name4;
    private LinearLayout layout1,layout2,layout3,layout4;
    private Context context;

    public ShouhuListLayout(Context context) {
        super(context);
        this.context=context;
    }

    public ShouhuListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public ShouhuListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * findViewById only searches this layout's own subtree, so every id must be inside it; a
     * missing id leaves that field null and setData then throws.
     */
    private void initView(){
        layout1=(LinearLayout)findViewById(R.id.shouhu_1_layout);
        cover1=(ImageView)findViewById(R.id.shouhu_cover_1_image);
        name1=(TextView)findViewById(R.id.shouhu_1_name);
        layout2=(LinearLayout)findViewById(R.id.shouhu_2_layout);
        cover2=(ImageView)findViewById(R.id.shouhu_cover_2_image);
        name2=(TextView)findViewById(R.id.shouhu_2_name);
        layout3=(LinearLayout)findViewById(R.id.shouhu_3_layout);
        cover3=(ImageView)findViewById(R.id.shouhu_cover_3_image);
        name3=(TextView)findViewById(R.id.shouhu_3_name);
        layout4=(LinearLayout)findViewById(R.id.shouhu_4_layout);
        cover4=(ImageView)findViewById(R.id.shouhu_cover_4_image);
        name4=(TextView)findViewById(R.id.shouhu_4_name);
    }

    /**
     * This only runs when the layout is inflated from XML, so an instance built in code with the
     * one-argument constructor never gets its child views looked up.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The same four images and captions are shown on every call; ShouHuPop calls this from
     * setInfo.
     */
    public void setData(){
        Picasso.with(context).load(R.drawable.shouhu).into(cover1);
        name1.setText("最贵标志");
        Picasso.with(context).load(R.drawable.font).into(cover2);
        name2.setText("排位靠前");
        Picasso.with(context).load(R.drawable.seat).into(cover3);
        name3.setText("守护坐席");
        Picasso.with(context).load(R.drawable.inroom).into(cover4);
        name4.setText("炫彩入场");
    }
}
