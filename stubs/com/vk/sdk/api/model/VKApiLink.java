// Stand-in for the VK Android SDK's link attachment.
package com.vk.sdk.api.model;

public class VKApiLink {
    public final String url;

    public VKApiLink(String url) {
        this.url = url;
    }
}
