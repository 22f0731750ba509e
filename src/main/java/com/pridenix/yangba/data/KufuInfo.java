/*
 * Holds three String values for one entry of a Kefu group, each null until set.
 */
package com.pridenix.yangba.data;

public class KufuInfo {
    private String contactName;
    private String contactAccount;
    /**
     * Stored on its own; nothing here builds it from contactName and contactAccount, so the three
     * values can disagree.
     */
    private String typeAndName;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactAccount() {
        return contactAccount;
    }

    public void setContactAccount(String contactAccount) {
        this.contactAccount = contactAccount;
    }

    public String getTypeAndName() {
        return typeAndName;
    }

    public void setTypeAndName(String typeAndName) {
        this.typeAndName = typeAndName;
    }
}
