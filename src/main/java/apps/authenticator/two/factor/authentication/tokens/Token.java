/*
 * Parses and validates an otpauth URI into fields, computes the current one-time code and the TOTP
 * progress, and writes the fields back as a URI. The URI constructor fills every field except _id
 * and hidden, and it turns any malformed part into TokenUriInvalidException. The no-argument
 * constructor leaves filling to Cupboard. getCode decodes the Base32 secret on each call and uses
 * counter for HOTP or the clock divided by period for TOTP; increment is what moves a HOTP token
 * on to its next code.
 */
package apps.authenticator.two.factor.authentication.tokens;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One token, read from an otpauth://totp|hotp/[issuer:]label?secret=..&issuer=..&algorithm=..
 * &digits=..&period=..&counter=.. URI. Cupboard stores its fields in tokens.db; it travels in
 * the "edit_token" extra as a Serializable.
 */
public class Token implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A character's index in this string is its 5-bit value, e.g. 'A' is 0 and '7' is 31.
     */
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    public static class TokenUriInvalidException extends Exception {
    }

    private Long _id;
    private String issuer;
    private String label;
    private TokenType type;
    private String algorithm;
    private String secret;
    private int digits;
    private long period;
    private long counter;
    private boolean hidden;

    /**
     * For Cupboard, which fills the fields from a row.
     */
    public Token() {
    }

    public Token(String uri) throws TokenUriInvalidException {
        Uri u = Uri.parse(uri == null ? "" : uri);
        // A null uri becomes "" and fails this scheme check before any field is read.
        if (!"otpauth".equals(u.getScheme()) || u.getAuthority() == null) {
            throw new TokenUriInvalidException();
        }
        try {
            // The authority must name a TokenType, in any case; any other name makes valueOf throw
            // IllegalArgumentException, which the catch below turns into an invalid URI.
            type = TokenType.valueOf(u.getAuthority().toUpperCase(Locale.US));
            String path = u.getPath() == null ? "" : u.getPath().replaceFirst("^/", "");
            // For "/Mail:dan", path is "Mail:dan" and colon is 4, so label is "dan" and issuer is
            // "Mail" unless an issuer query parameter is given. Without a colon, colon is -1,
            // label is the whole path and issuer is "".
            int colon = path.indexOf(':');
            label = path.substring(colon + 1).trim();
            issuer = u.getQueryParameter("issuer");
            if (issuer == null) {
                issuer = colon < 0 ? "" : path.substring(0, colon).trim();
            }
            // A missing secret throws NullPointerException here. Spaces and '=' padding are
            // stripped and the rest is upper-cased, so decodeSecret sees only alphabet characters.
            secret = u.getQueryParameter("secret").replaceAll("[\\s=]", "").toUpperCase(Locale.US);
            algorithm = u.getQueryParameter("algorithm") == null ? "SHA1" : u.getQueryParameter("algorithm").toUpperCase(Locale.US);
            digits = u.getQueryParameter("digits") == null ? 6 : Integer.parseInt(u.getQueryParameter("digits"));
            period = u.getQueryParameter("period") == null ? 30 : Long.parseLong(u.getQueryParameter("period"));
            counter = u.getQueryParameter("counter") == null ? 0 : Long.parseLong(u.getQueryParameter("counter"));
        } catch (RuntimeException e) {
            throw new TokenUriInvalidException();
        }
        // The defaults (SHA1, 6 digits, 30 s, counter 0) pass this check. A secret shorter than 8
        // bits, such as one character, decodes to no bytes and is refused.
        if (!Arrays.asList("SHA1", "SHA256", "SHA512").contains(algorithm) || digits < 6 || digits > 8
                || period <= 0 || counter < 0 || TextUtils.isEmpty(label) || decodeSecret(secret).length == 0) {
            throw new TokenUriInvalidException();
        }
    }

    /**
     * RFC 4648 Base32, without padding.
     */
    private static byte[] decodeSecret(String base32) throws TokenUriInvalidException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : base32.toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) {
                throw new TokenUriInvalidException();
            }
            // For "MY", M=12 and Y=24 give buffer 12<<5|24 = 408 and 10 bits; 408>>2 writes byte
            // 102, and the 2 leftover bits stay in the buffer.
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                out.write(buffer >> bits);
                // Keeps only the bits not yet written; any fewer than 8 left at the end are
                // dropped.
                buffer &= (1 << bits) - 1;
            }
        }
        return out.toByteArray();
    }

    /**
     * RFC 4226 for HOTP at the current counter, RFC 6238 for TOTP at the current time.
     */
    public String getCode() {
        // At 59000 ms with period 30, the step is 59/30 = 1.
        long step = type == TokenType.TOTP ? System.currentTimeMillis() / 1000 / period : counter;
        try {
            Mac mac = Mac.getInstance("Hmac" + algorithm);
            mac.init(new SecretKeySpec(decodeSecret(secret), "Hmac" + algorithm));
            // The step goes into the HMAC as an 8-byte big-endian value.
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            // The offset is the low nibble of the last byte, 0..15, so offset+4 bytes always fit
            // in even the 20-byte SHA1 hash.
            int offset = hash[hash.length - 1] & 0xf;
            // Clearing the sign bit keeps the modulo below non-negative.
            int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
            // With 6 digits, 1284755224 % 1000000 = 755224; the %06d format pads a short value
            // such as 42 to "000042".
            return String.format(Locale.US, "%0" + digits + "d", binary % (int) Math.pow(10, digits));
        } catch (GeneralSecurityException | TokenUriInvalidException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * How far the current TOTP period has run, 0..1000; HOTP has no time bar.
     */
    public int getProgress() {
        if (type != TokenType.TOTP) {
            return 0;
        }
        long periodMillis = period * 1000;
        // With period 30 at 59000 ms, 59000 % 30000 = 29000, and 29000*1000/30000 gives 966.
        return (int) (System.currentTimeMillis() % periodMillis * 1000 / periodMillis);
    }

    public Uri toUri() {
        // A non-empty issuer appears both as the path prefix "issuer:" and as a query parameter;
        // without one the path is just "/label".
        Uri.Builder builder = new Uri.Builder().scheme("otpauth").authority(type.name().toLowerCase(Locale.US))
                .encodedPath("/" + (TextUtils.isEmpty(issuer) ? "" : Uri.encode(issuer) + ":") + Uri.encode(label))
                .appendQueryParameter("secret", secret);
        if (!TextUtils.isEmpty(issuer)) {
            builder.appendQueryParameter("issuer", issuer);
        }
        builder.appendQueryParameter("algorithm", algorithm).appendQueryParameter("digits", String.valueOf(digits));
        if (type == TokenType.TOTP) {
            builder.appendQueryParameter("period", String.valueOf(period));
        } else {
            builder.appendQueryParameter("counter", String.valueOf(counter));
        }
        return builder.build();
    }

    /**
     * Moves a HOTP token on to its next code; getCode reads counter directly.
     */
    public void increment() {
        counter++;
    }

    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        _id = id;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getLabel() {
        return label;
    }

    public TokenType getType() {
        return type;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getSecret() {
        return secret;
    }

    public int getDigits() {
        return digits;
    }

    public long getPeriod() {
        return period;
    }

    public long getCounter() {
        return counter;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
