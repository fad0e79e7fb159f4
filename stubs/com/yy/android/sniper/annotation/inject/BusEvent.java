// Stand-in for the host app's bus-event annotation, read by its event binder generator.
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BusEvent {
    boolean sync() default false;
}
