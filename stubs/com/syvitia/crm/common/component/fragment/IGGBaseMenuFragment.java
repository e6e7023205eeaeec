// Stand-in for the help-desk module's base screen: a Fragment that gives its container a menu view.
package com.syvitia.crm.common.component.fragment;

import android.app.Fragment;
import android.view.View;

import com.syvitia.crm.module.IGGContainerActivity;

public abstract class IGGBaseMenuFragment extends Fragment {
    public abstract View createMenuView();

    public abstract String getMenuTitle();

    public IGGContainerActivity getContainerActivity() {
        return (IGGContainerActivity) getActivity();
    }

    public void runOnUiThread(Runnable action) {
        getActivity().runOnUiThread(action);
    }
}
