package in.selbebex.tools;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    /**
     * Hides the keyboard that the given view's window shows.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the view that has the focus in the fragment's activity, or for the
     * fragment's view when none has it.
     */
    public static void showKeyboard(Fragment fragment) {
        View focused = fragment.getActivity().getCurrentFocus();
        showKeyboard(fragment, focused != null ? focused : fragment.getView());
    }

    /**
     * Gives the view the focus and shows the keyboard for it.
     */
    public static void showKeyboard(Fragment fragment, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
