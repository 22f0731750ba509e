/*
 * Holds the data object of HttpApi.getMyFollowAnchors: one page of ProgramVo entries and a total
 * count.
 */
package com.pridenix.yangba.data;

import java.util.List;

public class FollowAnchorsVo {
    private List<ProgramVo> list;
    /**
     * Set independently of list; nothing keeps it equal to list.size().
     */
    private int totalCount;

    public List<ProgramVo> getList() {
        return list;
    }

    public void setList(List<ProgramVo> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
