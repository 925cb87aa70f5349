package com.example.zhang.zukelianmeng.Util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches fragments in one container by hiding the shown one and showing the next, adding each
 * fragment the first time it is shown.
 */
public class FragmentUtils {
    private FragmentManager fragmentManager;
    private List<Fragment> added = new ArrayList<>();
    private Fragment current;

    public FragmentUtils(Bundle savedInstanceState, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // After a restart the manager restores the old fragments; hide them so they don't lie
        // over the new ones.
        if (savedInstanceState != null && !fragmentManager.getFragments().isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }

    public void hsfrgment(Fragment fragment, int containerId) {
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // Tracked here, because isAdded() turns true only when the commit has run.
        if (added.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
            added.add(fragment);
        }
        // A broadcast can switch the tab while the screen is stopped under another one.
        transaction.commitAllowingStateLoss();
        current = fragment;
    }
}
