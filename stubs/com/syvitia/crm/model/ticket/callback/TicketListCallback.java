// Stand-in for the help-desk module's ticket list callback.
package com.syvitia.crm.model.ticket.callback;

import com.syvitia.crm.model.ticket.bean.TicketBrief;
import com.syvitia.sdk.error.IGGException;

import java.util.ArrayList;

public interface TicketListCallback {
    void onTicketsLoaded(IGGException exception, ArrayList<TicketBrief> rows);

    void onTicketsFailed(IGGException exception, Exception cause);
}
