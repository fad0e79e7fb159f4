/*
 * Counts down a closed box until it opens. show runs a view countdown over the remaining seconds
 * and switches to OpenState when the countdown ends or has already run out. click reports the
 * elapsed seconds to the dialog.
 */
package com.yy.mobile.ui.usertask.state

import com.unionyy.mobile.heytap.api.EntryInfo
import com.unionyy.mobile.heytap.api.EntryState
import com.yy.mobile.ui.usertask.BoxEntryView
import com.yy.mobile.util.log.MLog

class CloseState(private val info: EntryInfo) : IState {
    private var mTime: Long = 0
    override fun show(context: IStateContext, view: BoxEntryView) {
        val countDownSec = info.totalSec - info.currentSec
        if (countDownSec <= 0) {
            context.setState(OpenState(info.id))
            return
        }
        // Integer percent, for example totalSec 300 and currentSec 120 give 180 seconds left and a
        // progress of 40.
        val currentProgress = info.currentSec * 100 / info.totalSec
        MLog.info("CloseState", "countDown $currentProgress $countDownSec")
        mTime = System.currentTimeMillis()
        view.countDown(currentProgress, countDownSec) {
            MLog.info("CloseState", "onComplete")
            context.setState(OpenState(info.id))
        }
    }

    override fun click(context: IStateContext) {
        // For example, 30 s after show with currentSec 120 gives 150.
        val cSec = (System.currentTimeMillis() - mTime) / 1000 + info.currentSec
        context.showMyTaskDialog(info.id, EntryState.CLOSE, cSec.toInt())
    }
}
