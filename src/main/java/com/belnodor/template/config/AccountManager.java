package com.belnodor.template.config;

/**
 * Remembers when an SMS code was last sent, so a screen opened again within the 60 s countdown
 * keeps counting instead of offering a new code.
 */
public class AccountManager {

    private static final int REGISTER_CODE_SECONDS = 60;

    private static AccountManager instance;

    private long registerCodeTime;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setRegisterCode() {
        registerCodeTime = System.currentTimeMillis();
    }

    /**
     * Seconds left of the countdown, 0 when none runs.
     */
    public int getRegisterCode() {
        long left = REGISTER_CODE_SECONDS - (System.currentTimeMillis() - registerCodeTime) / 1000;
        return left > 0 ? (int) left : 0;
    }
}
