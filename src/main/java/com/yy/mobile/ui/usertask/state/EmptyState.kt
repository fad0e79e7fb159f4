/*
 * Shows the view's empty look and ignores clicks.
 */
package com.yy.mobile.ui.usertask.state

import com.yy.mobile.ui.usertask.BoxEntryView

class EmptyState : IState {
    override fun show(context: IStateContext, view: BoxEntryView) {
        view.empty()
    }

    override fun click(context: IStateContext) {
    }
}
