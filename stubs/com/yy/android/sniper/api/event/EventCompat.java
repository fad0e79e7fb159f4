// Stand-in for the host app's interface of classes that bind bus events.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
