/*
 * Scrolls the help text by keys and by a drag, then returns to the menu by the soft key and by a
 * tap. The panel's scroll offset is read through its static scrollY field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import engine.ui.HelpCanvas;
import engine.ui.HelpPanel;
import engine.ui.MenuCanvas;

@RunWith(PhoneRunner.class)
public class HelpTest {

    static int scroll() throws Exception {
        return (Integer) Phone.field(HelpPanel.class, "scrollY");
    }

    @Test
    public void helpScrollsWithKeysAndDraggingAndReturnsToTheMenu() throws Throwable {
        Phone.startToMenu(false);
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        Phone.waitFor(HelpCanvas.class);
        Phone.key(Phone.DOWN, Phone.DOWN);
        // Each DOWN scrolls 10 px, so two give 20.
        assertEquals(20, scroll());
        Phone.key(Phone.UP);
        assertEquals(10, scroll());
        // A drag counts once, at its release: HelpCanvas.paint turns the press and release into a
        // direction, then sets y1 to y2 so that later paints do not repeat it.
        Phone.drag(100, 250, 100);
        int dragged = scroll();
        assertTrue("dragged up, the text scrolls down", dragged > 10);
        Phone.key(Phone.UP);
        assertEquals("the drag is not applied again", dragged - 10, scroll());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(MenuCanvas.class);

        Phone.key(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        Phone.waitFor(HelpCanvas.class);
        // (220, 300) lies in the back area, x 180 to 239 and y 280 to 319.
        Phone.tap(220, 300);
        Phone.waitFor(MenuCanvas.class);

        HelpPanel panel = new HelpPanel("", 240, 320);
        // Text ending in '#' still splits into a single line.
        panel.setText("Last line #");
        assertEquals(1, ((String[]) Phone.field(panel, "lines")).length);
    }
}
