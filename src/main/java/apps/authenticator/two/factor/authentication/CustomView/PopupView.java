/*
 * Wraps a PopupWindow around an inflated layout holding a NavigationView. The constructor inflates
 * the layout and puts its own listener on the menu, and show drops the window below an anchor
 * view. A tapped item first closes the window, then goes to the caller's listener.
 */
package apps.authenticator.two.factor.authentication.CustomView;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import apps.authenticator.two.factor.authentication.R;

import com.google.android.material.navigation.NavigationView;

/**
 * Pops a layout holding a NavigationView (R.id.navigation_view) up at an anchor; a tapped menu
 * item closes the popup and goes to the listener.
 */
public class PopupView {
    private final PopupWindow mPopupWindow;

    public PopupView(Activity activity, int layout, final NavigationView.OnNavigationItemSelectedListener listener) {
        View view = activity.getLayoutInflater().inflate(layout, null);
        // WRAP_CONTENT sizes the window to the inflated layout; the last argument makes the window
        // focusable.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        NavigationView navigationView = view.findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Closed before forwarding, so the popup is already gone whatever the listener
                // opens.
                mPopupWindow.dismiss();
                // The caller's return value is passed back to the NavigationView unchanged.
                return listener.onNavigationItemSelected(item);
            }
        });
    }

    public void show(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }
}
