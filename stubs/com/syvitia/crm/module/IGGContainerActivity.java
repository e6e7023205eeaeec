// Stand-in for the help-desk module's container activity: a title bar, the screen's menu view and the screen.
package com.syvitia.crm.module;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.crm.common.component.fragment.IGGBaseMenuFragment;
import com.syvitia.crm.module.faq.fragment.FAQSearchFragment;

public class IGGContainerActivity extends Activity {
    public static final String EXTRA_SCREEN = "screen";
    public static final String EXTRA_ENTRY_TYPE = "entry_type";
    private TextView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(this);
        root.addView(titleBar);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        String screen = getIntent().getStringExtra(EXTRA_SCREEN);
        if (screen != null) {
            // FAQ detail, contact us and new ticket are not rebuilt here: the title bar names the screen.
            titleBar.setText(screen);
            return;
        }
        IGGBaseMenuFragment fragment = new FAQSearchFragment();
        getFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        titleBar.setText(fragment.getMenuTitle());
        root.addView(fragment.createMenuView(), 1);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static class FragmentNavigator {
        private static final FragmentNavigator INSTANCE = new FragmentNavigator();

        public static FragmentNavigator getInstance() {
            return INSTANCE;
        }

        public void showSoftInput(Fragment fragment, View view) {
            inputMethods(fragment).showSoftInput(view, 0);
        }

        public void hideSoftInput(Fragment fragment, View view) {
            inputMethods(fragment).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        public void showFaqDetail(Fragment fragment, Bundle data) {
            open(fragment, "faq_detail", data);
        }

        public void openContactUs(Fragment fragment) {
            open(fragment, "contact_us", new Bundle());
        }

        public void openNewTicket(Fragment fragment) {
            open(fragment, "new_ticket", new Bundle());
        }

        public int getEntryType(Fragment fragment) {
            return fragment.getActivity().getIntent().getIntExtra(EXTRA_ENTRY_TYPE, 0);
        }

        private static InputMethodManager inputMethods(Fragment fragment) {
            return (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        private static void open(Fragment fragment, String screen, Bundle data) {
            Activity activity = fragment.getActivity();
            activity.startActivity(new Intent(activity, IGGContainerActivity.class).putExtra(EXTRA_SCREEN, screen).putExtras(data));
        }
    }
}
