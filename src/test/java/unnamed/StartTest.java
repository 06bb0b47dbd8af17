/*
 * Starts the MIDlet without the engine server and checks several things in turn: the splash comes
 * before the menu, the menu has the right labels, the selection wraps, and a pause and resume keep
 * the same screen objects. Last, it checks that the right soft key ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.MIDletBridge;

import engine.ui.ClockEngineMidlet;
import engine.ui.MenuCanvas;
import engine.ui.MenuList;
import engine.ui.WelcomeCanvas;

@RunWith(PhoneRunner.class)
public class StartTest {

    /**
     * Joins each item's label with ", ". The labels are read by reflection from the menu's own
     * fields.
     */
    static String labels(MenuCanvas menu) throws Exception {
        MenuList list = (MenuList) Phone.field(menu, "menu");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            s.append(i == 0 ? "" : ", ").append(Phone.field(list.itemAt(i), "label"));
        }
        return s.toString();
    }

    @Test
    public void splashThenMenuWhichWrapsAndExits() throws Throwable {
        Phone.start(false);
        // Waiting for the splash first proves that it showed before the menu.
        Phone.waitFor(WelcomeCanvas.class);
        MenuCanvas menu = Phone.waitFor(MenuCanvas.class);
        assertEquals("Talking Clock, About, Help", labels(menu));
        MenuList list = (MenuList) Phone.field(menu, "menu");
        Phone.key(Phone.DOWN, Phone.DOWN);
        assertEquals(2, list.selected);
        // a pause and a resume keep the screen as it was
        MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
        MIDletBridge.getMIDletAccess(Phone.midlet).startApp();
        // Lets any events queued by the resume run before the screens are compared.
        Phone.settle();
        assertSame(menu, Phone.current());
        assertSame(list, Phone.field(menu, "menu"));
        // With three items, DOWN from row 2 wraps round to row 0.
        Phone.key(Phone.DOWN);
        assertEquals(0, list.selected);

        Phone.key(Phone.RIGHT_SOFT);
        assertTrue("destroyApp ran", (Boolean) Phone.field(ClockEngineMidlet.class, "isEndInstanceRunning"));
        assertTrue("notifyDestroyed", Phone.ended());
    }
}
