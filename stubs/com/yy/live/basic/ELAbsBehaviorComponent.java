// Stand-in for the host app's base of live-room modules.
package com.yy.live.basic;

import android.app.Fragment;
import android.content.Context;

import com.yy.live.basic.module.management.ELModuleContext;

public abstract class ELAbsBehaviorComponent {
    protected ELModuleContext modudleContext;
    protected Fragment mComponent;
    protected Context mContext;

    public void init(ELModuleContext moduleContext, String extend) {
        modudleContext = moduleContext;
        mComponent = moduleContext.getComponent();
        mContext = mComponent.getActivity();
    }

    public void onOrientationChanges(boolean isLan) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDispose() {
    }

    public void setComponentVisibility(int tag, int visibility) {
    }
}
