/*
 * Keeps three top-level fragments in one container of a FragmentActivity and switches which one is
 * visible. The constructor adds HomeFragment, WjkFragment and BabyFragment to the container in
 * that order. showParentFragment hides all three, then shows the one at the given index. All
 * commits allow state loss, so switching after the activity has saved its state does not throw.
 */
package com.sydenex.www.dingdinghospital.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sydenex.www.dingdinghospital.fragment.BabyFragment;
import com.sydenex.www.dingdinghospital.fragment.HomeFragment;
import com.sydenex.www.dingdinghospital.fragment.WjkFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentParentController {
    private FragmentManager fm;
    private int containerId;
    private List<Fragment> fragments;
    private static FragmentParentController controller;
    public FragmentParentController( FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        fm = activity.getSupportFragmentManager();
        initParentFramgnet();
    }
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_WJK = 1;
    public static final int FRAGMENT_PERSON = 2;
    /**初始化父布局fragment*/
    private void initParentFramgnet() {
        // List order fixes the index mapping: FRAGMENT_HOME is 0, FRAGMENT_WJK is 1 and
        // FRAGMENT_PERSON is 2, which is BabyFragment.
        fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(new WjkFragment());
        fragments.add(new BabyFragment());

        FragmentTransaction ft = fm.beginTransaction();
        // A recreated activity gets the old fragments back from the manager: they leave the
        // container, so only this set is in it.
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == containerId) {
                ft.remove(f);
            }
        }
        for (Fragment f : fragments) {
            ft.add(containerId, f);
        }
        ft.commitAllowingStateLoss();
    }

    /**隐藏父布局fragment*/
    private void hideParentFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fragments) {
            ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * position must be 0 to 2, else fragments.get throws IndexOutOfBoundsException.
     */
    public void showParentFragment(int position) {
        // The hide and the show are separate transactions that run in commit order, so the chosen
        // fragment ends up shown.
        hideParentFragments();
        Fragment f = fragments.get(position);
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(f);
        ft.commitAllowingStateLoss();
    }

}
