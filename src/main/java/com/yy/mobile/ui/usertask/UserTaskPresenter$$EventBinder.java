/*
 * Subscribes the given presenter to login and channel-join events on the default RxBus and keeps
 * both subscriptions in one CompositeDisposable. unBindEvent clears that set, which, unlike
 * dispose, leaves the binder able to bind again.
 */
package com.yy.mobile.ui.usertask;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds the presenter's @BusEvent methods to RxBus; sync = true, so they run on the posting thread.
 */
public class UserTaskPresenter$$EventBinder implements EventBinder {
    private final CompositeDisposable events = new CompositeDisposable();

    @Override
    public void bindEvent(Object target) {
        UserTaskPresenter presenter = (UserTaskPresenter) target;
        // Each bindEvent call adds two more subscriptions, so binding twice before unBindEvent
        // delivers every event twice.
        events.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class)
            .subscribe(presenter::onLoginSucceed));
        events.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
            .subscribe(presenter::onJoinChannelSuccess));
    }

    @Override
    public void unBindEvent() {
        events.clear();
    }
}
