package apps.authenticator.two.factor.authentication.events;

/**
 * Posted on AlphaApps_const.getBus() with an otpauth:// URI text that should become a token.
 */
public class TokenEvent {
    private final String mUri;

    public TokenEvent(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
