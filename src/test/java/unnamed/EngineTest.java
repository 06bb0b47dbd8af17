/*
 * Runs the menu and the clock with true passed to startToMenu or startToClock, and checks what
 * GameEngine then draws and which addresses reach Phone.lastRequest. Free Apps and Buy App use the
 * Engine-URL property plus freeapps or buy, so that expected address is built from the test
 * server's port.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class EngineTest {

    @Test
    public void menuListsFreeAppsInRedAndBuyAppAndHandsOnTheirAddresses() throws Throwable {
        Phone.startToMenu(true);
        assertEquals("Talking Clock, Free Apps, Buy App, About, Help", StartTest.labels(Phone.waitFor(engine.ui.MenuCanvas.class)));
        boolean red = false;
        // Any pure red pixel in this 100 x 40 px box counts as the Free Apps entry painted red.
        for (int x = 40; x < 140; x++) {
            for (int y = 82; y < 122; y++) {
                red |= Phone.pixel(x, y) == 0xff0000;
            }
        }
        assertTrue("Free Apps painted red", red);
        String engineUrl = "http://localhost:" + Phone.server.getAddress().getPort() + "/";
        Phone.key(Phone.DOWN, Phone.SELECT);
        assertEquals(engineUrl + "freeapps", Phone.lastRequest());
        Phone.key(Phone.DOWN, Phone.LEFT_SOFT);
        assertEquals(engineUrl + "buy", Phone.lastRequest());
    }

    @Test
    public void downPastTheLastEntryFocusesTheBannersWhichOpen() throws Throwable {
        Phone.startToMenu(true);
        assertEquals("bottom banner drawn", 0x00c878, Phone.pixel(120, 310));
        // Four DOWNs walk the five entries to the last one; the fifth moves focus to the bottom
        // banner, and one more moves it on to the top banner.
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertTrue(GameEngine.isBottomFocused());
        Phone.key(Phone.SELECT);
        // Selecting a focused banner requests the Link text read from that banner's XML.
        assertEquals("http://localhost:8765/bottom.html", Phone.lastRequest());
        Phone.key(Phone.DOWN);
        assertTrue(GameEngine.isTopFocused() && !GameEngine.isBottomFocused());
        Phone.key(Phone.SELECT);
        assertEquals("http://localhost:8765/top.html?from=clock&at=top", Phone.lastRequest());
    }

    @Test
    public void upFromTheFirstAlarmFocusesTheTopBanner() throws Throwable {
        ClockCanvas clock = Phone.startToClock(true);
        Phone.option(1);
        Phone.key(Phone.UP);
        // Focus on the top banner leaves the alarm list cursor at -1, with no row selected.
        assertEquals(-1, ((ListScreen) Phone.field(clock, "alarmList")).cursor);
        assertTrue(GameEngine.isTopFocused());
        Phone.key(Phone.SELECT);
        assertEquals("http://localhost:8765/top.html?from=clock&at=top", Phone.lastRequest());
    }

    @Test
    public void aboutShowsTheAboutScreenAndBackLeadsToTheClock() throws Throwable {
        Phone.startToMenu(false);
        // Without banners one DOWN reaches About, and GameEngine.showAbout sets the clock screen
        // to screen 1.
        Phone.key(Phone.DOWN, Phone.SELECT);
        Phone.waitFor(ClockCanvas.class);
        assertEquals(1, Phone.screen());
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(2, Phone.screen());
    }
}
