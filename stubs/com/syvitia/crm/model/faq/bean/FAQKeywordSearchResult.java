// Stand-in for the help-desk module's keyword search result: the matching FAQs.
package com.syvitia.crm.model.faq.bean;

import java.util.List;

public class FAQKeywordSearchResult {
    private final List<FAQInfo> list;

    public FAQKeywordSearchResult(List<FAQInfo> list) {
        this.list = list;
    }

    public List<FAQInfo> getList() {
        return list;
    }
}
