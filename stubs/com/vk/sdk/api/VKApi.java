// Stand-in for the VK Android SDK's API method groups.
package com.vk.sdk.api;

import com.vk.sdk.api.methods.VKApiGroups;
import com.vk.sdk.api.methods.VKApiUsers;
import com.vk.sdk.api.methods.VKApiWall;

public class VKApi {
    public static VKApiWall wall() {
        return new VKApiWall();
    }

    public static VKApiUsers users() {
        return new VKApiUsers();
    }

    public static VKApiGroups groups() {
        return new VKApiGroups();
    }
}
