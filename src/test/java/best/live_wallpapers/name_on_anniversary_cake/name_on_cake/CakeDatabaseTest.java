/*
 * Stores one cake design and one text layer through CakeDatabase, which is opened before use and
 * closed after. It then reads the layer back to check that its font, colour, x and rotation
 * survive.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CakeDatabaseTest {

    /**
     * Only the design id, text and x vary. The y, size and rotation of -20 are fixed, so the
     * read-back checks have known values.
     */
    private static CakeTextLayer layer(int designId, String text, float x) {
        return new CakeTextLayer(designId, text, "fonts/nyala.ttf", 0xFF722B36, 255, 0, 0, 0, "0", 0, 0,
                x, 700f, 400f, 150f, -20f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
    }

    private static CakeDesign design(String name) {
        return new CakeDesign(name, name, "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0);
    }

    @Test
    public void aLayerReadsBackWithItsColumns() {
        // The job tests read back texts only, and every design's rotation is 0.
        CakeDatabase db = CakeDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // insertDesign returns the new row id as a long; the layer is linked to that id.
        int id = (int) db.insertDesign(design("cak1"));
        db.insertTextLayer(layer(id, "Bob", 230f));
        CakeTextLayer bob = db.getTextLayers(id).get(0);
        assertEquals("fonts/nyala.ttf", bob.getFontName());
        assertEquals(0xFF722B36, bob.getTextColor());
        assertEquals(230f, bob.x, 0f);
        assertEquals(-20f, bob.rotation, 0f);
        db.close();
    }
}
