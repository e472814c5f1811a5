/*
 * Declares callbacks for requests to delete, save or share a single token, with no list position.
 */
package apps.authenticator.two.factor.authentication.adapters;

import apps.authenticator.two.factor.authentication.tokens.Token;

public interface TokenModifyListener {
    void onTokenDeleteRequested(Token token);

    void onTokenSaveRequested(Token token);

    void onTokenShareRequested(Token token);
}
