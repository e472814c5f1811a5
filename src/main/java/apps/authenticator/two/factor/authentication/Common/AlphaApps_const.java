package apps.authenticator.two.factor.authentication.Common;

import com.squareup.otto.Bus;

/**
 * App-wide constants: the ad switch, the ad unit ids (Google's published test units) and the one
 * Otto bus that carries TokenEvents to the token list.
 */
public class AlphaApps_const {
    public static boolean isActive_adMob = true;
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String RECTANGLE_BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";

    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }
}
