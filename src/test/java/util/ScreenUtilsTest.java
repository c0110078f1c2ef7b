package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScreenUtilsTest {

    @Test
    public void aTallScreenFitsTheCakeByItsWidth() {
        // The job tests' screen fits the 480 x 800 cake by its height; a 1080 x 2340 phone fits it
        // by its width: 2.25 times.
        ScreenUtils.screenWidth = 1080;
        ScreenUtils.screenHeight = 2340;
        ScreenUtils.designMode = 1;
        ScreenUtils.textMode = 1;
        assertEquals(247.5f, ScreenUtils.scaleX(110f), 0.001f);
        assertEquals(742.5f, ScreenUtils.scaleY(330f), 0.001f);
        assertEquals(562.5f, ScreenUtils.scaleWidth(250f), 0.001f);
    }
}
