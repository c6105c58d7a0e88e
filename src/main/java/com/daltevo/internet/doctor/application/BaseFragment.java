/*
 * Inflates the subclass's layout, lets it wire its views, then turns the pager's visibility hints
 * into first-visible, visible-again and hidden callbacks. Hints that arrive while no view exists
 * are ignored; the hint in force when the view is ready decides whether the first callback fires
 * right away.
 */
package com.daltevo.internet.doctor.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment with a layout of its own that is told, once its view exists, when the user first
 * sees it, and each time it becomes visible or hidden again in a pager.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Not reset in onDestroyView, so onFirstUserVisible fires once per fragment instance and later
     * shows go to onUserVisible.
     */
    private boolean isFirstVisible = true;
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents(view);
        // Set only after initViewsAndEvents, so no visibility callback runs before the views are
        // wired.
        isPrepared = true;
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onUserInvisible();
        }
    }

    private void onVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so hints arriving while there is no view reach no callback.
        isPrepared = false;
        DestroyViewAndThing();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View rootView);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract void DestroyViewAndThing();
}
