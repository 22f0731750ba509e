package com.pridenix.yangba.data;

import tv.cylenor.cxchatroom.utils.Responses.GiftVo;

public class TopGiftData {
    private int type;
    private GiftVo rankTargetData;
    private TopUser topUser;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GiftVo getRankTargetData() {
        return rankTargetData;
    }

    public void setRankTargetData(GiftVo rankTargetData) {
        this.rankTargetData = rankTargetData;
    }

    public TopUser getTopUser() {
        return topUser;
    }

    public void setTopUser(TopUser topUser) {
        this.topUser = topUser;
    }
}
