/*
 * Builds a tweet page from the caption, description and link set beforehand and opens it in
 * whatever app handles the link. Success or failure goes to the jniCallback from init. Only the
 * setters and getOauth do anything; onCreate is empty.
 */
package com.syvitia.clashoflords2_ru;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/** Shares to Twitter through its web share page (no SDK). */
public class TwitterShare {
    private Activity m_activity;
    private jniCallback m_jniCallback;
    private String m_strLink, m_strCaption, m_strDesc, m_strFetchTip;

    public void init(Activity activity, jniCallback callback) {
        m_activity = activity;
        m_jniCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void setLink(String s) { m_strLink = s; }
    public void setCaption(String s) { m_strCaption = s; }
    public void setDesc(String s) { m_strDesc = s; }

    public void setPic(String s) { } // the web share page takes no picture
    public void setFetchTip(String s) { m_strFetchTip = s; }

    public void getOauth() {
        // The game calls in from its own thread; the tip and the page need the UI thread.
        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(m_activity, m_strFetchTip, Toast.LENGTH_SHORT).show();
                // Caption and description are joined by a newline into the text parameter, so
                // caption "Win" and description "Join" give "Win\nJoin", percent-encoded by the
                // builder, with the link as url.
                Uri page = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                        .appendQueryParameter("text", m_strCaption + "\n" + m_strDesc)
                        .appendQueryParameter("url", m_strLink).build();
                try {
                    m_activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
                    // Success means only that the page opened, not that anything was posted; a
                    // device with no app for the link lands in the failure branch.
                    m_jniCallback.shareCallback(col.SHARE_TYPE_TT, col.SHARE_SUCC);
                } catch (ActivityNotFoundException e) {
                    m_jniCallback.shareCallback(col.SHARE_TYPE_TT, col.SHARE_FAIL);
                }
            }
        });
    }
}
