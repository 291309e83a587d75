/*
 * Tests that GarleRixShareSDKWrapper splits a share string of hashtag|text|image path|url and
 * sends it to a platform chosen by number. The assertions map 1 to SinaWeibo, 2 to WechatMoments,
 * 3 to Facebook and 4 to Twitter. Each result is logged under the GarleRixShareSDKWrapper tag, and
 * shares() reads those lines back from ShadowLog in order. Facebook asks for storage permission
 * through the callback until it is granted.
 */
package garlerix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarleRixShareSDKWrapperTest {
    private Activity activity;
    private int permissionRequests;
    private String content;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A real temporary file, so the image path in the share string exists; a missing path
        // gives an Error line.
        File image = File.createTempFile("share", ".png");
        image.deleteOnExit();
        content = "#level10|I reached level 10|" + image.getPath() + "|https://game.example/share";
    }

    /**
     * Returns every line logged so far in the test, so indexes count all earlier shares.
     */
    private List<String> shares() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GarleRixShareSDKWrapper")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void sharesReachEachPlatformWithTheirFields() {
        GarleRixShareSDKWrapper wrapper = GarleRixShareSDKWrapper.Initialize(activity, () -> permissionRequests++);
        wrapper.shareContent(1, content);
        wrapper.shareContent(2, content);
        GarleRixShareTwitter.Initialize(activity, () -> permissionRequests++).shareContent(4, content);
        List<String> lines = shares();
        assertEquals(3, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("Completed SinaWeibo") && lines.get(0).contains("text=I reached level 10"));
        assertTrue(lines.get(1), lines.get(1).startsWith("Completed WechatMoments") && lines.get(1).contains("imagePath="));
        assertTrue(lines.get(2), lines.get(2).startsWith("Completed Twitter") && lines.get(2).contains("url=https://game.example/share"));

        // A missing image makes the fourth line an error for SinaWeibo instead of a completion.
        wrapper.shareContent(1, "#t|text|/no/such/image.png|");
        assertTrue(shares().get(3).startsWith("ErrorSinaWeibo"));
        // Cutting after the last '|' leaves an empty url; the regex checks that "url=" is followed
        // directly by ',' or '}'.
        wrapper.shareContent(4, content.substring(0, content.lastIndexOf('|') + 1));
        assertTrue(shares().get(4), shares().get(4).startsWith("Completed Twitter") && shares().get(4).matches(".*url=[,}].*"));
    }

    @Test
    public void facebookAsksForStoragePermissionFirst() {
        GarleRixShareSDKWrapper wrapper = GarleRixShareSDKWrapper.Initialize(activity, () -> permissionRequests++);
        // Without the permission, one request goes through the callback and nothing is shared.
        wrapper.shareContent(3, content);
        assertEquals(1, permissionRequests);
        assertTrue(shares().isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, no new request is made and the share completes with its
        // hashtag.
        wrapper.shareContent(3, content);
        assertEquals(1, permissionRequests);
        assertTrue(shares().get(0), shares().get(0).startsWith("Completed Facebook") && shares().get(0).contains("hashtag=#level10"));
    }
}
