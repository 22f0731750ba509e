/*
 * Gift picker panel: a tab strip over a ViewAnimator of four-column gift grids, one tab per gift
 * type in a catalog response, plus a bag tab for logged-in users. Each constructor runs init,
 * which inflates the layout and either builds tabs from a catalog passed in or requests one and
 * builds them when GiftListHandler receives it. initView fills itemViews and tabFrame in step,
 * then asks for the bag, whose handler appends its own tab. InitCompleteCallback hands both to the
 * TabIndicator only after that, so the bag tab is included. Clicking a cell swaps the panel for a
 * SendGiftView aimed at targetId and targetName.
 */
package tv.cylenor.cxchatroom.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.utils.Responses.CombineGiftInfo;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;

public class GiftView extends LinearLayout {
    Context mContext;
    LayoutInflater inflater; //extract the views from xml layout

    GiftDetailVo giftDetailVo;
    /**
     * Tab headers in the same order as the children of tabFrame; built by initView and
     * CombineGiftHandler, then handed to the TabIndicator.
     */
    List<View> itemViews = new ArrayList<>();
    private static final String TAG = "GIFTVIEW";
    /**
     * Recipient copied into each SendGiftView on a cell click; 0 and null until the setters run.
     */
    private int targetId = 0;
    private String targetName = null;
    RelativeLayout container;
    TabIndicator tabindicator;
    ViewAnimator tabFrame;

