/*
 * Search screen for FAQ entries. Typing in the menu search box schedules a search 1.5 s later
 * through a Handler message; the search queries the FAQ service and shows the matches with the
 * keyword highlighted in red, or a no-result panel. The delayed message and both pull gestures all
 * go through runSearch, which drops replies for an outdated keyword and applies the rest on the UI
 * thread. The state shared across these paths is faqList, which the adapter reads directly, and
 * searchKeyword, which both the staleness check and the highlighting use. createMenuView must run
 * before onResume, because searchEditText is only assigned there.
 */
package com.syvitia.crm.module.faq.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitia.crm.R;
import com.syvitia.crm.common.component.fragment.IGGBaseMenuFragment;
import com.syvitia.crm.common.utils.IGGLogUtils;
import com.syvitia.crm.common.utils.IGGToast;
import com.syvitia.crm.common.utils.TextHighlighter;
import com.syvitia.crm.ext.event.AppEventLogger;
import com.syvitia.crm.model.faq.bean.FAQInfo;
import com.syvitia.crm.model.faq.bean.FAQKeywordSearchResult;
import com.syvitia.crm.model.faq.callback.FAQSearchCallback;
import com.syvitia.crm.model.ServiceLocator;
import com.syvitia.crm.model.ticket.bean.TicketBrief;
import com.syvitia.crm.model.ticket.callback.TicketListCallback;
import com.syvitia.crm.module.IGGContainerActivity;
import com.syvitia.sdk.error.IGGException;

import java.util.ArrayList;
import java.util.List;

