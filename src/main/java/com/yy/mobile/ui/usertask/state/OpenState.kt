/*
 * Shows the opened box, and a click opens the task dialog for its id with OPEN and zero seconds.
 */
package com.yy.mobile.ui.usertask.state

import com.unionyy.mobile.heytap.api.EntryState
import com.yy.mobile.ui.usertask.BoxEntryView

class OpenState(val id: String) : IState {

    override fun show(context: IStateContext, view: BoxEntryView) {
        view.open()

    }
    override fun click(context: IStateContext) {
        context.showMyTaskDialog(id, EntryState.OPEN, 0)
    }
}
