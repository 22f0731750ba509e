/*
 * Handles the user's bag response for GiftView. Each returned entry whose goods id is not 80001
 * becomes a gift item with fee type "bag", priced from the catalog GiftView already loaded, and a
 * "包裹" tab header is added to itemViews. Alongside the header, either a four-column grid of those
 * items or the bag_null layout goes into tabFrame. Success, logic failure and network failure all
 * end by calling the OnComplete callback, so the view finishes its tab setup whether or not the
 * bag loaded.
 */
package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.CombineGiftInfo;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

class CombineGiftHandler extends RespHandler {
    /**
     * GiftView whose itemViews, tabFrame, inflater and catalog this handler reads and extends.
     */
    final GiftView giftView;
    final GiftView.OnComplete complete;

    CombineGiftHandler(GiftView giftView, Class dataType, GiftView.OnComplete complete) {
        super(dataType);
        this.giftView = giftView;
        this.complete = complete;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CombineGiftInfo info = (CombineGiftInfo)response;
        Log.d("GIFTVIEW", "getUserCombineGift onSuccess ");
        // A null response adds no bag tab but still reaches the callback below.
        if(info != null) {
            List giftList = new ArrayList();
            giftList.clear();
            // A null list adds neither header nor content, so itemViews and the children of
            // tabFrame keep growing together, one header per grid.
            if(info.getData().getList() != null) {
                Iterator<CombineGiftInfo.DataEntity.ListEntity> iterator = info.getData().getList().iterator();

                while(iterator.hasNext()) {
                    CombineGiftInfo.DataEntity.ListEntity entity = iterator.next();
                    if(entity.getGoodsId() != 80001) {
                        GiftDetailVo.GiftVo giftVo = new GiftDetailVo.GiftVo();
                        giftVo.setGoodsId(entity.getGoodsId());
                        giftVo.setGoodsName(entity.getGoodsName());
                        giftVo.setPic(entity.getPic());
                        giftVo.setCount(entity.getCount());
                        giftVo.setFeeType("bag");
                        // getBagGiftCoin gives -1 when no catalog gift has this id; bag cells show
                        // the count, not this rent.
                        giftVo.setRent(this.giftView.getBagGiftCoin(entity.getGoodsId()));
                        giftList.add(giftVo);
                    }
                }

                RelativeLayout layout = (RelativeLayout)this.giftView.inflater.inflate(R.layout.gift_tab_indicator, null);
                ((TextView)layout.findViewById(R.id.tab_text)).setText("包裹");
                this.giftView.itemViews.add(layout);
                RecyclerView recyclerView;
                GridLayoutManager manager;
                GiftView.GiftAdapter adapter;
                // The header is added even when every entry was filtered out; the tab then shows
                // the empty-bag layout instead of a grid.
                if(giftList.size() != 0) {
                    recyclerView = new RecyclerView(this.giftView.mContext);
                    // The 4 columns match the spacing decoration and the other tabs.
                    manager = new GridLayoutManager(this.giftView.mContext, 4, GridLayoutManager.VERTICAL, false);
                    recyclerView.setHasFixedSize(true);
                    // 14.4 dp in pixels, truncated, plus one: at density 2, 28.8 becomes 28, then
                    // 29 px.
                    int space = ((int)GiftView.dipToPx(this.giftView.mContext, 14.4F)) + 1;
                    recyclerView.addItemDecoration(new SpacesItemDecoration(space, 4, true));
                    recyclerView.setLayoutManager(manager);
                    adapter = new GiftView.GiftAdapter(this.giftView, giftList);
                    adapter.setOnItemClickListener(new CombineGiftItemClickListener(this));
                    recyclerView.setAdapter(adapter);
                    this.giftView.tabFrame.addView(recyclerView);
                } else {
                    View emptyView = LayoutInflater.from(this.giftView.mContext).inflate(R.layout.bag_null, null);
                    this.giftView.tabFrame.addView(emptyView);
                }
            }
        }

        // Runs for a null response or list too, so the caller's setup never waits on a partial
        // result.
        this.complete.onComplete();
    }

    @Override
    public void onLogicFailed(String code, String msg) {
        this.complete.onComplete();
    }

    @Override
    public void onFailed() {
        this.complete.onComplete();
    }
}
