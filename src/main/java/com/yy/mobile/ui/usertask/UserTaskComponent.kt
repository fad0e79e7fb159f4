/*
 * The entry view is built hidden in onCreateView, and only after it exists is the fragment
 * attached to its presenter, which turns it on or off through showEntry and feeds it states
 * through setState. Each state draws itself into the entry and takes its clicks. It gets this
 * fragment back as IStateContext, through which it can switch state or open the task dialog via
 * the presenter.
 */
package com.yy.mobile.ui.usertask

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.unionyy.mobile.heytap.api.EntryState
import com.yy.mobile.ui.usertask.state.IState
import com.yy.mobile.ui.usertask.state.IStateContext

/**
 * Shows the task box entry and runs its states; the presenter decides when it shows.
 */
class UserTaskComponent : Fragment(), IUserTaskComponent, IStateContext {
    private val presenter = UserTaskPresenter()
    private var state: IState? = null
    private lateinit var entryView: BoxEntryView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        entryView = BoxEntryView(activity)
        entryView.visibility = View.GONE
        // Clicks go to the current state and do nothing before the first setState.
        entryView.setOnClickListener { state?.click(this) }
        return entryView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun showEntry(show: Boolean) {
        entryView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setState(state: IState) {
        this.state = state
        state.show(this, entryView)
    }

    override fun showMyTaskDialog(id: String, state: EntryState, currentSec: Int) {
        presenter.showMyTaskDialog(activity, id, state, currentSec)
    }
}
