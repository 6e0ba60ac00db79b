/*
 * Realm-stored record holding an account string and a psd string under a Long id; being
 * Serializable lets instances pass through Java serialization.
 */
package com.belnodor.template.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;


public class UserAccount extends RealmObject implements Serializable {
    @PrimaryKey
    private Long id;
    @Required
    private String account;
    @Required
    private String psd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }
}
