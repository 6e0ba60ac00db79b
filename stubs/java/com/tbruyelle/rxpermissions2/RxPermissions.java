/*
 * Stand-in for RxPermissions (not served by Maven Central): asks Android for runtime
 * permissions and emits the answers through RxJava 2. Permissions already granted
 * (ContextCompat.checkSelfPermission) are emitted at once; the others are requested through a
 * headless fragment of the activity and emitted when Android reports the user's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Predicate;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits one Permission per requested name, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(permission, true));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(missing.toArray(new String[0]), new ResultCallback() {
                    @Override
                    public void onResult(int[] grantResults) {
                        // an interrupted request reports no results: each missing one counts as denied
                        for (int i = 0; i < missing.size(); i++) {
                            emitter.onNext(new Permission(missing.get(i),
                                    i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** Emits true only if every requested permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) {
                return permission.granted;
            }
        }).toObservable();
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    interface ResultCallback {
        void onResult(int[] grantResults);
    }

    /** Headless fragment that receives the answers of the permission dialogs it started. */
    public static class RequestFragment extends Fragment {
        private final Map<Integer, ResultCallback> pending = new HashMap<>();
        private int nextCode = 1;

        void request(String[] permissions, ResultCallback callback) {
            int code = nextCode++ & 0xff;
            pending.put(code, callback);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ResultCallback callback = pending.remove(requestCode);
            if (callback != null) {
                callback.onResult(grantResults);
            }
        }
    }
}
