// Stand-in for the Cocos2d-x engine's activity: no engine here, only the running activity for getContext.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Activity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Cocos2d-x, creates no engine or GL view.
        sContext = this;
    }
}
