package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CakeDatabaseTest {

    private static CakeTextLayer layer(int designId, String text, float x) {
        return new CakeTextLayer(designId, text, "fonts/nyala.ttf", 0xFF722B36, 255, 0, 0, 0, "0", 0, 0,
                x, 700f, 400f, 150f, -20f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", "");
    }

    private static CakeDesign design(String name) {
        return new CakeDesign(name, name, "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0);
    }

    @Test
    public void layersReadBackByDesignAndReseedingStartsAgainAtId1() {
        CakeDatabase db = CakeDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        int first = (int) db.insertDesign(design("cak1"));
        int second = (int) db.insertDesign(design("cak2"));
        db.insertTextLayer(layer(first, "Ann", 220f));
        db.insertTextLayer(layer(second, "Other", 10f));
        db.insertTextLayer(layer(first, "Bob", 230f));

        ArrayList<CakeDesign> designs = db.getCakeDesigns();
        assertEquals(2, designs.size());
        assertEquals(second, designs.get(1).getId());
        ArrayList<CakeTextLayer> layers = db.getTextLayers(first);
        assertEquals(2, layers.size());
        CakeTextLayer bob = layers.get(1);
        assertEquals("Bob", bob.text);
        assertEquals("fonts/nyala.ttf", bob.getFontName());
        assertEquals(0xFF722B36, bob.getTextColor());
        assertEquals(230f, bob.x, 0f);
        assertEquals(-20f, bob.rotation, 0f);
        assertEquals(layers.get(0).getLayerId() + 2, bob.getLayerId());

        // A new name entry replaces the designs, which the grid reads as ids 1 to 20.
        db.clearDesigns();
        assertEquals(1, db.insertDesign(design("cak1")));
        assertEquals(1, db.getCakeDesigns().size());
        assertEquals(0, db.getTextLayers(first).size());
        db.close();
    }
}
