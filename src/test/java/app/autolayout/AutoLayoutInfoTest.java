/*
 * Checks under Robolectric that a view's width and left padding are scaled from a design width to
 * the real screen width, each only because its flag is set, while the left margin, whose flag is
 * not set, keeps its value.
 */
package app.autolayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Design-size values scaled to the screen, each onto the property its flag names. */
@RunWith(RobolectricTestRunner.class)
public class AutoLayoutInfoTest {

    @Test
    public void singlePaddingFlagsScaleThePaddingAndLeaveTheMargin() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(100, 50);
        lp.leftMargin = 7;
        view.setLayoutParams(lp);
        view.setPadding(10, 0, 0, 0);
        int screen = view.getResources().getDisplayMetrics().widthPixels;

        // The design width is half the screen width, so every scaled value doubles: width 100
        // becomes 200 and padding 10 becomes 20, per the assertions for flags 0x1 and 0x200.
        AutoLayoutInfo.fromView(view, 0x1 | 0x200, screen / 2).applyTo(view);

        assertEquals(200, view.getLayoutParams().width);
        assertEquals(20, view.getPaddingLeft());
        assertEquals(7, lp.leftMargin);
    }
}
