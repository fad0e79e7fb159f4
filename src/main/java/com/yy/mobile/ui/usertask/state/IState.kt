/*
 * Each entry state draws itself on the view and handles clicks through the context.
 */
package com.yy.mobile.ui.usertask.state

import com.yy.mobile.ui.usertask.BoxEntryView

interface IState {
    fun show(context: IStateContext, view: BoxEntryView)
    fun click(context: IStateContext)
}
