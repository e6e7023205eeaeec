// Stand-in for the help-desk module's service locator: its FAQ and ticket services work locally instead of asking the help-desk server.
package com.syvitia.crm.model;

import com.syvitia.crm.model.faq.bean.FAQInfo;
import com.syvitia.crm.model.faq.bean.FAQKeywordSearchResult;
import com.syvitia.crm.model.faq.callback.FAQSearchCallback;
import com.syvitia.crm.model.ticket.bean.TicketBrief;
import com.syvitia.crm.model.ticket.callback.TicketListCallback;
import com.syvitia.sdk.error.IGGException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private final FaqService faqService = new FaqService();
    private final TicketService ticketService = new TicketService();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public FaqService getFaqService() {
        return faqService;
    }

    public TicketService getTicketService() {
        return ticketService;
    }

    public static class FaqService {
        // The FAQ data: one title per line.
        private static final String DATA = "faq/faqs.txt";

        // Answers on a thread of its own, as the help-desk server's replies arrive off the UI thread.
        public void searchByKeyword(final String keyword, final FAQSearchCallback callback) {
            new Thread(() -> search(keyword, callback)).start();
        }

        private void search(String keyword, FAQSearchCallback callback) {
            String key = keyword.toLowerCase(Locale.ROOT);
            List<FAQInfo> found = new ArrayList<>();
            try (InputStream in = ServiceLocator.class.getResourceAsStream(DATA)) {
                if (in == null) {
                    throw new IOException(DATA + " not found");
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String title; (title = reader.readLine()) != null; ) {
                    if (!title.isEmpty() && title.toLowerCase(Locale.ROOT).contains(key)) {
                        found.add(new FAQInfo(title));
                    }
                }
            } catch (IOException e) {
                callback.onSearchFailed(IGGException.exception("FAQ_DATA"), e);
                return;
            }
            callback.onSearchResult(IGGException.noneException(), new FAQKeywordSearchResult(found));
        }
    }

    public static class TicketService {
        private final Map<String, List<TicketBrief>> tickets = new HashMap<>();

        public void addTicket(String email, String status, TicketBrief ticket) {
            tickets.computeIfAbsent(email + "/" + status, k -> new ArrayList<>()).add(ticket);
        }

        // Tickets are kept oldest first, which is the "asc" order the FAQ screen asks for.
        public void loadTickets(String email, String status, int offset, int size, String order, TicketListCallback callback) {
            List<TicketBrief> all = tickets.getOrDefault(email + "/" + status, new ArrayList<>());
            int from = Math.min(offset, all.size());
            int to = Math.min(from + size, all.size());
            callback.onTicketsLoaded(IGGException.noneException(), new ArrayList<>(all.subList(from, to)));
        }
    }
}
