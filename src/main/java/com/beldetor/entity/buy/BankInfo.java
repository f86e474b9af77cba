/*
 * Holds two sets of bank details as six independent String fields with pass-through accessors and
 * no validation or formatting.
 */
package com.beldetor.entity.buy;

/**
 * 收款银行信息
 */
public class BankInfo {

    /**
     * receAccounts, receBank and receiver form one group, and account, bank and accountName form
     * another; setting one group never fills the other, so callers must read whichever group the
     * data actually populated.
     */
    private String receAccounts;
    private String receBank;
    private String receiver;
    private String account;
    private String bank;
    private String accountName;

    public String getReceAccounts() {
        return receAccounts;
    }

    public void setReceAccounts(String receAccounts) {
        this.receAccounts = receAccounts;
    }

    public String getReceBank() {
        return receBank;
    }

    public void setReceBank(String receBank) {
        this.receBank = receBank;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
