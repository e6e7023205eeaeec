// Stand-in for the VK Android SDK's attachment list.
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKAttachments extends ArrayList<VKApiLink> {
    public String toAttachmentsString() {
        StringBuilder s = new StringBuilder();
        for (VKApiLink link : this) s.append(s.length() > 0 ? "," : "").append(link.url);
        return s.toString();
    }
}
