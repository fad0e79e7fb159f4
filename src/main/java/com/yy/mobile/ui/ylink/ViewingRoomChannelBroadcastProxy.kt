/*
 * Builds a JoinChannelTimeoutCancel on this proxy for each timeout and runs it when Cancel is
 * pressed. The other members expose the activity, whether it is neither finishing nor destroyed,
 * the partner-app cancel notice and leaving the channel.
 */
package com.yy.mobile.ui.ylink

import android.app.Activity
import android.app.AlertDialog
import com.unionyy.mobile.heytap.api.HeyTapApi
import com.yymobile.core.ICoreManagerBase

/**
 * The live room's channel helper; on a join-channel timeout it offers to give up.
 */
class ViewingRoomChannelBroadcastProxy(private val mActivity: Activity) {

    fun onRequestJoinChannelTimeout() {
        val cancel = JoinChannelTimeoutCancel(this)
        AlertDialog.Builder(mActivity)
            .setMessage("Joining the channel failed")
            .setNegativeButton("Cancel") { _, _ -> cancel() }
            .show()
    }

    fun getActivity(): Activity = mActivity

    fun checkActivityValid(): Boolean = !mActivity.isFinishing && !mActivity.isDestroyed

    fun notifyHeyTap() {
        HeyTapApi.notifyJoinChannelCancel()
    }

    fun leaveChannel() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
    }
}
