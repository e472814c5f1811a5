/*
 * A plain mutable holder with one getter and one setter per field and no logic. Nothing is checked
 * or converted, so each getter returns exactly what the last setter stored, or 0 or null for a
 * field never set. Unlike Token, type and algorithm are plain strings here, and interval is an
 * int.
 */
package apps.authenticator.two.factor.authentication.model;

/**
 * One row of DBHelper's deleted table.
 */
public class DeletedKeyModel {
    private long id;
    private String label;
    private String issuer;
    /**
     * code and nextcode are ints, so any leading zeros a displayed code might have are not kept in
     * them.
     */
    private int code;
    private int nextcode;
    private String type;
    private String algorithm;
    /**
     * Held in whatever form the caller stores; nothing here decodes or checks it.
     */
    private String secret;
    private int interval;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getNextcode() {
        return nextcode;
    }

    public void setNextcode(int nextcode) {
        this.nextcode = nextcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
