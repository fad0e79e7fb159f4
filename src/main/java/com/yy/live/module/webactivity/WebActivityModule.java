/*
 * Hosts a web view inside the first view group of the module context. init stores the context and
 * activity, then builds a full-size RelativeLayout container. It hands that container to a
 * WebViewController and then subscribes to show-entry events. The order matters: the controller is
 * initialised with the container built in initView, and the event handler later changes that same
 * container's layout params. Resume, pause and orientation callbacks are forwarded to the
 * controller when it exists, and onDispose also clears the subscription set.
 */
package com.yy.live.module.webactivity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserTask_onShowEntry_EventArgs;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.webview.WebViewController;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class WebActivityModule extends ELAbsBehaviorComponent {

    private static final String TAG = "WebActivityModule";
    protected WebViewController webViewController;
    protected RelativeLayout view;
    private ELModuleContext elModuleContext;
    private Activity mActivity;
    /**
     * Holds the show-entry subscription so onDispose can clear it; clear disposes the subscription
     * but leaves the set itself usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public WebActivityModule() {
    }

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        this.elModuleContext = moduleContext;
        // Kept so setComponentVisibility can match incoming tags against this activity.
        this.mActivity = moduleContext.getComponent().getActivity();
        initView();
        initController();
        registerEvent();
    }

    protected void initView() {
        ViewGroup webViewGroup = this.modudleContext.getView(0);
        view = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Default bottom margin of 7 through dip2px; the show-entry handler switches between this
        // value and 60, so both places must agree.
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 7);
        webViewGroup.addView(view, layoutParams);
    }

    protected void initController() {
        webViewController = new WebViewController();
        MLog.info(TAG, "initController");
        // With a component present, the controller also receives its child fragment manager;
        // otherwise the two-argument init is used.
        if (mComponent != null) {
            webViewController.init(mContext, this.view, mComponent.getChildFragmentManager());
        } else {
            webViewController.init(mContext, this.view);
        }
    }

    private void registerEvent() {
        // Events are observed on the main thread because the handler changes view layout params.
        mCompositeDisposable.add(RxBus.getDefault().registerSticky(IUserTask_onShowEntry_EventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<IUserTask_onShowEntry_EventArgs>() {
                @Override
                public void accept(IUserTask_onShowEntry_EventArgs showEntryEventArgs) throws Exception {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    MLog.info(TAG, "showEntry=" + showEntryEventArgs.getShow());
                    // Only RelativeLayout params are adjusted; other param types leave the margin
                    // untouched. Example: getShow() true gives dip2px(60), false restores
                    // dip2px(7).
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        int bottom = DensityUtil.dip2px(mContext, 7);
                        if (showEntryEventArgs.getShow()) {
                            bottom = DensityUtil.dip2px(mContext, 60);
                        }
                        ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = bottom;
                        // Setting the params again makes the container lay out with the new
                        // margin.
                        view.setLayoutParams(layoutParams);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MLog.error(TAG, " user task show entry error", throwable);
                }
            }));
    }

    @Override
    public void onOrientationChanges(boolean isLan) {
        if (webViewController != null) {
            webViewController.onOrientationChange(isLan);
        }
        // The container is hidden in landscape and shown in portrait, after the controller has
        // been told of the change.
        view.setVisibility(isLan ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewController != null) {
            webViewController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewController != null) {
            webViewController.onPause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (webViewController != null) {
            webViewController.destory();
        }
        mCompositeDisposable.clear();
    }

    @Override
    public void setComponentVisibility(int tag, int visibility) {
        MLog.info(TAG, "[setComponentVisibility] context=" + tag
            + ", visibility=" + visibility);
        // Acts only when the tag is non-zero and equals this module's activity hash code, so calls
        // for other activities are ignored; a tag of 0 never reaches the controller.
        if (webViewController != null && mActivity != null
            && tag != 0 && mActivity.hashCode() == tag) {
            webViewController.setComponentVisibility(visibility);
        }
    }
}
