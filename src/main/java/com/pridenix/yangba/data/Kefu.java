/*
 * Holds one group of the list HttpApi.getKefu builds, with a name above its own KufuInfo entries.
 */
package com.pridenix.yangba.data;

import java.util.List;

public class Kefu {
    private String typeName;
    /**
     * Null, not empty, when the JSON has no list key.
     */
    private List<KufuInfo> list;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<KufuInfo> getList() {
        return list;
    }

    public void setList(List<KufuInfo> list) {
        this.list = list;
    }
}
