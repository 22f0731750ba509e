package com.pridenix.yangba.data;

import java.util.List;
import tv.cylenor.cxchatroom.utils.Responses.GiftVo;

public class TopListInfo {
    private GiftVo rankTargetData;
    private List<TopUser> rankList;

    public GiftVo getRankTargetData() {
        return rankTargetData;
    }

    public void setRankTargetData(GiftVo rankTargetData) {
        this.rankTargetData = rankTargetData;
    }

    public List<TopUser> getRankList() {
        return rankList;
    }

    public void setRankList(List<TopUser> rankList) {
        this.rankList = rankList;
    }
}
