package apps.authenticator.two.factor.authentication.tokens;

/**
 * HOTP codes follow a counter (RFC 4226), TOTP codes follow the clock (RFC 6238).
 */
public enum TokenType {
    HOTP, TOTP
}
