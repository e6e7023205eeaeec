/*
 * Reads col.s_Instance's session on each call, so s_Instance must be set first and later logins
 * are seen.
 */
package com.syvitia.clashoflords2_ru;

import com.syvitia.operations.TSHCompatProxy;
import com.syvitia.sdk.account.IGGSession;

// Hands the help desk the game's current session.
public class TSHCompactDefaultProxy implements TSHCompatProxy {
    @Override
    public IGGSession getSession() {
        return col.s_Instance.currentSession;
    }
}
