// Stand-in for the host app's event: the task entry was shown or hidden.
package com.yy.mobile.plugin.main.events;

public class IUserTask_onShowEntry_EventArgs {
    private final boolean show;

    public IUserTask_onShowEntry_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
