package in.selbebex;

/**
 * Receives clicks on the toolbar's action icons. The tag tells which action was clicked; it is the
 * tag given with the icon, or null when none was given.
 */
public interface OnToolbarActionListener {

    /**
     * @param actionTag tag of the clicked icon, may be null
     */
    void onToolbarActionClick(String actionTag);
}
