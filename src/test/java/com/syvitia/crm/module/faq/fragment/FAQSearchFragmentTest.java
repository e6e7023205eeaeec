package com.syvitia.crm.module.faq.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitia.crm.R;
import com.syvitia.crm.model.ServiceLocator;
import com.syvitia.crm.model.faq.bean.FAQInfo;
import com.syvitia.crm.model.ticket.bean.TicketBrief;
import com.syvitia.crm.module.IGGContainerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FAQSearchFragmentTest {
    private IGGContainerActivity activity;

    // Plainly, as the help desk's showPanel starts it, or with an entry type.
    private void open(Integer entryType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGGContainerActivity.class);
        if (entryType != null) intent.putExtra(IGGContainerActivity.EXTRA_ENTRY_TYPE, entryType);
        activity = Robolectric.buildActivity(IGGContainerActivity.class, intent).setup().get();
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    private EditText box() {
        return view(R.id.et_search_text);
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ListView list() {
        return ((PullToRefreshListView) view(R.id.ptrlv_search_result)).getRefreshableView();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) titles.add(((FAQInfo) list().getAdapter().getItem(i)).getTitle());
        return titles;
    }

    private int shown(int id) {
        return view(id).getVisibility();
    }

    private String nextScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(IGGContainerActivity.EXTRA_SCREEN);
    }

    private void pull(float fromY, float toY) {
        View ptr = view(R.id.ptrlv_search_result);
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void typingShowsHighlightedMatchesAfterDelayAndClearingEmptiesTheList() {
        open(null);
        box().setText("ACCOUNT");
        assertEquals(View.VISIBLE, shown(R.id.pb_load_search_result));
        assertEquals(View.VISIBLE, shown(R.id.iv_deletetext));
        wait(1500);
        assertEquals(View.GONE, shown(R.id.pb_load_search_result));
        assertEquals(Arrays.asList("How do I bind my account?", "I forgot my account password",
                "How do I recover a lost Account?"), titles());
        Spanned row = (Spanned) ((TextView) list().getChildAt(0).findViewById(R.id.title)).getText();
        ForegroundColorSpan[] spans = row.getSpans(0, row.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals("account", row.subSequence(row.getSpanStart(spans[0]), row.getSpanEnd(spans[0])).toString());

        box().setText("dragon");
        wait(1500);
        assertEquals(View.VISIBLE, shown(R.id.rl_no_result));
        assertEquals(View.GONE, shown(R.id.ptrlv_search_result));

        box().setText("password");
        wait(1500);
        view(R.id.iv_deletetext).performClick();
        assertEquals("", box().getText().toString());
        assertEquals(View.GONE, shown(R.id.iv_deletetext));
        assertTrue(titles().isEmpty());
        wait(3000);
        assertTrue(titles().isEmpty());
        assertEquals(View.GONE, shown(R.id.rl_no_result));
        assertEquals(View.GONE, shown(R.id.pb_load_search_result));
    }

    @Test
    public void quickTypingSearchesOnceAfterTheLastKey() {
        open(null);
        box().append("p");
        wait(1000);
        box().append("l");
        wait(1000);
        box().append("a");
        wait(1499);
        assertEquals(View.VISIBLE, shown(R.id.pb_load_search_result));
        assertTrue(titles().isEmpty());
        wait(1);
        assertEquals(View.GONE, shown(R.id.pb_load_search_result));
        assertEquals(Arrays.asList("How do I report a player?"), titles());
    }

    @Test
    public void pullingEitherWayRerunsTheSearchAndEndsTheRefresh() {
        open(null);
        PullToRefreshListView ptr = view(R.id.ptrlv_search_result);
        box().setText("password");
        pull(20, 400);
        assertEquals(Arrays.asList("I forgot my account password"), titles());
        assertFalse(ptr.getLoadingLayoutProxy().getText().toString().isEmpty());
        assertFalse(ptr.isRefreshing());
        box().setText("purchase");
        pull(400, 20);
        assertEquals(Arrays.asList("My purchase did not arrive"), titles());
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void tappingAResultOpensItsDetail() {
        open(null);
        box().setText("account");
        wait(1500);
        shadowOf(list()).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IGGContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("faq_detail", next.getStringExtra(IGGContainerActivity.EXTRA_SCREEN));
        assertEquals("I forgot my account password", ((FAQInfo) next.getSerializableExtra("faq_info")).getTitle());
    }

    private void clickContact() {
        box().setText("dragon");
        wait(1500);
        view(R.id.bt_link_us).performClick();
    }

    @Test
    public void contactButtonOpensContactUsOrANewTicket() {
        open(1);
        clickContact();
        assertEquals("contact_us", nextScreen());
        open(null);
        clickContact();
        assertEquals("new_ticket", nextScreen());
    }

    @Test
    public void tenUnfinishedTicketsShowTheLimitInsteadOfANewTicket() {
        open(0);
        activity.getSharedPreferences("cache_info", 0).edit().putString("cache_email", "busy@mail").commit();
        ServiceLocator.TicketService tickets = ServiceLocator.getInstance().getTicketService();
        for (int i = 0; i < 9; i++) tickets.addTicket("busy@mail", "unfinish", new TicketBrief());
        tickets.addTicket("busy@mail", "finish", new TicketBrief());
        tickets.addTicket("other@mail", "unfinish", new TicketBrief());
        clickContact();
        assertEquals("new_ticket", nextScreen());
        tickets.addTicket("busy@mail", "unfinish", new TicketBrief());
        view(R.id.bt_link_us).performClick();
        assertNull(nextScreen());
        assertEquals(activity.getString(R.string.more_uncompleted_ticket), ShadowToast.getTextOfLatestToast());
    }
}
