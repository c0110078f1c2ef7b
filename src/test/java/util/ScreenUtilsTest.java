package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScreenUtilsTest {

    @Test
    public void boxesFollowTheCakeFittedToTheScreenWhenTheirModeIsOn() {
        // A 1080 x 2340 screen fits the 480 x 800 cake by its width: 2.25 times.
        ScreenUtils.screenWidth = 1080;
        ScreenUtils.screenHeight = 2340;
        ScreenUtils.designMode = 1;
        ScreenUtils.textMode = 0;
        assertEquals(247.5f, ScreenUtils.scaleX(110f), 0.001f);
        assertEquals(742.5f, ScreenUtils.scaleY(330f), 0.001f);
        assertEquals(250f, ScreenUtils.scaleWidth(250f), 0f);

        // A 1600 x 1200 screen fits it by its height: 1.5 times.
        ScreenUtils.screenWidth = 1600;
        ScreenUtils.screenHeight = 1200;
        ScreenUtils.designMode = 0;
        ScreenUtils.textMode = 1;
        assertEquals(110f, ScreenUtils.scaleX(110f), 0f);
        assertEquals(375f, ScreenUtils.scaleWidth(250f), 0.001f);
        assertEquals(123f, ScreenUtils.scaleHeight(82f), 0.001f);
    }
}