public class FAQSearchFragment extends IGGBaseMenuFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = "FAQSearchFragment";
    /**
     * Cached inflated view; onCreateView returns it on later calls, so the views and the adapter
     * are set up only once.
     */
    private View rootView = null;
    /**
     * The same list instance the adapter holds. It is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged is enough to refresh the list.
     */
    private List<FAQInfo> faqList;
    /**
     * Text at the latest change; runSearch checks replies against it and getView highlights it.
     */
    private String searchKeyword = "";
    private FAQSearchAdapter adapter;
    private ListView listView;
    private View menuView;
    private RelativeLayout noResultLayout;
    private Button linkUsButton;
    private EditText searchEditText;
    private PullToRefreshListView pullToRefreshList;
    private IGGContainerActivity.FragmentNavigator containerHelper = IGGContainerActivity.FragmentNavigator.getInstance();
    private ProgressBar loadingProgress;
    private ImageView deleteTextIcon;
    /**
     * Each text change removes any pending MSG_SEARCH before posting a new one, so only the last
     * change inside 1500 ms starts a search.
     */
    private Handler handler;
    private static final int SEARCH_DELAY_MS = 1500;
    private static final int MSG_SEARCH = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faqList = new ArrayList<>();
        // A Handler built without a Looper binds to the thread that creates it, here the main
        // thread in onCreate, so loadSearchResults runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_SEARCH) {
                    loadSearchResults();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the view also keeps the list, the adapter and the refresh listener from the
        // first call.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_faq_search, container, false);
        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_search_result);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.pb_load_search_result);
        noResultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_result);
        linkUsButton = (Button) rootView.findViewById(R.id.bt_link_us);
        // BOTH lets pull-down and pull-up each call refreshAfterPull; both re-run the same search
        // rather than loading another page.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshList.setOnRefreshListener(this);
        linkUsButton.setOnClickListener(this);
        bindAdapter();
        return rootView;
    }

    private void bindAdapter() {
        listView = pullToRefreshList.getRefreshableView();
        adapter = new FAQSearchAdapter(getContainerActivity(), faqList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting empty text fires the TextWatcher, which cancels any pending search and empties
        // the list before the keyboard is shown.
        getContainerActivity().setTitleBarVisible(false);
        searchEditText.setText("");
        containerHelper.showSoftInput(this, searchEditText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard while the fragment is not in front.
        containerHelper.hideSoftInput(this, searchEditText);
    }

    @Override
    public View createMenuView() {
        // The menu is built once, so setupSearchBox and its TextWatcher are attached only once.
        if (menuView == null) {
            menuView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_activity_faq_search, null);
            searchEditText = (EditText) menuView.findViewById(R.id.et_search_text);
            deleteTextIcon = (ImageView) menuView.findViewById(R.id.iv_deletetext);
            setupSearchBox();
        }
        return menuView;
    }

    private void setLoadingVisibility(int visibility) {
        loadingProgress.setVisibility(visibility);
    }

    private void setupSearchBox() {
        deleteTextIcon.setVisibility(View.GONE);
        deleteTextIcon.setOnClickListener(this);
        // This runs before the watcher is added, so clearing the text here does not trigger a
        // search.
        searchEditText.setText("");
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearchTextChanged(s);
            }
        });
    }

    private void onSearchTextChanged(Editable s) {
        // The delete icon shows only while the box holds text.
        if (s.length() == 0) {
            deleteTextIcon.setVisibility(View.GONE);
        } else {
            deleteTextIcon.setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "FAQSearchFragment->>afterTextChanged");
        // Clear old cached data
        if (faqList.size() > 0) {
            // Results for the previous text are removed at once, so old matches are never shown or
            // highlighted against the new keyword.
            faqList.clear();
            adapter.notifyDataSetChanged();
        }
        searchKeyword = searchEditText.getText().toString();
        // This also hides the spinner and the no-result panel. Empty text schedules nothing, so
        // the screen stays blank; typing "pa" then "pay" within 1.5 s leaves a single search for
        // "pay".
        cancelPendingSearch();
        if (!TextUtils.isEmpty(searchKeyword)) {
            setLoadingVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY_MS);
        }
    }

    private void cancelPendingSearch() {
        handler.removeMessages(MSG_SEARCH);
        noResultLayout.setVisibility(View.GONE);
        setLoadingVisibility(View.GONE);
    }

    private void runSearch(final Runnable runnable) {
        // Search FAQs by the current keyword, then update the list and run the given action on the
        // UI thread
        final String keyword = searchKeyword;
        // The keyword is captured before the call so the reply can be compared with searchKeyword
        // once it arrives.
        ServiceLocator.getInstance().getFaqService().searchByKeyword(keyword, new FAQSearchCallback() {
            @Override
            public void onSearchResult(IGGException exception, final FAQKeywordSearchResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for a keyword that has changed since only ends a pull in progress.
                        if (!keyword.equals(searchKeyword)) {
                            pullToRefreshList.onRefreshComplete();
                            return;
                        }
                        // faqList is replaced only for a non-null result. On a null result or a
                        // failure it keeps its current contents, but the UI action still runs, so
                        // the spinner is hidden.
                        if (result != null) {
                            faqList.clear();
                            faqList.addAll(result.getList());
                        }
                        runnable.run();
                    }
                });
            }

            @Override
            public void onSearchFailed(IGGException exception, Exception error) {
                // A failure takes the result path with a null result, so faqList keeps its
                // contents and the UI action still runs.
                onSearchResult(exception, null);
            }
        });
    }

    /**
     * Used by the pull gestures; on top of the visibility update it also ends the refresh
     * animation.
     */
    private void refreshResults() {
        runSearch(new Runnable() {
            @Override
            public void run() {
                updateResultVisibility();
                setLoadingVisibility(View.GONE);
                pullToRefreshList.onRefreshComplete();
            }
        });
    }

    /**
     * Used by the delayed search from typing, which starts no refresh animation.
     */
    private void loadSearchResults() {
        runSearch(new Runnable() {
            @Override
            public void run() {
                updateResultVisibility();
                setLoadingVisibility(View.GONE);
            }
        });
    }

    /**
     * A failed delayed search finds faqList already emptied by the text change, so it shows the
     * no-result panel.
     */
    private void updateResultVisibility() {
        // Show no result prompt if needed
        if (faqList.size() > 0) {
            pullToRefreshList.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            pullToRefreshList.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is faqList at that position; it is passed as a Serializable under "faq_info" to
        // the detail screen.
        FAQInfo faqInfo = (FAQInfo) (parent.getAdapter().getItem(position));
        Bundle data = new Bundle();
        data.putSerializable("faq_info", faqInfo);
        containerHelper.showFaqDetail(this, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.bt_link_us) {
            AppEventLogger.x();
            // Entry type 1 goes straight to the contact screen. Any other type first loads up to
            // 10 unfinished tickets for the cached email, in ascending order.
            if (containerHelper.getEntryType(this) == 1) {
                containerHelper.openContactUs(this);
            } else {
                TicketListCallback ticketCallback = new TicketListCallback() {
                    @Override
                    public void onTicketsLoaded(IGGException exception, ArrayList<TicketBrief> rows) {
                        // The maximum number of unfinished tickets is 10
                        if (rows != null) {
                            // A null list with no failure does nothing; at 10 or more the user is
                            // told to finish tickets first, and below 10 the new-ticket screen
                            // opens.
                            if (rows.size() >= 10) {
                                showMoreUncompletedTicketToast();
                            } else {
                                showContactPrompt();
                            }
                        }
                    }

                    @Override
                    public void onTicketsFailed(IGGException exception, Exception error) {
                        // Even when the ticket load fails, the new-ticket screen still opens.
                        showContactPrompt();
                    }
                };
                // The email comes from the "cache_info" preferences and is null if it was never
                // stored; it is passed on unchanged.
                SharedPreferences preferences = getActivity().getSharedPreferences("cache_info",Context.MODE_PRIVATE);
                String cacheEmail = preferences.getString("cache_email",null);
                ServiceLocator.getInstance().getTicketService().loadTickets(cacheEmail, "unfinish", 0, 10, "asc", ticketCallback);
            }
        }

        if (id == R.id.iv_deletetext) {
            // Clearing the text fires the TextWatcher, which cancels the pending search and
            // empties the list.
            searchEditText.setText("");
            searchKeyword = "";
        }
    }

    private void showMoreUncompletedTicketToast() {
        // The ticket service callback calls this helper and showContactPrompt, and both post their
        // work to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IGGToast.sharedInstance(getActivity()).show(R.string.more_uncompleted_ticket);
            }
        });
    }

    private void showContactPrompt() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                containerHelper.openNewTicket(FAQSearchFragment.this);
            }
        });
    }

    private void refreshAfterPull(PullToRefreshBase<ListView> pullRefresh) {
        // Abbreviated current date and time, shown as the last-updated label before the search
        // runs again.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullRefresh.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        refreshResults();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        IGGLogUtils.printInfo(TAG + "->PullDownToRefresh");
        refreshAfterPull(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        IGGLogUtils.printInfo(TAG + "->PullUpToRefresh");
        refreshAfterPull(refreshView);
    }

    @Override
    public String getMenuTitle() {
        return "";
    }

    /**
     * Reads the fragment's faqList by reference and the enclosing searchKeyword, so it reflects
     * both after notifyDataSetChanged.
     */
    public class FAQSearchAdapter extends BaseAdapter {
        private Context context;
        private List<FAQInfo> faqs;

        public FAQSearchAdapter(Context context, List<FAQInfo> list) {
            this.context = context;
            this.faqs = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, and getItem returns null for it.
            if (faqs == null)
                return 0;
            else
                return faqs.size();
        }

        @Override
        public Object getItem(int position) {
            if (faqs == null)
                return null;
            else
                return faqs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // Recycled rows reuse their ViewHolder tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.faq_message, null);
                viewHolder.titleView = (TextView) view.findViewById(R.id.title);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            FAQInfo faqInfo = faqs.get(position);
            // The title is shown with every match of searchKeyword coloured red by
            // TextHighlighter.
            viewHolder.titleView.setText(TextHighlighter.highlight(searchKeyword, faqInfo.getTitle(), Color.RED));

            return view;
        }

        /**
         * ViewHolder
         */
        private class ViewHolder {
            /**
             * Title
             */
            TextView titleView;
        }
    }
}
