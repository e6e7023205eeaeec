/*
 * Drives the FAQ search screen inside IGGContainerActivity: typing starts a delayed search, and
 * the help desk answers on its own thread and fills a pull-to-refresh list. The helpers type text,
 * advance the main looper clock, and wait in searched() for the spinner and refresh to end. Then
 * they read back titles, rows or the next screen started. The contact button's target depends on
 * the entry type the container was opened with and, for entry type 0, on the number of unfinished
 * tickets cached for the saved email.
 */
package com.syvitia.crm.module.faq.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitia.crm.R;
import com.syvitia.crm.model.ServiceLocator;
import com.syvitia.crm.model.faq.bean.FAQInfo;
import com.syvitia.crm.model.ticket.bean.TicketBrief;
import com.syvitia.crm.module.IGGContainerActivity;

import java.time.Duration;
import java.util.StringJoiner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FAQSearchFragmentTest {
    private IGGContainerActivity activity;

    // null: plainly, as showPanel starts it.
    private void open(Integer entryType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGGContainerActivity.class);
        if (entryType != null) intent.putExtra(IGGContainerActivity.EXTRA_ENTRY_TYPE, entryType);
        activity = Robolectric.buildActivity(IGGContainerActivity.class, intent).setup().get();
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    private int shown(int id) {
        return view(id).getVisibility();
    }

    private void type(String text) {
        ((EditText) view(R.id.et_search_text)).setText(text);
    }

    /**
     * Advances the looper clock by ms, running what falls due; 0 only runs what is already due.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The help desk answers on its own thread: idles until its answer has hidden the spinner and
    // ended the pull.
    private void searched(int ms) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, letting the UI thread take the answer between
        // sleeps.
        wait(ms);
        for (int i = 0; i < 500 && (shown(R.id.pb_load_search_result) == VISIBLE
                || ((PullToRefreshListView) view(R.id.ptrlv_search_result)).isRefreshing()); i++) {
            Thread.sleep(10);
            wait(0);
        }
    }

    private ListView list() {
        return ((PullToRefreshListView) view(R.id.ptrlv_search_result)).getRefreshableView();
    }

    private String titles() {
        StringJoiner all = new StringJoiner("|");
        // Titles of all rows joined with "|"; an empty list gives "".
        for (int i = 0; i < list().getCount(); i++) all.add(((FAQInfo) list().getItemAtPosition(i)).getTitle());
        return all.toString();
    }

    private void pull(PullToRefreshListView ptr, float fromY, float toY) {
        // A down then an up 50 ms later at the same x; moving from 20 to 400 pulls from the top,
        // from 400 to 20 from the bottom.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void typingShowsMatchesAfterDelayAndClearingEmptiesTheList() throws Exception {
        open(null);
        type("ACCOUNT");
        // The spinner shows as soon as text changes, before the delay has passed.
        assertEquals(VISIBLE, shown(R.id.pb_load_search_result));
        searched(1500);
        assertEquals(GONE, shown(R.id.pb_load_search_result));
        // Matching ignores case: "ACCOUNT" finds three titles, which keep their own case.
        assertEquals("How do I bind my account?|I forgot my account password|How do I recover a lost Account?", titles());
        Spanned row = (Spanned) ((TextView) list().getChildAt(2).findViewById(R.id.title)).getText();
        ForegroundColorSpan span = row.getSpans(0, row.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, span.getForegroundColor());
        // Only the matched word in the row is coloured red, with the title's own case, "Account".
        assertEquals("Account", row.subSequence(row.getSpanStart(span), row.getSpanEnd(span)).toString());

        type("dragon");
        searched(1500);
        assertEquals(VISIBLE, shown(R.id.rl_no_result));
        // No match shows the no-result panel in place of the list.
        assertEquals(GONE, shown(R.id.ptrlv_search_result));

        type("password");
        searched(1500);
        view(R.id.iv_deletetext).performClick();
        assertEquals(GONE, shown(R.id.iv_deletetext));
        // Clearing the text hides the delete icon and empties the list at once.
        assertEquals("", titles());
        wait(3000);
        // An empty keyword would match all titles.
        assertEquals("", titles());
    }

    @Test
    public void quickTypingSearchesOnceAfterTheLastKey() throws Exception {
        open(null);
        EditText box = view(R.id.et_search_text);
        box.append("p");
        wait(1000);
        box.append("l");
        wait(1000);
        box.append("a");
        // Keys at 0, 1000 and 2000 ms: at 3499 ms, 1499 ms after the last key, nothing has been
        // searched yet, so each key restarts the delay.
        wait(1499);
        assertEquals(VISIBLE, shown(R.id.pb_load_search_result));
        assertEquals("", titles());
        // One more millisecond reaches 1500 ms after the last key, and one search shows the
        // result.
        searched(1);
        assertEquals(GONE, shown(R.id.pb_load_search_result));
        assertEquals("How do I report a player?", titles());
    }

    @Test
    public void pullingEitherWayRerunsTheSearch() throws Exception {
        open(null);
        PullToRefreshListView ptr = view(R.id.ptrlv_search_result);
        type("password");
        pull(ptr, 20, 400);
        searched(0);
        assertEquals("I forgot my account password", titles());
        // The loading layout shows non-empty text during the pull.
        assertNotEquals("", ptr.getLoadingLayoutProxy().getText().toString());
        assertFalse(ptr.isRefreshing());
        type("purchase");
        // A pull from the bottom reruns the search with the new text, just as one from the top
        // does.
        pull(ptr, 400, 20);
        searched(0);
        assertEquals("My purchase did not arrive", titles());
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void searchAnswerChangesTheListOnlyOnTheUiThread() throws Exception {
        open(null);
        type("account");
        wait(0);
        pull(view(R.id.ptrlv_search_result), 20, 400);
        // Waits until the answer has been posted to the main looper but not yet run.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        // Until the UI thread takes the answer, the adapter holds the rows the list view knows of.
        assertEquals(list().getCount(), list().getAdapter().getCount());
        wait(0);
        // After the UI thread takes the answer, the list holds the three matches.
        assertEquals(3, list().getCount());
    }

    @Test
    public void tappingAResultOpensItsDetail() throws Exception {
        open(null);
        type("account");
        searched(1500);
        // Taps the second row, matching the second title of the account search.
        shadowOf(list()).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail screen is asked for by name and gets the tapped FAQInfo itself.
        assertEquals("faq_detail", detail.getStringExtra(IGGContainerActivity.EXTRA_SCREEN));
        assertEquals("I forgot my account password", ((FAQInfo) detail.getSerializableExtra("faq_info")).getTitle());
    }

    private String contact() throws InterruptedException {
        type("dragon");
        searched(1500);
        view(R.id.bt_link_us).performClick();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        // Returns null when no screen was started.
        return screen == null ? null : screen.getStringExtra(IGGContainerActivity.EXTRA_SCREEN);
    }

    @Test
    public void contactButtonOpensContactUsOrANewTicket() throws Exception {
        open(1);
        // Entry type 1 opens contact_us; with no entry type it opens new_ticket.
        assertEquals("contact_us", contact());
        open(null);
        assertEquals("new_ticket", contact());
    }

    @Test
    public void tenUnfinishedTicketsShowTheLimit() throws Exception {
        open(0);
        // Tickets are counted for the email cached under cache_email.
        activity.getSharedPreferences("cache_info", 0).edit().putString("cache_email", "me@mail").commit();
        ServiceLocator.TicketService tickets = ServiceLocator.getInstance().getTicketService();
        for (int i = 0; i < 9; i++) tickets.addTicket("me@mail", "unfinish", new TicketBrief());
        // Nine unfinished tickets still allow a new one.
        assertEquals("new_ticket", contact());
        tickets.addTicket("me@mail", "unfinish", new TicketBrief());
        assertNull(contact());
        // The tenth blocks it: nothing starts and a toast shows the limit.
        assertEquals(activity.getString(R.string.more_uncompleted_ticket), ShadowToast.getTextOfLatestToast());
    }
}
