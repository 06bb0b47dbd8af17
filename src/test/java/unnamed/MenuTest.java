package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import engine.ui.MenuCanvas;
import engine.ui.MenuItem;
import engine.ui.MenuList;

@RunWith(PhoneRunner.class)
public class MenuTest {

    @Test
    public void upWrapsToTheLastEntryAndTheLeftSoftKeyOpensIt() throws Throwable {
        MenuCanvas menu = Phone.startToMenu(false);
        Phone.key(Phone.UP);
        assertEquals(2, ((MenuList) Phone.field(menu, "menu")).selected);
        Phone.key(Phone.UP, Phone.LEFT_SOFT);
        Phone.waitFor(ClockCanvas.class);
        assertEquals("About", 1, Phone.screen());
    }

    @Test
    public void listScrollsWhenItHasMoreEntriesThanRows() throws Throwable {
        Phone.startToMenu(false);
        MenuList list = new MenuList();
        for (int i = 0; i < 8; i++) {
            list.addItem(new MenuItem(1, i, "Entry " + i, 40, 45 * i, 240, 40, null, i));
        }
        for (int i = 0; i < 6; i++) {
            list.handleKey(Phone.DOWN);
        }
        assertEquals("6 in rows 1 to 6", "6 1 6", list.selected + " " + Phone.field(list, "firstIndex") + " " + Phone.field(list, "lastIndex"));
        for (int i = 0; i < 6; i++) {
            list.handleKey(Phone.UP);
        }
        assertEquals("0 0 5", list.selected + " " + Phone.field(list, "firstIndex") + " " + Phone.field(list, "lastIndex"));
    }
}
