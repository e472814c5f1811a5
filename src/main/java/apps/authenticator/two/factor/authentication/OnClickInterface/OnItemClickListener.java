/*
 * Callback for an item click that passes the view, position and key.
 */
package apps.authenticator.two.factor.authentication.OnClickInterface;

import android.view.View;

public interface OnItemClickListener {
    void OnClick(View v, int position, String key);
}
