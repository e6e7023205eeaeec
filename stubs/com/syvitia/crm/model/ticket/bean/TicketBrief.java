// Stand-in for the help-desk module's ticket summary: the FAQ screen only counts tickets.
package com.syvitia.crm.model.ticket.bean;

public class TicketBrief {
}
