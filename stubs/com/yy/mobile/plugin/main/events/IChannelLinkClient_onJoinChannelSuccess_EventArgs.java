// Stand-in for the host app's event: a channel was joined.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onJoinChannelSuccess_EventArgs {
}
