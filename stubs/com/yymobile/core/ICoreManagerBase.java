// Stand-in for the host app's core registry.
package com.yymobile.core;

import com.yymobile.core.channel.ChannelLinkCore;

public class ICoreManagerBase {
    private static final ChannelLinkCore CHANNEL_LINK_CORE = new ChannelLinkCore();

    public static ChannelLinkCore getChannelLinkCore() {
        return CHANNEL_LINK_CORE;
    }
}
