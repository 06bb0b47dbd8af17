package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the MIDlet as the phone does (MicroEmulator in-process and headless, 240x320, the JAD)
 * and works it with keys, taps and commands.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

    /** What the MIDlet handed to the phone through platformRequest. */
    static final List<String> requests = new Vector<String>();

    static MIDlet midlet;

    static HttpServer server;

    /** Starts the MIDlet, with the engine server stand-in when withServer is true. */
    static void start(boolean withServer) throws Exception {
        String jad = new String(Files.readAllBytes(new File("src/main/jad/TalkingClock.jad").toPath()), "UTF-8");
        String url = "";
        if (withServer) {
            final File folder = new File("stubs/engine-server");
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", exchange -> {
                File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            });
            server.start();
            url = "Engine-URL: http://localhost:" + server.getAddress().getPort() + "/";
        }
        File jadFile = File.createTempFile("TalkingClock", ".jad");
        Files.write(jadFile.toPath(), jad.replaceAll("Engine-URL: .*", url).getBytes("UTF-8"));
        Message.addListener((level, title, text, throwable) -> {
            if (text.startsWith(REQUEST)) {
                requests.add(text.substring(REQUEST.length()));
            }
        });
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                "--rms", "file", "--propertiesjad", jadFile.getPath(), "engine.ui.ClockEngineMidlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and waits for the main menu. */
    static engine.ui.MenuCanvas startToMenu(boolean withServer) throws Exception {
        start(withServer);
        return waitFor(engine.ui.MenuCanvas.class);
    }

    /** Starts the MIDlet, opens Talking Clock and takes the set-current-time form as it is. */
    static ClockCanvas startToClock(boolean withServer) throws Exception {
        startToMenu(withServer);
        key(SELECT);
        command(waitFor(ClockSettingsForm.class), "saveCommand");
        return waitFor(ClockCanvas.class);
    }

    /** Opens the clock's options menu and chooses the row (0 Vocal Time to 3 Exit). */
    static void option(int row) throws InterruptedException {
        key(LEFT_SOFT);
        for (int i = 0; i < row; i++) {
            key(DOWN);
        }
        key(SELECT);
    }

    static int screen() throws Exception {
        return ((Byte) field(ClockCanvas.class, "screenState")).intValue();
    }

    static String record(int id) throws Exception {
        RecordStore store = RecordStore.openRecordStore("tclock", false);
        try {
            return new String(store.getRecord(id));
        } finally {
            store.closeRecordStore();
        }
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static <T> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200 && !type.isInstance(current()); i++) {
            Thread.sleep(100);
        }
        assertTrue("expected " + type.getSimpleName() + " but was " + current(), type.isInstance(current()));
        settle();
        return type.cast(current());
    }

    /** Waits until the events sent so far are handled and the screens have repainted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 2 && !ended(); i++) {
            final Object done = new Object();
            synchronized (done) {
                Display.getDisplay(midlet).callSerially(() -> {
                    synchronized (done) {
                        done.notify();
                    }
                });
                done.wait(5000);
            }
            Thread.sleep(250);
        }
    }

    /** True once the MIDlet has ended (notifyDestroyed). */
    static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void key(int... codes) throws InterruptedException {
        for (int code : codes) {
            display().keyPressed(code);
            display().keyReleased(code);
            settle();
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    static void drag(int x, int fromY, int toY) throws InterruptedException {
        display().pointerPressed(x, fromY);
        display().pointerDragged(x, (fromY + toY) / 2);
        display().pointerDragged(x, toY);
        display().pointerReleased(x, toY);
        settle();
    }

    /** Gives the current screen's command listener the command held in the named field. */
    static void command(Object owner, String commandField) throws Exception {
        Displayable screen = current();
        ((CommandListener) (owner instanceof CommandListener ? owner : screen))
                .commandAction((Command) field(owner, commandField), screen);
        settle();
    }

    /** Paints the current canvas into an image and returns the pixel at x, y (0xRRGGBB). */
    static int pixel(int x, int y) throws Exception {
        Image image = Image.createImage(240, 320);
        Method paint = current().getClass().getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
        paint.setAccessible(true);
        paint.invoke(current(), image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 240, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Reads a field, static or not, of the object or of the class given. */
    static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        fail("no field " + name);
        return null;
    }

    /** How many of the media players made so far are not closed. */
    static int openPlayers() throws Exception {
        int open = 0;
        for (Object player : new Vector<Object>((List<?>) field(MIDletBridge.class, "players"))) {
            open += ((Player) player).getState() == Player.CLOSED ? 0 : 1;
        }
        return open;
    }

    /** Waits until a platform request has been logged and returns the last one. */
    static String lastRequest() throws InterruptedException {
        for (int i = 0; i < 50 && requests.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue("no platform request", !requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /** Ends this phone and runs the named method of the test class on a phone started anew. */
    static void restart(Class<?> testClass, String method) throws Throwable {
        if (server != null) {
            server.stop(0);
        }
        PhoneRunner.runOnNewPhone(testClass.getName(), method);
    }
}
