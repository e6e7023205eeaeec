// Stand-in for a Tapjoy placement: a request readies content; showing opens Tapjoy's content screen.
package com.tapjoy;

import android.content.Intent;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean ready;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        // Succeeds at once; real Tapjoy fetches content over the network and may fail.
        ready = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        if (!ready) {
            return;
        }
        ready = false;
        Tapjoy.activity.startActivity(new Intent().setClassName(Tapjoy.activity, "com.tapjoy.TJAdUnitActivity").putExtra("placement", name));
        listener.onContentShow(this);
    }
}
