/*
 * Checks the menu's key handling, both on the app's menu and on a standalone MenuList of eight
 * entries. window sums up the list's state as the selection, the first and last visible item and
 * the selected item's row, read by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import engine.ui.MenuCanvas;
import engine.ui.MenuItem;
import engine.ui.MenuList;

@RunWith(PhoneRunner.class)
public class MenuTest {

    static MenuList eightEntries() {
        MenuList list = new MenuList();
        for (int i = 0; i < 8; i++) {
            // Items are 45 px apart, and the list shows six of the eight at once.
            list.addItem(new MenuItem(1, i, "Entry " + i, 40, 45 * i, 240, 40, null, i));
        }
        return list;
    }

    /** The selected item, the window's first and last item and the selected item's row. */
    static String window(MenuList list) throws Exception {
        return list.selected + " " + Phone.field(list, "firstIndex") + " " + Phone.field(list, "lastIndex") + " "
                + Phone.field(list.itemAt(list.selected), "index");
    }

    @Test
    public void upWrapsToTheLastEntryAndTheLeftSoftKeyOpensIt() throws Throwable {
        MenuCanvas menu = Phone.startToMenu(false);
        // Without banners the menu has three entries, so UP from the first wraps to index 2, and
        // another UP reaches About.
        Phone.key(Phone.UP);
        assertEquals(2, ((MenuList) Phone.field(menu, "menu")).selected);
        Phone.key(Phone.UP, Phone.LEFT_SOFT);
        Phone.waitFor(ClockCanvas.class);
        assertEquals("About", 1, Phone.screen());
    }

    @Test
    public void listScrollsWhenItHasMoreEntriesThanRows() throws Throwable {
        Phone.startToMenu(false);
        MenuList list = eightEntries();
        for (int i = 0; i < 6; i++) {
            list.handleKey(Phone.DOWN);
        }
        // After six DOWNs entry 6 is selected; the window has moved one step to items 1 to 6,
        // which puts entry 6 in row 5.
        assertEquals("6 in rows 1 to 6", "6 1 6 5", window(list));
        for (int i = 0; i < 6; i++) {
            list.handleKey(Phone.UP);
        }
        // Going back up, the window follows the selection back to the top.
        assertEquals("0 0 5 0", window(list));
        list.handleKey(Phone.UP);
        // UP from entry 0 wraps to 7 and shows the last six entries; DOWN from 7 wraps back to the
        // first six.
        assertEquals("wraps to 7 in rows 2 to 7", "7 2 7 5", window(list));
        list.handleKey(Phone.DOWN);
        assertEquals("wraps to 0 in rows 0 to 5", "0 0 5 0", window(list));
        // an empty list takes a key too
        new MenuList().handleKey(Phone.DOWN);
    }

    @Test
    public void listWithBannersScrollsToo() throws Throwable {
        Phone.startToMenu(true);
        MenuList list = eightEntries();
        for (int i = 0; i < 7; i++) {
            list.handleKey(Phone.DOWN);
        }
        // With banners on, seven DOWNs end on the same six-row window as without them.
        assertEquals("7 in rows 2 to 7", "7 2 7 5", window(list));
    }
}
