/*
 * Drives the user task box entry for one view, deciding whether the entry shows and which visual
 * state it takes. Entry data reaches setTaskEntry along two paths: EntryInfo objects posted on
 * RxBus, and a task query that fetches entry info when the box is to be shown. setTaskEntry then
 * hands a state object to the view. Queries run on create when already in a channel, and again
 * after each login or channel join event delivered through the event binder. All subscriptions
 * share one CompositeDisposable, and onDestroy unbinds events, drops the sticky show-entry event
 * and clears that container.
 */
package com.yy.mobile.ui.usertask

import android.content.Context
import android.os.Bundle
import com.unionyy.mobile.heytap.api.EntryInfo
import com.unionyy.mobile.heytap.api.EntryState
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IUserTask_onShowEntry_EventArgs
import com.yy.mobile.ui.usertask.state.CloseState
import com.yy.mobile.ui.usertask.state.EmptyState
import com.yy.mobile.ui.usertask.state.OpenState
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class UserTaskPresenter : MvpPresenter<IUserTaskComponent>(), EventCompat {
    companion object {
        private const val TAG = "UserTaskPresenter"
    }

    /**
     * Holds every subscription made here, including those nested inside a query result, so
     * onDestroy can cancel them all in one call.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Built on the first query or dialog request, not at construction.
     */
    private val mModule: UserTaskModule by lazy { UserTaskModule() }
    private var mUserTaskPresenterSniperEventBinder: EventBinder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        MLog.debug(TAG, "onCreate")
        // An EntryInfo posted on the bus takes the same path as a fetched one, and it is moved to
        // the main thread before it touches the view.
        mCompositeDisposable.add(
            RxBus.getDefault().register(EntryInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { entryInfo ->
                        setTaskEntry(entryInfo)
                    }, { throwable ->
                        MLog.error(TAG, "register EntryInfo error ${throwable.message}")
                    }
                )
        )
        // Already in a channel: query right away
        val chInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // Both checks must pass, so a null channel info skips this query and leaves it to a later
        // join or login event.
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && chInfo != null) {
            queryUserTask()
        }
    }


    private fun queryUserTask() {
        mCompositeDisposable.add(
            mModule.queryUserTask()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userTask ->
                        val show = userTask.displayUserBox == 1
                        MLog.info(TAG, "queryUserTask $userTask, show=$show")
                        getView()?.showEntry(show)
                        if (show) {
                            mCompositeDisposable.add(
                                mModule.getTaskEntryInfo()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        { entryInfo ->
                                            MLog.info(TAG, "getTaskEntryInfo $entryInfo")
                                            setTaskEntry(entryInfo)
                                        },
                                        { throwable ->
                                            MLog.error(TAG, "getTaskEntryInfo error ${throwable.message}")
                                        }
                                    )
                            )
                        }
                        // Posted as sticky on every result, whether shown or hidden, so later
                        // subscribers still see the latest flag until onDestroy removes it.
                        RxBus.getDefault()
                            .postStick(IUserTask_onShowEntry_EventArgs(show))
                    }, { throwable ->
                        MLog.error(TAG, "queryUserTask error ${throwable.message}")
                    }
                )
        )
    }

    internal fun setTaskEntry(info: EntryInfo) {
        // States other than the three listed leave the view unchanged, and a detached view makes
        // every branch a no-op.
        when (info.state) {
            EntryState.CLOSE -> {
                getView()?.setState(CloseState(info))
            }
            EntryState.OPEN -> {
                getView()?.setState(OpenState(info.id))
            }
            EntryState.EMPTY -> getView()?.setState(EmptyState())
            else -> {
            }
        }
    }

    /**
     * Each login starts a fresh query, so repeated events send repeated requests, and each result
     * updates the view again.
     */
    @BusEvent(sync = true)
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs?) {
        MLog.info(TAG, "onLoginSucceed")
        queryUserTask()
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        MLog.info(TAG, "onJoinChannelSuccess")
        queryUserTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.debug(TAG, "onDestroy")
        onEventUnBind()
        RxBus.getDefault().removeSticky(IUserTask_onShowEntry_EventArgs::class.java)
        // clear() disposes every held subscription while keeping the container usable.
        mCompositeDisposable.clear()
    }

    fun showMyTaskDialog(context: Context, id: String, state: EntryState, currentSec: Int) {
        MLog.info(TAG, "showMyTaskDialog $id $state $currentSec")
        mModule.showMyTaskDialog(context, id, state, currentSec)
    }

    override fun onEventBind() {
        // The binder is created once and reused on later binds.
        if (mUserTaskPresenterSniperEventBinder == null) {
            mUserTaskPresenterSniperEventBinder = `UserTaskPresenter$$EventBinder`()
        }
        mUserTaskPresenterSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mUserTaskPresenterSniperEventBinder?.unBindEvent()
    }
}
