// Stand-in for the host app's presenter base.
package com.yy.mobile.mvp;

import android.os.Bundle;

public class MvpPresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        view = null;
    }
}
