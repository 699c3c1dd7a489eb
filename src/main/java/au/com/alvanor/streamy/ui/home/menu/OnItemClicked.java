package au.com.alvanor.streamy.ui.home.menu;

/**
 * Reports the adapter position of a tapped row (side-menu rows, venue type rows).
 */
public interface OnItemClicked {
    void onItemSelected(int position);
}
