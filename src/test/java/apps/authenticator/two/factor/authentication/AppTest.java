package apps.authenticator.two.factor.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import apps.authenticator.two.factor.authentication.Common.PrefManager;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the app from its launcher intent and follows the screens it starts, as the host would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "apps.authenticator.two.factor.authentication.tokens") // codes follow the host's clock
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<?>> controllers = new LinkedHashMap<>();
    private final Map<Activity, Activity> parents = new HashMap<>();
    protected HomeMainActivity home;

    protected HomeMainActivity startHome() {
        // The user has granted what home asks for.
        shadowOf((Application) context).grantPermissions(HomeMainActivity.permissionAbove33);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeMainActivity.class.getName(), launch.getComponent().getClassName());
        home = start(HomeMainActivity.class, launch);
        return home;
    }

    protected void closeHome() {
        controllers.remove(home).pause().stop().destroy();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /**
     * Starts the screen that from last asked for, checking that it is of the given type; from
     * goes to the background meanwhile.
     */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        controllers.get(from).pause().stop();
        T child = start(type, intent);
        parents.put(child, from);
        return child;
    }

    /**
     * Closes a screen started by follow: its result, if it was started for one, goes back to the
     * screen below, which comes to the front again.
     */
    protected void back(Activity child) {
        Activity parent = parents.remove(child);
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        controllers.remove(child).pause().stop().destroy();
        controllers.get(parent).restart().resume();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the host's clock and Picasso's threads run until done holds, for five seconds at most.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    protected RecyclerView tokenList() {
        RecyclerView list = home.findViewById(R.id.rv_tokens);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    protected View row(int position) {
        return tokenList().getChildAt(position);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Whether the view shows a text holding word; hidden views are skipped.
     */
    protected static boolean showsWord(View view, String word) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Picks an item of a home row's more menu.
     */
    protected void pickFromMore(int position, int item) {
        row(position).findViewById(R.id.imgMore).performClick();
        NavigationView menu = shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.navigation_view);
        menu.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /**
     * The test's own purchase of all three plans, which premium screens ask for.
     */
    protected void payAllPlans() {
        PrefManager prefManager = new PrefManager(context);
        prefManager.setPurchased(PrefManager.LIFETIME);
        prefManager.setPurchased(PrefManager.MONTHLY);
        prefManager.setPurchased(PrefManager.YEARLY);
    }

    /**
     * Returns uri to home as the scanner would.
     */
    protected void addUri(String uri) {
        home.findViewById(R.id.linScanQr).performClick();
        shadowOf(home).getNextStartedActivity();
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("extra_qr", uri));
        idle();
    }

    @After
    public void closeScreens() throws Exception {
        List<ActivityController<?>> open = new ArrayList<>(controllers.values());
        Collections.reverse(open);
        for (ActivityController<?> controller : open) {
            controller.pause().stop().destroy();
        }
        // The app sets Picasso's singleton once per process; each test starts the app again.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
