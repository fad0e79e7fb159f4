/*
 * Forwards each call unchanged to HeyTapApi and returns its Observables as they are, keeping no
 * state of its own, so subscribing and threading are left to the caller.
 */
package com.yy.mobile.ui.usertask

import android.content.Context
import com.unionyy.mobile.heytap.api.EntryInfo
import com.unionyy.mobile.heytap.api.EntryState
import com.unionyy.mobile.heytap.api.HeyTapApi
import com.unionyy.mobile.heytap.api.UserTask
import io.reactivex.Observable

/**
 * Hands the task calls on to the partner app.
 */
class UserTaskModule {
    fun queryUserTask(): Observable<UserTask> = HeyTapApi.queryUserTask()

    fun getTaskEntryInfo(): Observable<EntryInfo> = HeyTapApi.getTaskEntryInfo()

    fun showMyTaskDialog(context: Context, id: String, state: EntryState, currentSec: Int) {
        HeyTapApi.showMyTaskDialog(context, id, state, currentSec)
    }
}
