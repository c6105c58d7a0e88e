// Stands in for RxPermissions (com.tbruyelle.rxpermissions3): asks the platform for permissions through a headless fragment and emits whether all were granted, on RxJava 3.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            Context context = fragment != null ? fragment.requireContext() : activity;
            boolean all = true;
            for (String p : permissions) {
                all &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager fm = fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
            RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
            if (f == null) {
                f = new RequestFragment();
                fm.beginTransaction().add(f, TAG).commitNow();
            }
            f.ask(permissions, emitter);
        });
    }

    public static class RequestFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = nextCode++ & 0xFF;
            pending.put(code, emitter);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ObservableEmitter<Boolean> emitter = pending.get(requestCode);
            if (emitter == null) return;
            pending.remove(requestCode);
            // An empty result, as from an interrupted request, is answered here with false, while
            // RxPermissions emits nothing for it and leaves the subscriber waiting.
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(all);
            emitter.onComplete();
        }
    }
}
