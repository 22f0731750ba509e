/*
 * Pairs an int type with one GiftDetailVo.GiftVo and one TopUser, each 0 or null until set.
 */
package com.pridenix.yangba.data;

import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;

public class TopGiftData {
    /**
     * An int, unlike the String type of BannerInfo and VipPriceInfo; TopListInfo has no such
     * field.
     */
    private int type;
    private GiftDetailVo.GiftVo rankTargetData;
    private TopUser topUser;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GiftDetailVo.GiftVo getRankTargetData() {
        return rankTargetData;
    }

    public void setRankTargetData(GiftDetailVo.GiftVo rankTargetData) {
        this.rankTargetData = rankTargetData;
    }

    public TopUser getTopUser() {
        return topUser;
    }

    public void setTopUser(TopUser topUser) {
        this.topUser = topUser;
    }
}
