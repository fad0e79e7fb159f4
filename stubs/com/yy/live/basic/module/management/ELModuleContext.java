// Stand-in for the host app's module context: the live-room component and its container views.
package com.yy.live.basic.module.management;

import android.app.Fragment;
import android.view.ViewGroup;

public class ELModuleContext {
    private final Fragment component;
    private final ViewGroup[] views;

    public ELModuleContext(Fragment component, ViewGroup... views) {
        this.component = component;
        this.views = views;
    }

    public Fragment getComponent() {
        return component;
    }

    public ViewGroup getView(int index) {
        return views[index];
    }
}
