// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions 0.9.x, not served): answers at
// once when every permission is granted; else asks Android for the missing ones through a headless
// fragment and answers when the user has (the fragment's onRequestPermissionsResult).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** one Permission per name, in order, once the user has answered for the missing ones */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, name) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                return Observable.fromIterable(answers(permissions));
            }
            PublishSubject<Integer> answered = PublishSubject.create();
            RxPermissionsFragment fragment = fragment();
            // A second request made before the first is answered replaces this subject, so the
            // first request never emits. RxPermissions instead keeps one subject per permission
            // name, and both callers get their answer.
            fragment.answered = answered;
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return answered.take(1).flatMapIterable(code -> answers(permissions));
        });
    }

    /** one Permission for all the names: granted when each of them is */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().toObservable().map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission permission : list) {
                names.append(names.length() == 0 ? "" : ", ").append(permission.name);
                granted &= permission.granted;
                rationale |= permission.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    private List<Permission> answers(String... permissions) {
        List<Permission> answers = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED;
            answers.add(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name)));
        }
        return answers;
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** receives the user's answer to the permission dialog */
    public static class RxPermissionsFragment extends Fragment {
        PublishSubject<Integer> answered;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && answered != null) {
                answered.onNext(requestCode);
            }
        }
    }
}
