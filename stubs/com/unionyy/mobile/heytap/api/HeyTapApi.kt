// Stand-in for the partner app's task API: keeps one task entry and posts each update on RxBus.
package com.unionyy.mobile.heytap.api

import android.app.AlertDialog
import android.content.Context
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable

enum class EntryState { CLOSE, OPEN, EMPTY }

data class EntryInfo(val id: String, val state: EntryState, val totalSec: Int, val currentSec: Int)

data class UserTask(val displayUserBox: Int)

object HeyTapApi {
    private var entry: EntryInfo? = null

    fun updateEntry(info: EntryInfo?) {
        entry = info
        info?.let { RxBus.getDefault().post(it) }
    }

    fun queryUserTask(): Observable<UserTask> =
        Observable.fromCallable { UserTask(if (entry != null) 1 else 0) }

    fun getTaskEntryInfo(): Observable<EntryInfo> =
        Observable.defer { Observable.fromIterable(listOfNotNull(entry)) }

    fun showMyTaskDialog(context: Context, id: String, state: EntryState, currentSec: Int) {
        AlertDialog.Builder(context).setMessage("Task $id: $state, $currentSec s").show()
    }

    fun notifyJoinChannelCancel() {
        MLog.info("HeyTapApi", "notifyJoinChannelCancel")
    }
}
