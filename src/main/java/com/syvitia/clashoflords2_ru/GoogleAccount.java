/*
 * Lets the player pick a Google account and get an auth token for it, reporting both to the game
 * through the jniCallback set by init. The chooser's result comes back through the activity, which
 * hands it to sendGoogleAccountsInfo.
 */
package com.syvitia.clashoflords2_ru;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;

/** Google accounts through Android's AccountManager: the account chooser and auth tokens. */
public class GoogleAccount {
    static final String TOKEN_TYPE = "oauth2:profile email";
    private Activity m_activity;
    private jniCallback m_jniCallback;

    public void init(Activity activity, jniCallback callback) {
        m_activity = activity;
        m_jniCallback = callback;
    }

    // col.onActivityResult takes the chooser's result (request code 100000).
    public void getAccountNames() {
        // Only accounts of type com.google are offered, and false lets the chooser return at once
        // when just one account matches.
        m_activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                new String[]{"com.google"}, false, null, null, null, null), 100000);
    }

    // strBuffer is "#" + the chosen name, or empty when nothing was chosen.
    public void sendGoogleAccountsInfo(StringBuffer strBuffer, int resultCode, String name) {
        m_jniCallback.getGoogleAccountsInfo(strBuffer.toString());
    }

    public void fetchToken(String name) {
        // Passing the activity lets the system show its consent screen when needed, and the null
        // handler runs the callback on the main thread.
        AccountManager.get(m_activity).getAuthToken(new Account(name, "com.google"), TOKEN_TYPE, null, m_activity,
                new AccountManagerCallback<Bundle>() {
                    public void run(AccountManagerFuture<Bundle> future) {
                        String token = "";
                        try {
                            token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        } catch (Exception e) {
                            // Not granted: the game gets an empty token.
                        }
                        m_jniCallback.getGoogleToken(token);
                    }
                }, null);
    }
}
