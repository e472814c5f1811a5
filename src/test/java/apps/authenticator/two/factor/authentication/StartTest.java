/*
 * Checks home's first state after start: MainFragment fills the frame, the list is empty with its
 * no-data text shown, and the ad container's first child is an AdView. The decor view is then
 * measured and laid out, its visible texts are gathered depth-first to be printed and searched,
 * and it is drawn into target/home.png. A second test builds home directly to check that its
 * permission request is not repeated when home resumes.
 */
package apps.authenticator.two.factor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apps.authenticator.two.factor.authentication.fragments.MainFragment;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start: the launcher shows home. Run alone (mvn test -Dtest=StartTest) it prints
 * the texts the home screen shows and saves a picture of it in target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeWithEmptyTokenList() throws Exception {
        startHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MainFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_nodata).getVisibility());
        assertEquals(0, tokenList().getAdapter().getItemCount());
        // The ad container holds the ads stand-in, which serves nothing.
        assertTrue(((ViewGroup) home.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        // Measuring and laying out the decor view at its own current size gives every child its
        // bounds before the texts are read and the view is drawn.
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Home screen texts:" + texts);
        assertTrue(texts.toString().contains("Scan QR"));
        assertTrue(texts.toString().contains("Add key"));
        assertTrue(texts.toString().contains("Image"));

        // An ARGB_8888 bitmap of the window's size is drawn with the class's native graphics mode
        // and written as a PNG at quality 100. The path is relative to the working directory, so a
        // target folder must exist there.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen picture: " + file.getAbsolutePath());
    }

    @Test
    public void homeAsksForItsPermissionsOnceAndNotAgainAfterADenial() {
        ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        // setup() runs create through resume, so the first request is already recorded. assertSame
        // after pause and resume shows that no newer request replaced it.
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // The system's dialog pauses home, and a denial resumes it.
        controller.pause().resume();
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        controller.pause().stop().destroy();
    }

    /**
     * A depth-first walk of the view tree. Returning early on a view that is not visible skips its
     * whole subtree, text views with empty text add nothing, and each text found goes on its own
     * indented line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
