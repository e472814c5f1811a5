/*
 * Declares callbacks for per-token actions: copying, confirmed deletion, hiding or showing a code,
 * requesting a new HOTP value and sharing; most also receive the token's list position.
 */
package apps.authenticator.two.factor.authentication.adapters;

import android.content.Context;

import apps.authenticator.two.factor.authentication.tokens.Token;

public interface TokenActionListener {
    void copyToClipboard(Token token, int position);
    void confirmDelete(Context context, Token token, int position);
    void setHiddenState(Token token, int position, boolean newState);
    void onNewHOTPRequested(Token token);
    void share(Context context, Token token, int position);
}