    private void init(Context context) { //here is the entry
        mContext = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.gift_view_layout, this, true);
        container = (RelativeLayout) findViewById(R.id.container);
        tabindicator = (TabIndicator) findViewById(R.id.tabindicator);
        tabFrame = (ViewAnimator) findViewById(R.id.tab_content_frame);
        // Only the (Context, GiftDetailVo) constructor sets the catalog before init; the XML
        // constructors always take the request path.
        if (giftDetailVo == null) {//from api or from other source
            Log.d(TAG, "init giftDetailVo == null");
            getGiftList();
        } else {
            initView();//initialize with giftDetailVo
        }

    }

    private void getGiftList() {
        ChatRoomHttpApi.getGiftList(new GiftListHandler(this, GiftDetailVo.class));
    }

    final void initView() {

        if (giftDetailVo != null) {
            // Clearing headers and grids first keeps a second call from doubling every tab.
            itemViews.clear();
            List<GiftDetailVo.GiftTypeVo> list = giftDetailVo.getData().getList();
            if (tabFrame.getChildCount() != 0)
                tabFrame.removeAllViews();
            // For each gift type, its header goes into itemViews and its grid into tabFrame at the
            // same index.
            for (int i = 0; i < list.size(); i++) {
                GiftDetailVo.GiftTypeVo typeVo = list.get(i);//获取每个Tab对应的GiftTypeVo
                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.gift_tab_indicator, null);
                TextView textView = (TextView) relativeLayout.findViewById(R.id.tab_text);
                textView.setText(typeVo.getGoodsTypeName());
                itemViews.add(relativeLayout);
                //点击每个Tab后显示的RecyclerView
                RecyclerView recyclerView = new RecyclerView(mContext);
                GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
                recyclerView.setHasFixedSize(true);
                // Same spacing as the bag grid: 14.4 dp at density 3 is 43.2, truncated to 43,
                // plus one gives 44 px.
                int space = ((int) dipToPx(mContext, 14.4f)) + 1;
                recyclerView.addItemDecoration(new SpacesItemDecoration(space, 4, true));
                recyclerView.setLayoutManager(manager);
                GiftAdapter adapter = new GiftAdapter(this, typeVo.getList());
                adapter.setOnItemClickListener(new GiftItemClickListener(GiftView.this));
                recyclerView.setAdapter(adapter);
                tabFrame.addView(recyclerView);
            }
            // Requested last so the bag tab follows every type tab; the callback completes setup
            // either way.
            getUserCombineGift(new InitCompleteCallback(GiftView.this));
        }
    }

    /**
     * Scans each type's gifts for goodsId and returns that gift's rent, or -1 when none matches.
     * It needs the catalog loaded, since the list is read even when giftDetailVo is null.
     */
    final int getBagGiftCoin(int goodsId) {
        int rent = -1;
        if (giftDetailVo == null) {

        }
        List<GiftDetailVo.GiftTypeVo> list = giftDetailVo.getData().getList();
        for (int i = 0; i < list.size(); i++) {
            GiftDetailVo.GiftTypeVo giftTypeVo = list.get(i);
            List<GiftDetailVo.GiftVo> giftVoList = giftTypeVo.getList();
            for (int j = 0; j < giftVoList.size(); j++) {
                // Once a positive rent is found, the inner loop of every later type stops at once.
                // A match with rent 0 or less lets the search go on, and a later match replaces
                // it.
                if (rent > 0)
                    break;
                if (giftVoList.get(j).getGoodsId() == goodsId) {
                    rent = giftVoList.get(j).getRent();
                    break;
                }
            }
        }

        return rent;
    }

    /**
     * Below 10000 gives e.g. "9500氧币"; from 10000 up, whole ten-thousands with 万, so 25000 gives
     * "2万氧币". 0 or less gives null.
     */
    private String formatCoin(int value) {
        String text = null;
        if (value > 0 && value < 10000) {
            text = value + "氧币";
        } else if (value >= 10000) {
            int million = value / 10000;
            text = million + "万氧币";
        }
        return text;
    }


    /**
     * dp to pixels using the screen density: 14.4 dp at density 2 is 28.8 px.
     */
    public static float dipToPx(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Divides by density and rounds half up: 45 px at density 2 is 22.5 + 0.5, so 23.
     */
    public static int pxToDip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    /**
     * Only a logged-in user starts the request, and callback runs from its handler; without a
     * login there is no bag tab and callback runs at once.
     */
    public void getUserCombineGift(final OnComplete callback) {
        if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
            ChatRoomHttpApi.getUserCombineGift(EnvironmentBridge.getUserInfoBridge().getUserId(),
                    new CombineGiftHandler(this, CombineGiftInfo.class, callback));
        } else {
            callback.onComplete();
        }
    }

    /**
     * Setting the catalog before init makes init build tabs at once instead of requesting the
     * list.
     */
    public GiftView(Context context, GiftDetailVo giftDetailVo) {
        super(context);
        this.giftDetailVo = giftDetailVo;
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Run once when the bag request ends in any outcome, or at once when no user is logged in.
     */
    interface OnComplete {
        void onComplete();
    }

    /**
     * Item click listener kept by the gift grid adapter.
     */
    interface OnItemClickListener {
    }

    /**
     * One cell of the gift grid (item_gift_view).
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        final GiftView giftView;
        ImageView giftImage;
        TextView priceText;
        TextView tagText;
        View itemLayout;

        GiftViewHolder(GiftView giftView, View itemView) {
            super(itemView);
            this.giftView = giftView;
            itemLayout = itemView.findViewById(R.id.img_box);
            giftImage = (ImageView) itemView.findViewById(R.id.gift_img);
            priceText = (TextView) itemView.findViewById(R.id.cost);
            tagText = (TextView) itemView.findViewById(R.id.label_activity);
        }
    }

    /**
     * Binds a list of gifts to grid cells; the list must be non-null, as getItemCount reads its
     * size directly.
     */
    static class GiftAdapter extends RecyclerView.Adapter {
        private List<GiftDetailVo.GiftVo> gifts;
        private OnItemClickListener itemClickListener;
        final GiftView giftView;

        public GiftAdapter(GiftView giftView, List gifts) {
            this.giftView = giftView;
            this.gifts = gifts;
        }

        public final void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return this.gifts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            GiftViewHolder holder = (GiftViewHolder)viewHolder;
            final GiftDetailVo.GiftVo giftVo = this.gifts.get(position);
            String imgUrl = giftVo.getPic();
            // No image request is made when the gift has no picture URL; a reused holder's earlier
            // picture and its pending request are cleared instead.
            if(!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(this.giftView.mContext).load(imgUrl).into(holder.giftImage);
            } else {
                Picasso.with(this.giftView.mContext).cancelRequest(holder.giftImage);
                holder.giftImage.setImageDrawable(null);
            }

            // Bag items show their count, e.g. "X 3"; others show their rent, e.g. 100 as "100氧币".
            if(!TextUtils.isEmpty(giftVo.getFeeType()) && TextUtils.equals(giftVo.getFeeType(), "bag")) {
                holder.priceText.setText("X " + giftVo.getCount());
            } else {
                holder.priceText.setText(giftVo.getRent() + "氧币");
            }

            String tagName = giftVo.getTagName();
            // Visibility is set both ways because holders are reused across gifts with and without
            // a tag.
            if(TextUtils.isEmpty(tagName)) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(tagName);
            }

            // A fresh listener per bind captures this position's gift, so a reused holder never
            // sends the gift it showed before.
            holder.itemLayout.setOnClickListener(new GiftItemOnClickListener(this, giftVo, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(this.giftView.mContext);
            // The parent is passed for layout params only; RecyclerView attaches the view itself.
            View v = inflater.inflate(R.layout.item_gift_view, viewGroup, false);
            return new GiftViewHolder(this.giftView, v);
        }
    }
}
