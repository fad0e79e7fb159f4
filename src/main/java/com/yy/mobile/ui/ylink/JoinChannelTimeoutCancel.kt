package com.yy.mobile.ui.ylink

import com.yy.mobile.util.log.MLog

/**
 * Cancel action of the join-channel failure dialog: notifies HeyTap, leaves the channel
 * and closes the activity if it is still valid.
 */
internal class JoinChannelTimeoutCancel(
    private val proxy: ViewingRoomChannelBroadcastProxy
) : () -> Unit {
    override fun invoke() {
        onCancel()
    }

    fun onCancel() {
        // The level check skips building the debug call when debug output is off.
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ViewingRoomChannelBroadcastProxy", "onRequestJoinChannelTimeout onCancel")
        }
        // HeyTap is notified before leaving the channel, and both always run, even when the
        // activity is no longer valid.
        proxy.notifyHeyTap()
        proxy.leaveChannel()
        if (proxy.checkActivityValid()) {
            // Finishing is skipped when the activity check fails, so cancel never calls finish on
            // an invalid activity.
            proxy.getActivity().finish()
        }
    }
}
