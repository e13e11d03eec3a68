/*
 * Contract for pages: it exposes a context and a lifecycle owner to presenters and declares the
 * two setup steps, bindUI and initData.
 */
package cn.sydavo.xmgh.mvp.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * 带生命周期的视图契约
 */
public interface LifecycleView {
    Context getContext();

    /**
     * Presenter 据此感知视图的生命周期
     */
    LifecycleOwner viewLifecycleOwner();

    void bindUI(@Nullable View rootView);

    void initData(@Nullable Bundle savedInstanceState);
}
