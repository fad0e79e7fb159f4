/*
 * What the fragment offers its presenter: entry visibility and the current entry state.
 */
package com.yy.mobile.ui.usertask

import com.yy.mobile.ui.usertask.state.IState

interface IUserTaskComponent {
    fun showEntry(show: Boolean)
    fun setState(state: IState)
}
