/*
 * A bank card of the wallet: the bank's name, the opening branch (kaihu_bank), the holder's name
 * and the card number, as the bankcardlist reply lists them.
 */
package com.belnodor.template.bean;

public class BankCard {
    private String bank;
    private String kaihu_bank;
    private String name;
    private String number;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getKaihu_bank() {
        return kaihu_bank;
    }

    public void setKaihu_bank(String kaihu_bank) {
        this.kaihu_bank = kaihu_bank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
