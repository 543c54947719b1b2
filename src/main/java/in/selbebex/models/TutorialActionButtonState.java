/*
 * Carries one enabled flag, set only in the constructor; the false initializer is always
 * overwritten there.
 */
package in.selbebex.models;

public class TutorialActionButtonState {
    private boolean mIsEnabled = false;

    public TutorialActionButtonState(boolean issEnabled) {
        this.mIsEnabled = issEnabled;
    }

    public boolean isEnabled() {
        return this.mIsEnabled;
    }
}
