// Stand-in for the host app's channel core: enters and leaves one channel at a time.
package com.yymobile.core.channel;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class ChannelLinkCore {
    private ChannelInfo currentChannelInfo;

    public ChannelState getChannelState() {
        return currentChannelInfo == null ? ChannelState.No_Channel : ChannelState.In_Channel;
    }

    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    public void joinChannel(long topSid, long subSid) {
        currentChannelInfo = new ChannelInfo(topSid, subSid);
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs());
    }

    public void leaveChannel() {
        currentChannelInfo = null;
    }
}
