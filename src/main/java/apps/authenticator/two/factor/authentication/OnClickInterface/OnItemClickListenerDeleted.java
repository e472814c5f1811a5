/*
 * Callback for an item click that passes only the view and position.
 */
package apps.authenticator.two.factor.authentication.OnClickInterface;

import android.view.View;

public interface OnItemClickListenerDeleted {
    void OnClick(View v, int position);
}
