package unnamed;

import engine.ui.ClockEngineMidlet;
import engine.ui.MenuCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * The engine behind the screens: reads the status and the two banners from the server named by
 * the Engine-URL app property, draws the banners and hands the Free Apps, Buy App and banner
 * addresses to the phone. The screens reach it through its static members.
 */
public final class GameEngine implements Runnable
{
	private static GameEngine engine;

	private static ClockEngineMidlet midlet;

	private static MenuCanvas menu;

	private static String appName;

	private static boolean freeApps, buyOption;

	private static XmlData topAd, bottomAd;

	private static Image topImage, bottomImage;

	private static boolean topFocused, bottomFocused;

	private static int width, topY, bottomY;

	public GameEngine(ClockEngineMidlet midlet, MenuCanvas menu)
	{
		GameEngine.midlet = midlet;
		GameEngine.menu = menu;
		engine = this;
	}

	public static void showMainMenu()
	{
		midlet.getDisplay().setCurrent(menu);
	}

	/**
	 * Ends the app through destroyApp, which shows the end ad.
	 */
	public static void exit()
	{
		midlet.destroyApp(true);
	}

	public static void showAbout()
	{
		menu.clockScreen.setScreen((byte) 1, false);
		midlet.getDisplay().setCurrent(menu.clockScreen);
	}

	/**
	 * The banner area: the top banner at y = top, the bottom one at y = bottom, across the width.
	 */
	public static void init(int width, int height, int top, int bottom)
	{
		GameEngine.width = width;
		topY = top;
		bottomY = bottom;
	}

	/**
	 * Reads the server again in a background thread. Without an answer the engine keeps what it
	 * had.
	 */
	public static void refresh()
	{
		if (engine != null)
		{
			new Thread(engine).start();
		}
	}

	public final void run()
	{
		String url = midlet.getAppProperty("Engine-URL");
		if (url == null)
		{
			return;
		}
		try
		{
			// The server writes AppName, Offset, DUC, AppVersionNo, AppBuildNo, AdsID, FileType,
			// BuyAppStatus, FreeAppStatus and EngVerNo in that order.
			StatusXmlParser status = new StatusXmlParser(this);
			status.parse(new String(read(url + "status.xml")));
			String name = (String) status.values.elementAt(0);
			String adsId = (String) status.values.elementAt(5);
			boolean buy = "1".equals(status.values.elementAt(7));
			boolean free = "1".equals(status.values.elementAt(8));
			appName = name;
			buyOption = buy;
			freeApps = free;
			if (adsId.trim().length() > 0)
			{
				XmlData top = loadBanner(url, "top.xml");
				XmlData bottom = loadBanner(url, "bottom.xml");
				topImage = loadImage(url, top);
				bottomImage = loadImage(url, bottom);
				topAd = top;
				bottomAd = bottom;
			}
		}
		catch (Exception e)
		{
			System.out.println("GameEngine.run()==>" + e);
		}
	}

	private static XmlData loadBanner(String url, String name) throws Exception
	{
		XmlData data = new XmlData();
		SAXParserFactory.newInstance().newSAXParser().parse(
				new InputSource(new ByteArrayInputStream(read(url + name))), new XmlHandler(data));
		return data;
	}

	/**
	 * A banner whose Src waits gets its image from that address, one with an Error has none.
	 */
	private static Image loadImage(String url, XmlData data) throws IOException
	{
		if (data.error != null || !data.textPending)
		{
			return null;
		}
		byte[] bytes = read(url + data.src.trim());
		data.textPending = false;
		return Image.createImage(bytes, 0, bytes.length);
	}

	private static byte[] read(String url) throws IOException
	{
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try
		{
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		}
		finally
		{
			connection.close();
		}
	}

	private static void platformRequest(String url)
	{
		try
		{
			midlet.platformRequest(url);
		}
		catch (Exception e)
		{
			System.out.println("GameEngine.platformRequest()==>" + e);
		}
	}

	public static boolean hasFreeApps()
	{
		return freeApps;
	}

	public static boolean hasBuyOption()
	{
		return buyOption;
	}

	public static String getFreeAppsLabel()
	{
		return appName;
	}

	public static String getMarkedLabel()
	{
		return appName;
	}

	public static void showFreeApps()
	{
		platformRequest(midlet.getAppProperty("Engine-URL") + "freeapps");
	}

	public static void buyApp()
	{
		platformRequest(midlet.getAppProperty("Engine-URL") + "buy");
	}

	public static boolean hasAds()
	{
		return topImage != null || bottomImage != null;
	}

	public static boolean hasTopAd()
	{
		return topImage != null;
	}

	public static boolean hasBottomAd()
	{
		return bottomImage != null;
	}

	public static boolean isTopFocused()
	{
		return topFocused;
	}

	public static boolean isBottomFocused()
	{
		return bottomFocused;
	}

	public static void setTopFocused(boolean focused)
	{
		topFocused = focused;
	}

	public static void setBottomFocused(boolean focused)
	{
		bottomFocused = focused;
	}

	public static void drawTopAd(Graphics g)
	{
		drawAd(g, topImage, topY, topFocused);
	}

	public static void drawBottomAd(Graphics g)
	{
		drawAd(g, bottomImage, bottomY, bottomFocused);
	}

	private static void drawAd(Graphics g, Image image, int y, boolean focused)
	{
		if (image == null)
		{
			return;
		}
		int x = (width - image.getWidth()) / 2;
		g.drawImage(image, x, y, 0);
		if (focused)
		{
			g.setColor(0xff0000);
			g.drawRect(x, y, image.getWidth() - 1, image.getHeight() - 1);
		}
	}

	public static void openTopAd()
	{
		platformRequest(topAd.link);
	}

	public static void openBottomAd()
	{
		platformRequest(bottomAd.link);
	}
}
