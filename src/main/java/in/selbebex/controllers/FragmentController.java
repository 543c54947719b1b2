/*
 * Switches the fragment shown in the activity's content frame when a navigation drawer menu id is
 * selected. showFragment reads the fragment currently in the frame. Unless that fragment already
 * has the requested type, it stores a new one in mPendingFragment. It then calls closeDrawer,
 * which only closes an open drawer and keeps the pending fragment. When the drawer is already
 * closed, closeDrawer makes the pending fragment mFragment and commits it through
 * replaceFragmentOnStack. addFragmentToBackStack and popFragment act on the same frame through the
 * back stack.
 */
package in.selbebex.controllers;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.AssistanceFragment;
import in.selbebex.fragment.AutodiagFragment;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.CostsFragment;
import in.selbebex.fragment.DebugOptionsFragment;
import in.selbebex.fragment.LocalizatorFragment;
import in.selbebex.fragment.MyTripsFragment;
import in.selbebex.fragment.SettingsFragment;
import in.selbebex.fragment.dashboard.HomescreenFragment;
import in.selbebex.fragment.services.ServicePagerFragment;
import in.selbebex.fragment.services.ServicesFragment;

public class FragmentController {

    /**
     * Menu ids accepted by showFragment. The values are not contiguous, and an id outside this set
     * matches no case, so no new fragment is chosen for it.
     */
    public static final int MENU_AUTO_DIAGNOSTICS = 0;
    public static final int MENU_MAINTENANCE_COST = 2;
    public static final int MENU_PRODUCER_PRESCRIPTION = 5;
    public static final int MENU_DASHBOARD = 10;
    public static final int MENU_SETTINGS = 11;
    public static final int MENU_FIND_SERVICE = 6;
    public static final int MENU_CAR_LOCATION = 7;
    public static final int MENU_MY_ROUTES = 8;
    public static final int MENU_DEBUG_OPTIONS = 50;

    private MainFragmentActivity mRootContext;

    /**
     * Fragment last read from the content frame or set for committing; replaceFragmentOnStack
     * commits this one.
     */
    private BaseFragment mFragment;
    /**
     * Fragment chosen by showFragment but not yet committed; replaceFragmentOnStack clears it.
     */
    private BaseFragment mPendingFragment;

    public FragmentController(MainFragmentActivity selbebexActivity) {
        mRootContext = selbebexActivity;
    }

    public void setFragment(BaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * A menu id whose fragment type is already on screen only closes the drawer, so picking the
     * same item again does not rebuild its screen. For example, MENU_SETTINGS while a
     * SettingsFragment is shown returns early; with any other fragment shown, it creates a new
     * SettingsFragment as the pending fragment.
     */
    public void showFragment(int iconId) {
        // Rereads the frame, since the back stack methods below can change its fragment without
        // updating mFragment.
        mFragment = getFragment();

        switch (iconId) {
            case MENU_DEBUG_OPTIONS:
                if(mFragment != null && mFragment instanceof DebugOptionsFragment) {
                    closeDrawer();
                    return;
                }
                else {
                    mPendingFragment = DebugOptionsFragment.newInstance();
                }
                break;

            case MENU_DASHBOARD:
                if(mFragment!=null && mFragment instanceof HomescreenFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = HomescreenFragment.newInstance();
                }
                break;

            case MENU_SETTINGS:
                if(mFragment!=null && mFragment instanceof SettingsFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = SettingsFragment.newInstance();
                }
                break;

            case MENU_MAINTENANCE_COST:
                if(mFragment!=null && mFragment instanceof CostsFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = CostsFragment.newInstance();
                }
                break;

            case MENU_AUTO_DIAGNOSTICS:
                if(mFragment!=null && mFragment instanceof AutodiagFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = AutodiagFragment.newInstance();
                }
                break;

            case MENU_PRODUCER_PRESCRIPTION:
                if(mFragment!=null && mFragment instanceof AssistanceFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = AssistanceFragment.newInstance();
                }
                break;

            case MENU_FIND_SERVICE:
                if(mFragment!=null && mFragment instanceof ServicesFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = ServicePagerFragment.newInstance();
                }
                break;

            case MENU_CAR_LOCATION:
                if(mFragment!=null && mFragment instanceof LocalizatorFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = LocalizatorFragment.newInstance();
                }
                break;

            case MENU_MY_ROUTES:
                if(mFragment!=null && mFragment instanceof MyTripsFragment) {
                    closeDrawer();
                    return;
                }else {
                    mPendingFragment = MyTripsFragment.newInstance();
                }
                break;
        }
        // Reached for every id that did not return early, including ids that match no case, which
        // leave mPendingFragment as it was.
        closeDrawer();
    }

    public BaseFragment getPendingFragment() {
        return mPendingFragment;
    }

    /**
     * When the drawer is open, this only starts closing it and keeps the pending fragment; the
     * swap happens only on a call made while the drawer is closed.
     */
    public void closeDrawer(){
        if(mRootContext.getDrawerLayout().isDrawerOpen(mRootContext.getDrawerMenuLayout())){
            mRootContext.getDrawerLayout().closeDrawer(mRootContext.getDrawerMenuLayout());
        }else{
            setFragment(getPendingFragment());
            replaceFragmentOnStack();
        }
    }

    /**
     * Replaces the frame content without a back stack entry, so Back does not return to the
     * previous screen. A null mFragment commits nothing but still clears the pending fragment.
     */
    public void replaceFragmentOnStack() {
        mPendingFragment = null;
        if(mFragment!=null){
            FragmentTransaction fragmentTransaction = mRootContext.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, mFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Unlike replaceFragmentOnStack, this records the replacement on the back stack so popFragment
     * or Back restores the previous fragment; mFragment is not updated here.
     */
    public void addFragmentToBackStack(BaseFragment fragment){
        FragmentTransaction fragmentTransaction = mRootContext.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * popBackStack is asynchronous, so the frame still holds the old fragment right after this
     * returns.
     */
    public void popFragment() {
        FragmentManager fm = mRootContext.getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * Returns null when the frame is empty; a fragment there that is not a BaseFragment makes the
     * cast throw ClassCastException.
     */
    public BaseFragment getFragment() {
        return (BaseFragment)mRootContext.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
