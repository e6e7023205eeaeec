// Stand-in for the help-desk module's FAQ search callback.
package com.syvitia.crm.model.faq.callback;

import com.syvitia.crm.model.faq.bean.FAQKeywordSearchResult;
import com.syvitia.sdk.error.IGGException;

public interface FAQSearchCallback {
    void onSearchResult(IGGException exception, FAQKeywordSearchResult result);

    void onSearchFailed(IGGException exception, Exception cause);
}
