/*
 * Holds one element of HttpApi.getTopList's list: a GiftDetailVo.GiftVo target with the TopUser
 * entries listed under it.
 */
package com.pridenix.yangba.data;

import java.util.List;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;

public class TopListInfo {
    private GiftDetailVo.GiftVo rankTargetData;
    /**
     * Kept in the JSON array's order; nothing here sorts by position or count.
     */
    private List<TopUser> rankList;

    public GiftDetailVo.GiftVo getRankTargetData() {
        return rankTargetData;
    }

    public void setRankTargetData(GiftDetailVo.GiftVo rankTargetData) {
        this.rankTargetData = rankTargetData;
    }

    public List<TopUser> getRankList() {
        return rankList;
    }

    public void setRankList(List<TopUser> rankList) {
        this.rankList = rankList;
    }
}
