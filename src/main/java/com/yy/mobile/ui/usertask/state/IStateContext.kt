/*
 * What a state may ask of its host: a new state or the task dialog.
 */
package com.yy.mobile.ui.usertask.state

import com.unionyy.mobile.heytap.api.EntryState

interface IStateContext {
    fun setState(state: IState)
    fun showMyTaskDialog(id: String, state: EntryState, currentSec: Int)
}
