// Stand-in for the help-desk module's FAQ entry: its title.
package com.syvitia.crm.model.faq.bean;

import java.io.Serializable;

public class FAQInfo implements Serializable {
    private final String title;

    public FAQInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
