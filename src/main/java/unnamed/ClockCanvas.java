/*
 * Runs a clock application on one full-screen canvas: the static screenState picks which screen
 * paint draws and which branch of the key, pointer-press and pointer-release handlers acts on
 * input. The constructor reads the current time into static fields, schedules a ClockTickTask
 * every second, loads stored settings and alarms, and starts a thread that repaints every 100 ms.
 * Each list screen is built on the first paint after setScreen clears initialized, so it reflects
 * the alarm and setting values current at that moment. Alarm editing runs from the alarm list
 * through the per-alarm menu, time entry, am/pm choice, ringtone, repeat and day lists. Results
 * are written to a record store, with display settings in record 1 and the three alarms in records
 * 2 to 4.
 */
package unnamed;

import engine.ui.ClockEngineMidlet;
import engine.ui.MenuCanvas;
import engine.ui.Theme;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

// Main clock screen: analog/digital clock, alarm editing and the settings
// menus. The current screen is selected by screenState.
public final class ClockCanvas extends Canvas implements Runnable,
		CommandListener, PlayerListener {
	/**
	 * Screen currently drawn and handled. -1 is the entry screen, which hands over to 13 (splash)
	 * on its second paint. The values used are 1 to 10, 12 to 16 and 19, and any other value
	 * paints only the white background. The field is static, so every instance shares it.
	 */
	private static byte screenState = -1;

	private ClockEngineMidlet midlet;

	/**
	 * Asset holder passed to every ListScreen this class builds.
	 */
	private AppAssets resources;

	/**
	 * Holds the Options soft-key tree of the clock screen (2). It is rebuilt each time screen 2 is
	 * entered with initialized false.
	 */
	private ListScreen menu; // Menu manager

	private ListScreen ampmList;

	private ListScreen alarmList;

	private ListScreen alarmMenu;

	private ListScreen repeatList;

	private ListScreen ringtoneList;

	private ListScreen speakList;

	private ListScreen fontColorList;

	private ListScreen clockTypeList;

	private ListScreen settingsList;

	private ListScreen versionList;

	private ListScreen dayList;

	/**
	 * Pen position for drawText, reset to the top-left text origin at each call.
	 */
	private int textX;

	private int textY;

	/**
	 * Flipped by settings row 4 in handleKey, together with that row's on/off label.
	 */
	private boolean soundOn = true;

	/**
	 * Message drawn by screen 14. Each '&' starts a new line.
	 */
	private String text = "";

	/**
	 * Counts paints on the entry and splash screens, so their duration depends on how often paint
	 * actually runs.
	 */
	private int splashTicks;

	/**
	 * False means the current screen's list must be built on the next paint. setScreen sets it,
	 * and each building branch of paint sets it back to true once it has built the list.
	 */
	private boolean initialized;

	/**
	 * Index 0 to 2 into alarms, taken from the alarm list cursor. Every alarm sub-screen edits
	 * this slot.
	 */
	private int selectedAlarm;

	/**
	 * Three alarm slots. A slot is null until it is loaded from the store or first opened from the
	 * alarm list, and clearAlarm can empty it again. Slot i is stored in record i + 2.
	 */
	private MidiPlayerListener[] alarms;

	/**
	 * Index of the checked am/pm item: 0 is am, 1 is pm.
	 */
	private int ampmIndex = 0;

	/**
	 * Occurrence index: 0 once, 1 daily, 2 weekly. It is preloaded from the alarm before the
	 * repeat list opens.
	 */
	private int repeatIndex = 0;

	/**
	 * Weekday index 0 to 6. The alarm itself stores this value plus 1, which lines up with
	 * Calendar's 1 = Sunday numbering.
	 */
	private int dayIndex = 0;

	/**
	 * Ringtone index 0 to 2, read from the ringtone list checks and passed to playMusic and
	 * setRingtone.
	 */
	private int ringtoneIndex = 0;

	/**
	 * 0 draws the analog dial and 1 the digital text. It is saved as the first field of record 1.
	 */
	private int clockType = 0;

	/**
	 * Text and hand colour: 0 black, 1 blue, 2 red, 3 green.
	 */
	private int fontColorIndex = 0;

	/**
	 * Checked row of the speak-time list, offered as every 1, 2 or 3 hours. It is saved as the
	 * third field of record 1.
	 */
	int speakIndex = 0;

	/**
	 * Reused on every time-entry paint to build the current time string without creating a new
	 * buffer each frame.
	 */
	private StringBuffer timeBuffer = new StringBuffer(10);

	// Digit of the alarm time currently being edited (0..3).
	private static int editPosition;

	/**
	 * Condition of the repaint loop in run. It is set true in the constructor, and nothing in this
	 * class clears it.
	 */
	private boolean running = false;

	/**
	 * Set by an upward drag on the day list, which has scrolled down one row. While it is set,
	 * taps on the four visible rows map to days 3 to 6 instead of 0 to 3.
	 */
	private static boolean dragging = false;

	/**
	 * Scheduled on timer in the constructor, first run at once and then every 1000 ms.
	 */
	private ClockTickTask ticker = new ClockTickTask(this);

	private Timer timer = new Timer();

	/**
	 * Exists only while the canvas is shown: showNotify creates it and hideNotify cancels it.
	 */
	private Timer idleTimer;

	byte elapsedHours = 0;

	// Clock fields.
	public static int hour = 0;

	public static int minute = 0;

	public static int second = 0;

	public static int amPm = 0; // 0 for am, 1 for pm.

	/**
	 * Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday. The digital clock turns it
	 * into a day name.
	 */
	public static int weekday = 0;

	public static int dayOfMonth = 0;

	/**
	 * 1-based month, because the constructor adds 1 to Calendar.MONTH.
	 */
	public static int month = 0;

	public static int year = 0;

	/**
	 * Speaking task started by restartWorker. It is stopped and dropped by restartWorker and
	 * hideNotify.
	 */
	private TimeAnnouncer worker;

	/**
	 * While true, the clock screen draws the alarm-playing box and relabels the right soft key
	 * Stop. That key then stops every slot that reports playing.
	 */
	public static boolean musicPlaying;

	private MenuCanvas mainMenu;

	/**
	 * Code of the most recent keyPressed, not updated by key repeats. The pointer-release handlers
	 * on screens 7 and 15 replay it into their lists.
	 */
	private int lastKey;

	public static boolean settingsOpen = false;

	/**
	 * Centre of the time-entry box, set to the screen centre each time time entry opens from the
	 * alarm menu.
	 */
	private int centerX;

	private int centerY;

	/**
	 * Left end of the underline that marks the digit being edited. handleTimeKey moves it by
	 * character widths.
	 */
	private int cursorX;

	private int cursorY;

	/**
	 * When true, the next time-entry paint places the cursor under the first digit and clears this
	 * flag. Opening time entry from the alarm menu sets it.
	 */
	private boolean cursorPending = true;

	/**
	 * Alarm time being edited, always five characters "HH:MM" with digits at indexes 0, 1, 3 and
	 * 4. handleTimeKey and commandAction rely on those fixed positions.
	 */
	private StringBuffer alarmTime = new StringBuffer("00:00");

	/**
	 * Days per month, January first, for a non-leap year.
	 */
	public static int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
			31, 30, 31 };

	/**
	 * Ringtone preview player, created by playMusic and released by stopMusic.
	 */
	private Player player;

	/**
	 * Y of the last pointer press. pointerDragged compares against it to choose the scroll
	 * direction.
	 */
	private int lastPointerY;

	/**
	 * Touch area of each soft key: 50 px wide at the left or right edge and 40 px tall at the
	 * bottom of the screen.
	 */
	private int softKeyWidth = 50;

	private int softKeyHeight = 40;

	/**
	 * Touch-screen form for typing the alarm hour and minute. It is built on a tap in the
	 * time-entry screen, and commandAction reads its fields.
	 */
	private Form alarmForm;

	private Command doneCommand;

	private Command backCommand;

	private TextField hourField;

	private TextField minuteField;

	/**
	 * Form carrying the orientation message. It is filled in the constructor.
	 */
	private Form errorForm = new Form("Error");

	private String errorMessage = "please rotate phone in normal mode";

	public ClockCanvas(ClockEngineMidlet midlet, AppAssets resources,
			MenuCanvas mainMenu) {
		errorForm.append(errorMessage);
		// Tracks how far initialisation got, for the error alert.
		int step = 0;
		try {
			this.midlet = midlet;
			this.resources = resources;
			this.mainMenu = mainMenu;
			step = 1;
			// Full-screen mode hands the whole display to paint, including the soft-key rows drawn
			// by the lists and Theme.
			setFullScreenMode(true);
			running = true;
			step = 2;
			// Exactly three slots. The loops over alarms, the record numbers 2 to 4 and the three
			// alarm-list rows all assume this size.
			alarms = new MidiPlayerListener[3];
			step = 3;
			TimeZone zone = TimeZone.getDefault();
			step = 4;
			zone.useDaylightTime();
			step = 5;
			zone.getID();
			step = 6;
			Calendar calendar = Calendar.getInstance(zone);
			step = 7;
			// Calendar.HOUR runs 0 to 11, so 0 is shown as 12. For example, 12:30 pm gives HOUR 0
			// and AM_PM 1, which is stored as hour 12 and amPm 1.
			if ((hour = calendar.get(Calendar.HOUR)) == 0) {
				hour = 12;
			}
			step = 8;
			minute = calendar.get(Calendar.MINUTE);
			step = 9;
			second = calendar.get(Calendar.SECOND);
			step = 10;
			amPm = calendar.get(Calendar.AM_PM);
			step = 11;
			calendar.setTimeZone(zone);
			dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			weekday = calendar.get(Calendar.DAY_OF_WEEK);
			// Calendar.MONTH starts at 0 for January, so March gives 2 + 1 = 3.
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			// The first tick runs immediately, then once a second for the life of timer.
			timer.schedule(ticker, 0L, 1000L);
			step = 12;

			// Load the display settings stored in record 1.
			RecordDB r = new RecordDB();
			r.open();
			// Record 1 holds "c#f#s#" as written by saveSettings, so the three single digits sit
			// at indexes 0, 2 and 4. For example, "1#2#0#" selects the digital clock, red text and
			// the first speak interval. A missing store leaves the defaults of 0.
			if (r.getRecordCount() > 0) {
				String s = r.readRecord(1);
				clockType = Integer.parseInt(s.substring(0, 1));
				fontColorIndex = Integer.parseInt(s.substring(2, 3));
				speakIndex = Integer.parseInt(s.substring(4, 5));
			}
			r.close();
			step = 13;
			// Alarms are read after the settings because saveAlarms keeps record 1 for the
			// settings and the alarms in records 2 to 4.
			loadAlarms();
		} catch (Exception e) {
			// Any failure shows the step number in an alert. Fields set before the failure keep
			// their values, and the repaint thread below still starts.
			Alert alert = new Alert("hi", "error : " + step, null,
					AlertType.INFO);
			System.out.println("Exception Caught at line " + step);
			midlet.getDisplay().setCurrent(alert);
		}
		// Starts run, which keeps requesting repaints every 100 ms.
		new Thread(this).start();
	}

	/**
	 * Clears the screen to white, lays out the banner area for the current size, then draws the
	 * screen selected by screenState. List screens build their ListScreen here, on the first paint
	 * after setScreen, so a list always shows the values current when its screen was entered.
	 */
	public final void paint(Graphics graphic) {

		// Reset the renderable area and clear it.
		graphic.setColor(0xffffff);
		graphic.fillRect(0, 0, getWidth(), getHeight());

		Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		graphic.setFont(f);

		// Set clip window.
		graphic.setClip(0, 0, getWidth(), getHeight());

		// Lay out the ad engine for the current screen size.
		GameEngine.init(getWidth(), getHeight(), 2, getHeight()
				- (f.getHeight() + 10));

		// Draw the currently active screen.
		switch (screenState) {
		case -1: // entry screen
			graphic.setColor(111, 236, 230);
			graphic.fillRect(0, 0, getWidth(), getHeight());
			// The entry screen survives one paint. On the second it moves to the splash and resets
			// the counter for it.
			splashTicks++;
			if (splashTicks > 1) {
				screenState = 13;
				initialized = false;
				splashTicks = 0;
			}
			break;

		case 1: // about
			// The about image is centred, and only a Back label is drawn. handleKey returns to the
			// clock on the right soft key.
			graphic.drawImage(AppAssets.aboutProduct, Theme.screenWidth / 2
					- AppAssets.aboutProduct.getWidth() / 2, Theme.screenHeight / 2
					- AppAssets.aboutProduct.getHeight() / 2, 0);
			graphic.setColor(0, 0, 0);
			graphic.setFont(AppAssets.fontPlainLarge);
			Theme
					.drawText(graphic, UiStrings.backText, Theme.screenWidth - 50, Theme.screenHeight
							- 12 - AppAssets.fontPlainLarge.getHeight() / 2
							+ 5);
			initialized = true;
			break;

		case 2: // clock
			Theme.drawBackground(graphic);
			MenuItem item;
			// Builds the Options tree once per visit. Its four children are matched by label text
			// in handleKey, and pointerReleased maps them to fixed rows. -6 marks the left soft
			// key and -7 the right one.
			if (!initialized) {
				menu = new ListScreen(resources, null);
				item = createMenuItem(UiStrings.optionsText, -6,
						0); // Create Options menu structure and init the menu.

				item.addChild(createMenuItem("Exit", 1, 1));
				item.addChild(createMenuItem("Settings", 1, 2));
				item.addChild(createMenuItem("Alarm", 1, 3));
				item.addChild(createMenuItem("Vocal Time", 1, 4));

				item.layout();

				menu.setSoftKey(item, (byte) -6);
				menu.setSoftKey(createMenuItem(UiStrings.backText, -7, 0),
						(byte) -7);

				initialized = true;
			}

			// Despite its name, radius is the dial's diameter, because drawArc receives it as
			// width and height. On a 240 x 320 portrait screen it is 200, so the circle has radius
			// 100, the hour hand 50 px and the minute and second hands 80 px.
			if (clockType == 0) {
				int radius;
				if (Theme.screenWidth < Theme.screenHeight) {
					radius = Theme.screenWidth - 40;
				} else {
					radius = Theme.screenHeight - 50 - 20;
				}

				int xCenter = Theme.screenWidth / 2;
				int yCenter = Theme.screenHeight / 2;

				int hourLen = radius / 4;
				int minLen = (radius << 1) / 5;
				int secLen = (radius << 1) / 5;

				graphic.setColor(100, 100, 100);
				graphic.drawArc(xCenter - radius / 2, yCenter - radius / 2,
						radius, radius, 0, 360);
				// A second circle 1 px larger thickens the dial outline to two pixels.
				graphic.drawArc(xCenter - radius / 2 - 1, yCenter - radius / 2
						- 1, radius + 2, radius + 2, 0, 360);

				// Draw minute lines
				int angle;
				// Draws a tick only on every fifth minute, giving 12 ticks. Clock angles run
				// clockwise from 12 o'clock, while the trig tables run counter-clockwise from 3
				// o'clock, hence 450 - 6i. For i = 15 this gives 360, wrapped to 0, so the tick
				// sits at 3 o'clock. The smallest result is 90, at i = 60, so the index never goes
				// negative.
				for (int i = 1; i <= 60; i++) {
					if (i % 5 == 0) {
						angle = (360) - (i * 6) + 90;
						if (angle >= 360) {
							angle = angle - 360;
						}
						// The table values are divided by 10000, so they hold sine and cosine
						// scaled by that factor. Each tick runs 5 px outward from the tip of the
						// minute-hand length.
						int x1 = xCenter + TrigTable.cos[angle] * minLen / 10000;
						int y1 = yCenter - TrigTable.sin[angle] * minLen / 10000;
						int x2 = x1 + TrigTable.cos[angle] * 5 / 10000;
						int y2 = y1 - TrigTable.sin[angle] * 5 / 10000;

						graphic.setColor(0, 0, 0);
						graphic.drawLine(x1, y1, x2, y2);
					}
				}

				// Sets the hand and text colour from fontColorIndex. Any other value leaves the
				// black set for the ticks.
				if (fontColorIndex == 0)
					graphic.setColor(0, 0, 0);
				else if (fontColorIndex == 1)
					graphic.setColor(0, 0, 255);
				else if (fontColorIndex == 2)
					graphic.setColor(255, 0, 0);
				else if (fontColorIndex == 3)
					graphic.setColor(0, 255, 0);

				graphic.setFont(AppAssets.fontLarge);

				String systemTime = "";

				// Builds "DD/MM/YYYY HH:MM:SS " followed by the am or pm text, padding single
				// digits with a leading zero. For example, 5 March 2024 at 9:07:03 pm gives
				// "05/03/2024 09:07:03 " followed by the pm text.
				if (dayOfMonth < 10) { // Date
					systemTime += "0" + dayOfMonth + "/";
				} else {
					systemTime += dayOfMonth + "/";
				}
				if (month < 10) {
					systemTime += "0" + month + "/";
				} else {
					systemTime += month + "/";
				}
				systemTime += year + " ";
				if (hour < 10) { // Time
					systemTime += "0" + hour + ":";
				} else {
					systemTime += hour + ":";
				}
				if (minute < 10) {
					systemTime += "0" + minute + ":";
				} else {
					systemTime += minute + ":";
				}
				if (second < 10) {
					systemTime += "0" + second + " ";
				} else {
					systemTime += second + " ";
				}
				if (amPm == 0) {
					systemTime += UiStrings.amText;
				} else {
					systemTime += UiStrings.pmText;
				}
				graphic.setFont(AppAssets.fontSmall);
				graphic
						.drawString(systemTime, xCenter, getHeight() - 50,
								Graphics.HCENTER | Graphics.TOP);
				graphic.setColor(100, 100, 100);
				// Draw hour hand
				angle = (360) - (hour * 30) - ((minute / 2)) + 90;
				if (angle >= 360) {
					angle = angle - 360;
				}
				int x1 = xCenter + TrigTable.cos[angle] * hourLen / 10000;
				int y1 = yCenter - TrigTable.sin[angle] * hourLen / 10000;
				// Five pairs of lines, offset -2 to 2 around the centre, fan into a wedge that
				// gives the hand its thickness.
				for (int i = -2; i < 3; i++) {
					graphic.drawLine(xCenter + i, yCenter + i, x1, y1);
					graphic.drawLine(xCenter - i, yCenter + i, x1, y1);
				}
				// Draw minute hand
				angle = (360) - (minute * 6) + 90;
				if (angle >= 360) {
					angle = angle - 360;
				}
				x1 = xCenter + TrigTable.cos[angle] * minLen / 10000;
				y1 = yCenter - TrigTable.sin[angle] * minLen / 10000;
				for (int i = -2; i < 3; i++) {
					graphic.drawLine(xCenter + i, yCenter + i, x1, y1);
					graphic.drawLine(xCenter - i, yCenter + i, x1, y1);
				}
				// Second hand
				angle = (360) - (second * 6) + 90;
				if (angle >= 360) {
					angle = angle - 360;
				}
				x1 = xCenter + TrigTable.cos[angle] * secLen / 10000;
				y1 = yCenter - TrigTable.sin[angle] * secLen / 10000;
				graphic.drawLine(xCenter, yCenter, x1, y1);

			} else if (clockType == 1) {

				// The digital layout uses fixed rows: time at y 60, weekday at y 85 and date at y
				// 110, all centred.
				int x = getWidth();

				if (fontColorIndex == 0)
					graphic.setColor(0, 0, 0);
				else if (fontColorIndex == 1)
					graphic.setColor(0, 0, 255);
				else if (fontColorIndex == 2)
					graphic.setColor(255, 0, 0);
				else if (fontColorIndex == 3)
					graphic.setColor(0, 255, 0);
				graphic.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD, Font.SIZE_LARGE));

				// The first chain covers seconds above 9 and the second covers seconds of 9 or
				// less. Together they draw the time exactly once, with minutes and seconds padded
				// and the hour not. For example, 9:05:07 pm draws "9:05:07 " followed by the pm
				// text.
				if (amPm == 0 && minute > 9 && second > 9) {
					graphic.drawString((hour) + ":" + minute + ":" + second
							+ " " + UiStrings.amText, x / 2, 60,
							Graphics.HCENTER | Graphics.TOP);
				} else if (amPm == 0 && minute <= 9 && second > 9) {
					graphic.drawString((hour) + ":" + "0" + minute + ":"
							+ second + " " + UiStrings.amText, x / 2, 60,
							Graphics.HCENTER | Graphics.TOP);
				} else if (amPm == 1 && minute > 9 && second > 9) {
					graphic.drawString(hour + ":" + minute + ":" + second + " "
							+ UiStrings.pmText, x / 2, 60, Graphics.HCENTER
							| Graphics.TOP);
				} else if (amPm == 1 && minute <= 9 && second > 9) {
					graphic.drawString(hour + ":" + "0" + minute + ":" + second
							+ " " + UiStrings.pmText, x / 2, 60,
							Graphics.HCENTER | Graphics.TOP);
				}
				if (amPm == 0 && minute > 9 && second <= 9) {
					graphic.drawString((hour) + ":" + minute + ":" + "0"
							+ second + " " + UiStrings.amText, x / 2, 60,
							Graphics.HCENTER | Graphics.TOP);
				} else if (amPm == 0 && minute <= 9 && second <= 9) {
					graphic.drawString(hour + ":" + "0" + minute + ":" + "0"
							+ second + " " + UiStrings.amText, x / 2, 60,
							Graphics.HCENTER | Graphics.TOP);
				} else if (amPm == 1 && minute > 9 && second <= 9) {
					graphic.drawString(hour + ":" + minute + ":" + "0" + second
							+ " " + UiStrings.pmText, x / 2, 60,
							Graphics.HCENTER | Graphics.TOP);
				} else if (amPm == 1 && minute <= 9 && second <= 9) {
					graphic.drawString(hour + ":" + "0" + minute + ":" + "0"
							+ second + " " + UiStrings.pmText, x / 2, 60,
							Graphics.HCENTER | Graphics.TOP);
				}

				if (weekday == 1) {
					graphic.drawString(UiStrings.sundayText, x / 2, 85,
							Graphics.HCENTER | Graphics.TOP);
				} else if (weekday == 2) {
					graphic.drawString(UiStrings.mondayText, x / 2, 85,
							Graphics.HCENTER | Graphics.TOP);
				} else if (weekday == 3) {
					graphic.drawString(UiStrings.tuesdayText, x / 2, 85,
							Graphics.HCENTER | Graphics.TOP);
				}

				else if (weekday == 4) {
					graphic.drawString(UiStrings.wednesdayText, x / 2, 85,
							Graphics.HCENTER | Graphics.TOP);
				} else if (weekday == 5) {
					graphic.drawString(UiStrings.thursdayText, x / 2, 85,
							Graphics.HCENTER | Graphics.TOP);
				}

				else if (weekday == 6) {
					graphic.drawString(UiStrings.fridayText, x / 2, 85,
							Graphics.HCENTER | Graphics.TOP);
				} else if (weekday == 7) {
					graphic.drawString(UiStrings.saturdayText, x / 2, 85,
							Graphics.HCENTER | Graphics.TOP);
				}
				// Unlike the analog screen, this date is not zero-padded. For example, 5 March
				// 2024 shows "5/3/2024".
				graphic
						.drawString(dayOfMonth + "/" + month + "/" + year, x
								/ 2, 110, Graphics.HCENTER | Graphics.TOP);
			}

			// The right soft key label is written on every paint: Stop while an alarm plays and
			// Back otherwise. This keeps it in step with the -7 handling in handleKey.
			if (musicPlaying == true) {
				graphic.setColor(0xffffff);
				graphic.fillRect(Theme.screenWidth / 2 - 50, 44, 100, 40);
				graphic.setColor(0x000000);
				graphic.drawRect(Theme.screenWidth / 2 - 50, 44, 100, 40);
				graphic.setFont(AppAssets.fontLarge);
				graphic.drawString(UiStrings.alarmPlayingText, Theme.screenWidth / 2 - 50
						+ 5, 54, 0);

				item = menu.getSoftKey((byte) -7);
				item.setText(UiStrings.stopText);

				menu.paint(graphic);
			} else {
				item = menu.getSoftKey((byte) -7);
				item.setText(UiStrings.backText);

				menu.paint(graphic);
			}
			if (GameEngine.hasAds()) {
				// Draw ad banner
				GameEngine.drawTopAd(graphic);
			}
			break;

		case 3: // alarm list
			Theme.drawBackground(graphic);

			if (!initialized) {
				alarmList = new ListScreen(resources, null);
				// A slot with a stored time gets the selected icon and "[time am/pm]" after its
				// label. An empty or unset slot shows the plain label. Rows are 0 to 2, matching
				// the alarms indexes.
				if ((alarms[0] == null) || (alarms[0].getTime() == null)) {
					alarmList.addItem(createListItem((byte) 1,
							AppAssets.alarm, UiStrings.alarm1Text, 0, 30));
				} else {
					alarmList.addItem(createListItem((byte) 1,
							AppAssets.alarmSelect, UiStrings.alarm1Text + "["
									+ alarms[0].getTime() + " " + alarms[0].getAmPmText() + "]",
							0, 30));
				}
				if ((alarms[1] == null) || (alarms[1].getTime() == null)) {
					alarmList.addItem(createListItem((byte) 1,
							AppAssets.alarm, UiStrings.alarm2Text, 1, 30));
				} else {
					alarmList.addItem(createListItem((byte) 1,
							AppAssets.alarmSelect, UiStrings.alarm2Text + "["
									+ alarms[1].getTime() + " " + alarms[1].getAmPmText() + "]",
							1, 30));
				}
				if ((alarms[2] == null) || (alarms[2].getTime() == null)) {
					alarmList.addItem(createListItem((byte) 1,
							AppAssets.alarm, UiStrings.alarm3Text, 2, 30));
				} else {
					alarmList.addItem(createListItem((byte) 1,
							AppAssets.alarmSelect, UiStrings.alarm3Text + "["
									+ alarms[2].getTime() + " " + alarms[2].getAmPmText() + "]",
							2, 30));
				}
				alarmList.setVisibleLimit(3);

				item = createMenuItem(UiStrings.openText, -6, 0);
				alarmList.setSoftKey(item, (byte) -6);

				alarmList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			alarmList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;

		case 4: // alarm menu
			Theme.drawBackground(graphic);

			if (!initialized) {
				alarmMenu = new ListScreen(resources, null);

				// The rows are time (0), ringtone (1) and occurrence (2). A reset row (3) is added
				// only when the alarm already has a time, so the visible limit is 3 or 4.
				if ((alarms[selectedAlarm] == null)
						|| (alarms[selectedAlarm].getTime() == null)) {
					alarmMenu.addItem(createListItem((byte) 1,
							AppAssets.time, UiStrings.setTimeText, 0, 28));
				} else {
					alarmMenu.addItem(createListItem((byte) 1,
							AppAssets.timeSelect, alarms[selectedAlarm].getTime()
									.toString()
									+ "  " + alarms[selectedAlarm].getAmPmText(), 0, 28));
				}
				if ((alarms[selectedAlarm] == null)
						|| (alarms[selectedAlarm].getRingtone() == -1)) {
					alarmMenu
							.addItem(createListItem((byte) 1,
									AppAssets.ringtone,
									UiStrings.ringToneLabel, 1, 28));
				} else {
					// The ringtone is shown 1-based, so stored tone 0 reads as tone 1.
					alarmMenu.addItem(createListItem((byte) 1,
							AppAssets.ringtone, UiStrings.setRingToneText
									+ Integer.toString(alarms[selectedAlarm]
											.getRingtone() + 1), 1, 28));
				}
				if ((alarms[selectedAlarm] == null)
						|| (alarms[selectedAlarm].getOccurrence() == -1)) {
					alarmMenu.addItem(createListItem((byte) 1,
							AppAssets.occurrence, UiStrings.occurrenceText, 2,
							28));
				} else {
					alarmMenu.addItem(createListItem((byte) 1,
							AppAssets.occurrence, alarms[selectedAlarm].getOccurrenceText(), 2,
							28));
				}
				if ((alarms[selectedAlarm] == null)
						|| (alarms[selectedAlarm].getTime() == null)) {
					alarmMenu.setVisibleLimit(3);
				} else {
					alarmMenu.addItem(createListItem((byte) 1,
							AppAssets.reset, UiStrings.resetText, 3, 28));
					alarmMenu.setVisibleLimit(4);
				}

				item = createMenuItem(UiStrings.selectText, -6, 0);
				alarmMenu.setSoftKey(item, (byte) -6);

				alarmMenu.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			alarmMenu.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;

		case 5: // alarm time entry
			Theme.drawBackground(graphic);

			// Draws a title above a white box holding the format hint on its first line and
			// alarmTime in red on its second, both centred on centerX.
			graphic.setFont(AppAssets.fontPlainLarge);
			graphic.setColor(0, 0, 0);
			graphic.drawString(UiStrings.setAlarmText, centerX, centerY
					- (AppAssets.fontPlainLarge.getHeight()),
					Graphics.HCENTER | Graphics.TOP);
			graphic.setColor(0xffffff);
			graphic.fillRect(centerX - 50, centerY, 100, AppAssets.fontPlainLarge
					.getHeight() * 2);
			graphic.setColor(0, 0, 0);
			graphic.drawRect(centerX - 50, centerY, 100, AppAssets.fontPlainLarge
					.getHeight() * 2);

			graphic.setColor(0, 0, 0);
			graphic.drawString(UiStrings.hhmmHint, centerX
					- AppAssets.fontPlainLarge.stringWidth(UiStrings.hhmmHint)
					/ 2, centerY, Graphics.TOP | Graphics.LEFT);

			graphic.setColor(0xff0000);
			graphic.drawString(alarmTime.toString(), centerX
					- AppAssets.fontPlainLarge.stringWidth(alarmTime.toString())
					/ 2, centerY + AppAssets.fontPlainLarge.getHeight(),
					Graphics.TOP | Graphics.LEFT);

			// Puts the cursor under the first digit once per time-entry visit. After that only
			// handleTimeKey moves it, so a repaint does not undo the user's position.
			if (cursorPending) {
				cursorX = centerX
						- AppAssets.fontPlainLarge.stringWidth(alarmTime
								.toString()) / 2;
				cursorY = centerY + ((AppAssets.fontPlainLarge.getHeight()) * 2);
				cursorPending = false;
			}
			graphic.setColor(0x0000ff);
			graphic.drawLine(cursorX, cursorY - 2, cursorX
					+ AppAssets.fontPlainLarge.charWidth('0'), cursorY - 2);

			graphic.setColor(0x00000);
			graphic.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_SMALL));

			// Current time as HH:MM:SS followed by the am/pm text, drawn above the box so the user
			// can compare it with the alarm.
			timeBuffer.delete(0, timeBuffer.length());
			if (hour < 10) {
				timeBuffer.append("0" + String.valueOf(hour));
			} else {
				timeBuffer.append(String.valueOf(hour));
			}
			timeBuffer.append(":");
			if (minute < 10) {
				timeBuffer.append("0" + String.valueOf(minute));
			} else {
				timeBuffer.append(String.valueOf(minute));
			}
			timeBuffer.append(":");
			if (second < 10) {
				timeBuffer.append("0" + String.valueOf(second));
			} else {
				timeBuffer.append(String.valueOf(second));
			}
			if (amPm == 0) {
				timeBuffer.append(UiStrings.amText);
			} else {
				timeBuffer.append(UiStrings.pmText);
			}

			graphic.drawString(timeBuffer.toString(), (Theme.screenWidth / 2) - 30, 50,
					0);

			graphic.setFont(AppAssets.fontLarge);
			graphic.setColor(0xff0000);
			graphic.drawString(UiStrings.timeFormat12HourText, 0, Theme.screenHeight - 25
					- graphic.getFont().getHeight() - 40, 0);

			// Draw the corresponding menu soft key text.
			graphic.setFont(AppAssets.fontPlainLarge);
			graphic.setColor(0, 0, 0);
			// The soft-key labels are drawn here because this screen has no ListScreen to draw
			// them.
			Theme.drawText(graphic, UiStrings.okText, 1, Theme.screenHeight - 12
					- graphic.getFont().getHeight() / 2);

			Theme.drawText(graphic, UiStrings.backText, Theme.screenWidth
					- graphic.getFont().stringWidth(UiStrings.backText), Theme.screenHeight
					- 12 - graphic.getFont().getHeight() / 2);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;
		case 6: // ring tone list
			Theme.drawBackground(graphic);

			if (!initialized) {
				ringtoneList = new ListScreen(resources, null);
				// Three tones as check items. ringtoneIndex selects the pre-checked item, and the
				// alarm menu sets it to 0 before opening, so the first tone starts checked.
				ringtoneList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.ringTone1Text, 0, 25));
				ringtoneList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.ringTone2Text, 1, 25));
				ringtoneList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.ringTone3Text, 2, 25));
				((CheckItem) ringtoneList.getItem(ringtoneIndex))
						.setChecked(true);
				ringtoneList.cursor = ringtoneIndex;
				ringtoneList.setVisibleLimit(3);

				// Options holds Done and Play. Child 1, the Play item, is relabelled Stop while a
				// preview runs, and the handlers find it by that position.
				item = createMenuItem(UiStrings.optionsText, -6, 0);

				item.addChild(createMenuItem(UiStrings.doneText, 1,
						1));
				item
						.addChild(createMenuItem(UiStrings.playText,
								1, 2));

				ringtoneList.setSoftKey(item, (byte) -6);
				ringtoneList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			ringtoneList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw ad banner
				GameEngine.drawTopAd(graphic);

				// The bottom banner would cover the open options menu.
				if (!ringtoneList.leftMenu.isOpened()) {
					GameEngine.drawBottomAd(graphic);
				}
			}
			break;

		case 7: // repeat list
			Theme.drawBackground(graphic);

			if (!initialized) {
				repeatList = new ListScreen(resources, null);
				// Rows 0 to 2 are once, daily and weekly, matching the occurrence values.
				// repeatIndex chooses the pre-checked row.
				repeatList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.onceText, 0, 25));
				repeatList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.dailyText, 1, 25));
				repeatList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.weeklyText, 2, 25));
				((CheckItem) repeatList.getItem(repeatIndex)).setChecked(true);
				repeatList.cursor = repeatIndex;
				repeatList.setVisibleLimit(3);

				item = createMenuItem(UiStrings.doneText, -6, 0);
				repeatList.setSoftKey(item, (byte) -6);

				repeatList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			repeatList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;

		case 8: // settings
			Theme.drawBackground(graphic);

			if (!initialized) {
				settingsList = new ListScreen(resources, null);

				// Rows are 0 to 3, and the key and pointer handlers send each row to its own
				// screen by index.
				settingsList.addItem(createListItem((byte) 1,
						AppAssets.speakClock, UiStrings.setTimeText, 0, 28));

				settingsList.addItem(createListItem((byte) 1,
						AppAssets.displayImage, UiStrings.displayText, 1, 28));

				settingsList.addItem(createListItem((byte) 1,
						AppAssets.foreground, UiStrings.fontColorText, 2, 28));
				settingsList.addItem(createListItem((byte) 1,
						AppAssets.speakClock, UiStrings.speakTimeText, 3, 28));

				// The visible row count is the space between the top and bottom theme images
				// divided by 33 px. For example, 40-pixel images on a 320-pixel screen leave 240,
				// and 240 / 33 gives 7 rows.
				settingsList
						.setVisibleLimit((Theme.screenHeight - Theme.topCenterImg.getHeight() - Theme.bottomCenterImg
								.getHeight())
								/ 33);

				item = createMenuItem(UiStrings.selectText, -6, 0);
				settingsList.setSoftKey(item, (byte) -6);

				settingsList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			settingsList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;

		case 9: // clock type
			Theme.drawBackground(graphic);

			if (!initialized) {
				clockTypeList = new ListScreen(resources, null);

				// Two options, analog (0) and digital (1). The index matches clockType, which
				// picks the checked item.
				clockTypeList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.analogText, 0, 30));

				clockTypeList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.digitalText, 1, 30));

				((CheckItem) clockTypeList.getItem(clockType)).setChecked(true);
				clockTypeList.setVisibleLimit(2);

				item = createMenuItem(UiStrings.doneText, -6, 0);
				clockTypeList.setSoftKey(item, (byte) -6);

				clockTypeList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			clockTypeList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;

		case 10: // font color
			Theme.drawBackground(graphic);

			if (!initialized) {
				fontColorList = new ListScreen(resources, null);
				// Four colours in the order paint tests fontColorIndex: black, blue, red, green.
				fontColorList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.blackText, 0, 25));
				fontColorList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.blueText, 1, 25));
				fontColorList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.redText, 2, 25));
				fontColorList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.greenText, 3, 25));

				((CheckItem) fontColorList.getItem(fontColorIndex))
						.setChecked(true);

				fontColorList.setVisibleLimit(4);

				item = createMenuItem(UiStrings.doneText, -6, 0);
				fontColorList.setSoftKey(item, (byte) -6);

				fontColorList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			fontColorList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;

		case 12: // speak time
			Theme.drawBackground(graphic);

			if (!initialized) {
				speakList = new ListScreen(resources, null);
				// Three speak intervals. The checked row is taken from speakIndex, which was
				// loaded from record 1.
				speakList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.every1HourText, 0, 25));
				speakList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.every2HourText, 1, 25));
				speakList.addItem(createListItem(ScreenItem.ITEM_CHECK,
						null, UiStrings.every3HourText, 2, 25));

				((CheckItem) speakList.getItem(speakIndex)).setChecked(true);

				speakList.setVisibleLimit(3);

				item = createMenuItem(UiStrings.doneText, -6, 0);
				speakList.setSoftKey(item, (byte) -6);

				speakList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			speakList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;

		case 13: // splash
			graphic.drawImage(AppAssets.splashTop,
					Theme.screenWidth / 2 - AppAssets.splashTop.getWidth() / 2, 10,
					0);

			graphic.drawImage(AppAssets.splashCenter, Theme.screenWidth / 2
					- AppAssets.splashCenter.getWidth() / 2, Theme.screenHeight / 2
					- AppAssets.splashCenter.getHeight() / 2, 0);

			graphic.setFont(AppAssets.fontLarge);

			// After 11 paints, or roughly a second at the 100 ms repaint rate, the splash switches
			// to the clock screen and opens the settings form on top of the canvas.
			splashTicks++;
			if (splashTicks > 10) {
				splashTicks = 0;
				setScreen((byte) 2, false);
				showInfoScreen();

			}
			break;

		case 14: // message
			Theme.drawBackground(graphic);
			// Draws the lines of text below the theme background.
			drawText(graphic);
			break;

		case 15: // am / pm choice
			Theme.drawBackground(graphic);

			if (!initialized) {
				// The current alarm's am/pm value picks the checked item and the cursor. A slot
				// exists here because the alarm menu creates one before time entry opens.
				ampmList = new ListScreen(resources, null);
				ampmList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.amText, 0, 30));
				ampmList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.pmText, 1, 30));
				((CheckItem) ampmList.getItem(alarms[selectedAlarm].getAmPm()))
						.setChecked(true);
				ampmList.cursor = alarms[selectedAlarm].getAmPm();
				ampmList.setVisibleLimit(2);

				item = createMenuItem(UiStrings.doneText, -6, 0);
				ampmList.setSoftKey(item, (byte) -6);

				ampmList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			ampmList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);
			}
			break;
		case 16: // day of week
			Theme.drawBackground(graphic);

			if (!initialized) {
				dayList = new ListScreen(resources, null);
				// Seven days, Sunday first, with four visible at a time. dayIndex picks the
				// checked row and the cursor, and the alarm stores it plus 1.
				dayList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.sundayText, 0, 25));
				dayList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.mondayText, 1, 25));
				dayList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.tuesdayText, 2, 25));
				dayList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.wednesdayText, 3, 25));
				dayList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.thursdayText, 4, 25));
				dayList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.fridayText, 5, 25));
				dayList.addItem(createListItem(ScreenItem.ITEM_CHECK, null,
						UiStrings.saturdayText, 6, 25));

				((CheckItem) dayList.getItem(dayIndex)).setChecked(true);
				dayList.cursor = dayIndex;

				dayList.setVisibleLimit(4);

				item = createMenuItem(UiStrings.doneText, -6, 0);
				dayList.setSoftKey(item, (byte) -6);

				dayList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				initialized = true;
			}

			dayList.paint(graphic);

			if (GameEngine.hasAds()) {
				// Draw the ad banners
				GameEngine.drawTopAd(graphic);
				GameEngine.drawBottomAd(graphic);

			}
			break;
		case 19: // version
			Theme.drawBackground(graphic);

			if (!initialized) {
				// One empty row between an Install soft key and a Back soft key. The visible limit
				// uses the same space rule as settings but with 25 px rows.
				versionList = new ListScreen(resources, null);
				versionList.addItem(createListItem((byte) 1, null,
						null, 0, 25));

				versionList.setSoftKey(createMenuItem(UiStrings.installText,
						-6, 0), (byte) -6);
				versionList.setSoftKey(createMenuItem(UiStrings.backText,
						-7, 0), (byte) -7);

				versionList
						.setVisibleLimit((Theme.screenHeight - Theme.topCenterImg.getHeight() - Theme.bottomCenterImg
								.getHeight())
								/ 25);

				initialized = true;
			}

			versionList.paint(graphic);
			break;
		default:
			break;
		}
	}

	/**
	 * Thread method.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		// repaint only queues a paint request, so the screen is refreshed about ten times a
		// second. The splash timings count those paints.
		while (running) {
			repaint(); // calls paint
			try {
				Thread.sleep(100);
			} catch (InterruptedException ined) {
				ined.printStackTrace();
			}
		}

	}

	/**
	 * A held key repeats the same handling as a press but leaves lastKey unchanged.
	 */
	public final void keyRepeated(int keyCode) {
		handleKey(keyCode);
	}

	public final void keyPressed(int keyCode) {
		lastKey = keyCode;
		handleKey(keyCode);
	}

	/**
	 * Sends a key to the branch for the current screen. In this code -6 and -7 are the left and
	 * right soft keys, -5 is fire, -1 and -2 are up and down, and -3 and -4 are left and right.
	 */
	private void handleKey(int keyCode) {

		switch (screenState) {
		case 1: // about
			switch (keyCode) {
			case -7:
				setScreen((byte) 2, false);
				break;
			case -6:
				break;
			}
			break;

		case 2: // clock

			// While the Options menu is open it takes every key. A chosen item is recognised by
			// comparing its label with the UiStrings constants, so a label and its constant must
			// stay equal.
			if (menu.isOpen()) {
				// Check the key, update the menu...
				MenuItem item = menu.handleKey(keyCode);
				switch (keyCode) {
				case -5:
				case -6:
					if ((item != null)
							&& (item.getText()).equals(UiStrings.vocalTimeText)) {

						restartWorker();

					} else if (item != null
							&& item.getText().equals(UiStrings.alarmText)) {
						setScreen((byte) 3, false);

					} else if (item != null
							&& item.getText().equals(UiStrings.settingsText)) {

						setScreen((byte) 8, false);
						System.out.println("setting pressed.....");

					} else if (item != null
							&& item.getText().equals(UiStrings.exitText)) {
						GameEngine.exit();
						System.out.println("exit pressed.....");
					}

					break;
					
				}
				// Returning here keeps the key from also reaching the closed-menu handling below.
				return;
			}

			switch (keyCode) {
			// The right soft key first stops every slot that reports playing and restores the Back
			// label. Only when nothing is playing does it leave for the main menu.
			case -7:
				if (musicPlaying) {
					for (int loop = 0; loop < 3; loop++) {

						if (alarms[loop] != null && alarms[loop].playing) {
							alarms[loop].stopAlarm();
						}
					}

					MenuItem item = menu.getSoftKey((byte) -7);
					item.setText(UiStrings.backText);
				} else {
					midlet.getDisplay().setCurrent(mainMenu);
					if (GameEngine.hasAds()) {
						GameEngine.setTopFocused(false);
						GameEngine.setBottomFocused(false);
					}
					mainMenu.buildMenu();
					System.out.println("working draw menu   11111  222222");
				}
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}

				break;
			case -6:
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				menu.handleKey(keyCode);

				break;
			// Fire opens whichever banner has focus. With no focus it does nothing.
			case -5:
				if (GameEngine.hasAds()) {
					if (GameEngine.isTopFocused()) {
						if (GameEngine.hasTopAd()) {
							GameEngine.openTopAd();
						}
					}

					else if (GameEngine.isBottomFocused()) {
						if (GameEngine.hasBottomAd()) {
							GameEngine.openBottomAd();
						}
					}
				}
				break;
			// Up moves focus to the top banner when one exists and is not focused. Otherwise it
			// clears both focus flags, so repeated presses toggle the focus.
			case -1:

				menu.navigate(keyCode);
				if (GameEngine.hasAds()) {

					if (GameEngine.hasTopAd() && !GameEngine.isTopFocused()) {
						GameEngine.setBottomFocused(false);
						GameEngine.setTopFocused(true);
					} else {
						GameEngine.setBottomFocused(false);
						GameEngine.setTopFocused(false);
					}
				}
				break;
			case -2:
				menu.navigate(keyCode);
				GameEngine.setBottomFocused(false);
				GameEngine.setTopFocused(false);
				break;
			}

			break;

		case 3: // alarm list
			switch (keyCode) {
			case -6:
			case -5: {
				// A valid row creates the slot on first use, passing its index, then opens the
				// alarm menu for it. The break inside ends the whole key switch.
				if ((alarmList.cursor >= 0)
						&& (alarmList.cursor < alarmList.getCount())) {
					selectedAlarm = alarmList.cursor;
					if (alarms[selectedAlarm] == null) {
						alarms[selectedAlarm] = new MidiPlayerListener(midlet,
								this, selectedAlarm);
						setScreen((byte) 4, false);
						break;
					} else {
						setScreen((byte) 4, false);
						break;
					}

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}

						}

						else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								GameEngine.openBottomAd();
								break;
							}
						}

					}
				}

			}

				break;
			case -2:
			case -1: {

				alarmList.navigate(keyCode);
				break;

			}
			// Leaving the alarm list writes all three slots to the store before returning to the
			// clock.
			case -7:
				System.out.println("right key pressed....alarm ");
				saveAlarms();
				setScreen((byte) 2, false);

				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;
			}
			break;
		case 4: // alarm menu
			switch (keyCode) {
			case -6:
			case -5: {
				if ((alarmMenu.cursor >= 0)
						&& (alarmMenu.cursor < alarmMenu.getCount())) {

					// An open message is dismissed first, so the same key does not also select a
					// row.
					if (alarmMenu.isMessageShown()) {
						alarmMenu.hideMessage(null, false);
						break;
					} else {

						// Row 0 copies the alarm's time, or "00:00" when it has none, into a fresh
						// alarmTime. It resets the edit position and requests cursor placement, so
						// time entry starts at the first hour digit.
						if (alarmMenu.cursor == 0) {
							if (alarms[selectedAlarm].getTime() == null) {
								alarmTime = new StringBuffer();
								alarmTime.append("00:00");
							} else {
								alarmTime = new StringBuffer();
								alarmTime.append(alarms[selectedAlarm].getTime());
							}
							cursorPending = true;
							editPosition = 0;
							centerX = Theme.screenWidth / 2;
							centerY = Theme.screenHeight / 2;
							setScreen((byte) 5, false);
							break;
						} else if (alarmMenu.cursor == 1) {
							ringtoneIndex = 0;
							setScreen((byte) 6, false);
							break;
						}// end of ringtone
						else if (alarmMenu.cursor == 2) {

							// The stored day runs 1 to 7 and the list index 0 to 6. For example,
							// day 2 (Monday) preselects row 1.
							if (alarms[selectedAlarm] != null) {
								repeatIndex = alarms[selectedAlarm].getOccurrence();
								dayIndex = alarms[selectedAlarm].getDay() - 1;
							}
							setScreen((byte) 7, false);
							break;
						}// end of repeat
						else if (alarmMenu.cursor == 3) {
							// Resetting returns to the alarm list, which is rebuilt and shows the
							// slot without a time.
							resetAlarm(selectedAlarm);
							setScreen((byte) 3, false);
							break;
						}

					}

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
			}
				break;
			case -7:
				// Backing out schedules the alarm only when it has a time. Either way the alarm
				// list is rebuilt to show the new state.
				if (alarms[selectedAlarm].getTime() == null) {
					setScreen((byte) 3, false);
				} else {
					alarms[selectedAlarm].schedule();
					setScreen((byte) 3, false);
				}
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;
			default:
				alarmMenu.navigate(keyCode);
				break;
			}
			break;
		case 5: // alarm time entry

			handleTimeKey(keyCode);

			break;
		case 6: // ring tone list
			// With Options open, the currently checked tone is read first, so Done and Play both
			// act on it. Done stores the tone, stops any preview and resets child 1 to Play before
			// the list is left.
			if (ringtoneList.leftMenu.isOpened()) {
				MenuItem currentItem = ringtoneList.handleKey(keyCode);

				switch (keyCode) {
				case -6:
				case -5:

					for (int loop = 0; loop < ringtoneList.getCount(); loop++) {
						if (((CheckItem) ringtoneList.getItem(loop))
								.isChecked()) {
							ringtoneIndex = loop;
							break;
						}

					}
					if (currentItem != null
							&& (currentItem.getText())
									.equals(UiStrings.doneText)) {
						alarms[selectedAlarm].setRingtone(ringtoneIndex);
						setScreen((byte) 4, false);

						stopMusic();
						MenuItem item = ringtoneList.leftMenu.getChildAt(1);
						item.setText(UiStrings.playText);
					}

					else if (currentItem != null
							&& (currentItem.getText())
									.equals(UiStrings.playText)) {

						playMusic(ringtoneIndex);
						MenuItem item = ringtoneList.leftMenu.getChildAt(1);
						item.setText(UiStrings.stopText);

					} else if ((currentItem != null)
							&& (currentItem.getText())
									.equals(UiStrings.stopText)) {

						stopMusic();
						MenuItem item = ringtoneList.leftMenu.getChildAt(1);
						item.setText(UiStrings.playText);

					}

					break;
				}

				return;
			}
			switch (keyCode) {
			case -6:
				if ((ringtoneList.cursor >= 0)
						&& (ringtoneList.cursor < ringtoneList.getCount())) {
					// Outside the menu, the left soft key is passed to the list, which opens its
					// Options menu. Fire toggles the check under the cursor.
					ringtoneList.handleKey(keyCode);

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;

			case -5:
				if ((ringtoneList.cursor >= 0)
						&& (ringtoneList.cursor < ringtoneList.getCount())) {
					ringtoneList.navigate(keyCode);

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;
			case -1:
			case -2:
				ringtoneList.navigate(keyCode);
				break;
			case -7:
				setScreen((byte) 4, false);
				// Going back also stops the preview, so no tone keeps playing on the alarm menu.
				stopMusic();
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;
			}
			break;
		case 7: // repeat list

			switch (keyCode) {
			case -6: {
				if ((repeatList.cursor >= 0)
						&& (repeatList.cursor < repeatList.getCount())) {

					// The list processes the key, then the checked row is read back. Weekly (2)
					// continues to the day list, while once and daily return to the alarm menu.
					repeatList.handleKey(keyCode);

					for (int loop = 0; loop < repeatList.getCount(); loop++) {
						if (((CheckItem) repeatList.getItem(loop)).isChecked()) {
							repeatIndex = loop;
							break;
						}
					}
					alarms[selectedAlarm].setOccurrence(repeatIndex);
					alarms[selectedAlarm].setOccurrenceText((((CheckItem) repeatList
							.getItem(repeatIndex))).getLabel());

					if (repeatIndex == 2) {
						setScreen((byte) 16, false);
					} else {
						setScreen((byte) 4, false);
					}

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
			}
				break;

			case -5:
				if ((repeatList.cursor >= 0)
						&& (repeatList.cursor < repeatList.getCount())) {

					// Here the occurrence and its text come from the checks as they stood before
					// navigate handled the key. The left soft key reads the checks again before
					// leaving.
					for (int loop = 0; loop < repeatList.getCount(); loop++) {
						if (((CheckItem) repeatList.getItem(loop)).isChecked()) {
							repeatIndex = loop;
							break;
						}
					}
					alarms[selectedAlarm].setOccurrence(repeatIndex);

					repeatList.navigate(keyCode);

					alarms[selectedAlarm].setOccurrenceText((((CheckItem) repeatList
							.getItem(repeatIndex))).getLabel());

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;

			case -7:
				// keepList is true because the alarm menu list was built when this screen was
				// entered.
				setScreen((byte) 4, true);
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;

			case -2:

				repeatList.navigate(keyCode);
				break;
			case -1: {

				repeatList.navigate(keyCode);

			}
				break;

			}
			break;

		case 8: // settings
			switch (keyCode) {
			case -6:
			case -5:
				if (((settingsList.cursor >= 0) && (settingsList.cursor < settingsList
						.getCount()))) {

					if (settingsList.isMessageShown()) {
						settingsList.hideMessage(null, false);
						break;
					} else {
						// Row 0 opens the settings form, and rows 1 to 3 open clock type, font
						// colour and speak interval.
						if (settingsList.cursor == 0) {
							showInfoScreen();

						} else if (settingsList.cursor == 1) {
							setScreen((byte) 9, false);

						} else if (settingsList.cursor == 2) {
							setScreen((byte) 10, false);

						} else if (settingsList.cursor == 3) {
							setScreen((byte) 12, false);

						} else if (settingsList.cursor == 4) {

							ScreenItem mItem = settingsList.getItem(4);

							if (soundOn == false) {
								soundOn = true;

								mItem.setLabel(UiStrings.tickerOnText);

							} else {
								soundOn = false;

								mItem.setLabel(UiStrings.tickerOffText);

							}
							setScreen((byte) 8, true);
						}
					}
				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;

			case -1:

				settingsList.navigate(keyCode);
				break;
			case -2:

				settingsList.navigate(keyCode);
				break;

			case -7:
				// Leaving settings saves record 1, so choices made in the sub-lists are stored
				// only at this point.
				saveSettings();
				setScreen((byte) 2, false);
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;

			}
			break;

		case 9: // clock type
			switch (keyCode) {
			case -5:
				if (((clockTypeList.cursor >= 0) && (clockTypeList.cursor < clockTypeList
						.getCount()))) {
					clockTypeList.navigate(keyCode);

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;
			case -1:
			case -2:
				clockTypeList.navigate(keyCode);
				break;
			case -6:
				if (((clockTypeList.cursor >= 0) && (clockTypeList.cursor < clockTypeList
						.getCount()))) {
					// The list handles the key first, then the checked row becomes clockType. The
					// choice is saved only when settings is left.
					clockTypeList.navigate(keyCode);

					for (int loop = 0; loop < clockTypeList.getCount(); loop++) {
						if (((CheckItem) clockTypeList.getItem(loop))
								.isChecked()) {
							clockType = loop;
							break;

						}
					}

					setScreen((byte) 8, false);

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}

				break;

			case -7:
				setScreen((byte) 8, false);
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;
			}
			break;

		case 10: // font color
			switch (keyCode) {
			case -5:
				if (((fontColorList.cursor >= 0) && (fontColorList.cursor < fontColorList
						.getCount()))) {
					fontColorList.navigate(keyCode);

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;
			case -6:

				if (((fontColorList.cursor >= 0) && (fontColorList.cursor < fontColorList
						.getCount()))) {

					System.out.println("handling left  soft key and font color/............");

					// The colour is read from the checks before the list handles the key, then the
					// screen returns to settings.
					for (int loop = 0; loop < fontColorList.getCount(); loop++) {
						if (((CheckItem) fontColorList.getItem(loop))
								.isChecked()) {
							fontColorIndex = loop;
							System.out.println("fgcolor_value : "
									+ fontColorIndex);
							break;
						}
					}
					fontColorList.navigate(keyCode);
					setScreen((byte) 8, false);
				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}

				break;
			case -1:
				fontColorList.navigate(keyCode);
				break;

			case -2:

				fontColorList.navigate(keyCode);
				break;

			case -7:
				setScreen((byte) 8, false);
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;
			}
			break;

		case 12: // speak time
			switch (keyCode) {
			case -5:
				if (((speakList.cursor >= 0) && (speakList.cursor < speakList
						.getCount()))) {
					speakList.navigate(keyCode);

				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;
			case -6:
				if (((speakList.cursor >= 0) && (speakList.cursor < speakList
						.getCount()))) {
					// Same pattern as clock type: the list handles the key, the checked row
					// becomes speakIndex, and the value is saved when settings is left.
					speakList.navigate(keyCode);

					for (int loop = 0; loop < speakList.getCount(); loop++) {
						if (((CheckItem) speakList.getItem(loop)).isChecked()) {
							speakIndex = loop;
							break;
						}
					}
					setScreen((byte) 8, false);
				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;
			case -1:
				speakList.navigate(keyCode);
				break;

			case -2:
				speakList.navigate(keyCode);
				break;

			case -7:
				setScreen((byte) 8, false);
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;
			}
			break;

		case 13: // splash
			// Any key ends the splash early, with the same result as the timed switch in paint.
			setScreen((byte) 2, false);
			showInfoScreen();
			break;

		case 15: // am / pm choice

			switch (keyCode) {
			case -6: {
				if ((ampmList.cursor >= 0)
						&& (ampmList.cursor < ampmList.getCount())) {

					try {

						// The list handles the key, then the checked item gives ampmIndex.
						ampmList.navigate(keyCode);

						for (int loop = 0; loop < ampmList.getCount(); loop++) {
							if (((CheckItem) ampmList.getItem(loop))
									.isChecked()) {
								ampmIndex = loop;
								break;
							}
						}

						// Refuse a time that another alarm already uses.
						for (int loop = 0; loop < 3; loop++) {

							// A time already used by another slot with the same am/pm is refused
							// with an alert and nothing is stored. For example, with slot 0 at
							// 07:30 am, setting slot 1 to 07:30 am is refused, while 07:30 pm is
							// accepted.
							if (loop != selectedAlarm) {
								if (alarms[loop] != null
										&& alarms[loop].getTime() != null) {
									if (alarmTime.toString().equals(
											alarms[loop].getTime().toString())) {

										if (ampmIndex == (alarms[loop].getAmPm())) {
											Alert alert = new Alert("",
													UiStrings.alarmExistsMessage,
													null, AlertType.ERROR);
											midlet.getDisplay().setCurrent(
													alert);
											return;
										}

									}
								}
							}
						}

						// Only after that check are the time and am/pm written to the selected
						// alarm and the alarm menu rebuilt.
						alarms[selectedAlarm].setTime(alarmTime);

						alarms[selectedAlarm].setAmPm(ampmIndex);

						setScreen((byte) 4, false);
						break;

					} catch (RuntimeException e) {
						// Any runtime failure above shows a generic alert and leaves the screen
						// and the alarm unchanged.
						Alert alert = new Alert("", "EXception=", null,
								AlertType.ERROR);
						midlet.getDisplay().setCurrent(alert);
						return;
					}
				} else {

					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						}

						else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}

				}

			}
				break;
			case -5: {
				if ((ampmList.cursor >= 0)
						&& (ampmList.cursor < ampmList.getCount())) {
					ampmList.navigate(keyCode);
				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
			}
				break;

			case -7:

				// Returns to time entry. alarmTime keeps the typed digits, and because
				// cursorPending is not set the cursor stays where it was.
				setScreen((byte) 5, false);
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}

				break;

			default:

				ampmList.navigate(keyCode);

				break;

			}

			break;

		case 16: // day of week

			switch (keyCode) {
			case -6: {

				if ((dayList.cursor >= 0)
						&& (dayList.cursor < dayList.getCount())) {

					// The day comes from the cursor row rather than the checks. The row's label
					// becomes the occurrence text, and the stored day is the row plus 1.
					CheckItem check = (CheckItem) dayList.getItem(dayList.cursor);
					alarms[selectedAlarm].setOccurrenceText(check.getLabel());
					dayIndex = dayList.cursor;
					alarms[selectedAlarm].setDay(dayIndex + 1);

					setScreen((byte) 4, false);
					break;
				} else {

					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						}

						else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}

				}
			}
				break;

			case -5: {

				if ((dayList.cursor >= 0)
						&& (dayList.cursor < dayList.getCount())) {
					dayList.navigate(keyCode);
					break;
				} else {
					if (GameEngine.hasAds()) {
						if (GameEngine.isTopFocused()) {
							if (GameEngine.hasTopAd()) {
								GameEngine.openTopAd();
								break;
							}
						} else if (GameEngine.isBottomFocused()) {
							if (GameEngine.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								GameEngine.openBottomAd();
								break;
							}
						}
					}
				}
				break;
			}
			case -2:

				System.out.println("day list down key");
				dayList.navigate(keyCode);
				break;
			case -1: {

				System.out.println("day list up key");
				dayList.navigate(keyCode);

			}
				break;

			case -7:
				setScreen((byte) 4, true);
				if (GameEngine.hasAds()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
				break;
			}
			break;

		case 19: // version
			switch (keyCode) {

			case -7:
				setScreen((byte) 8, false);

				break;
			case -6:
				break;
			}

			break;
		}

	}

	/**
	 * Creates a list item with custom parameters.
	 * 
	 * @param type
	 *            Type of item
	 * @param icon
	 *            An icon to be defined for the item
	 * @param text
	 *            Text description
	 * @param index
	 *            Position of the item in the list
	 * @return the new item
	 */
	private ScreenItem createListItem(byte type, Image icon, String text,
			int index, int finalY) {
		// finalY is raised by 30 before it reaches CheckItem. For example, the 25 used by most
		// lists becomes 55.
		CheckItem item = new CheckItem(icon, text, type, finalY + 30);

		item.setIndex(index);

		return item;
	}

	private static MenuItem createMenuItem(String label, int kind, int order) {
		return new MenuItem(label, kind, order);
	}

	/**
	 * Time-entry keys. Right soft cancels, left soft and fire validate, left and right move
	 * between digits, up and down move banner focus, and any other code is treated as a digit.
	 */
	private void handleTimeKey(int keyCode) {
		if (keyCode == -7) {

			setScreen((byte) 4, false);

			if (GameEngine.hasAds()) {
				GameEngine.setTopFocused(false);
				GameEngine.setBottomFocused(false);
			}
		} else if (keyCode == -6 || keyCode == -5) {

			// Without banners the time is validated at once. With banners, a focused banner is
			// opened instead, and validation happens only when neither banner has focus.
			if (!GameEngine.hasAds()) {

				char[] hourChars = new char[2];
				alarmTime.getChars(0, 2, hourChars, 0);
				int alarmHour = Integer.parseInt(new String(hourChars));

				char[] minuteChars = new char[2];
				alarmTime.getChars(3, 5, minuteChars, 0);
				int alarmMinute = Integer.parseInt(new String(minuteChars));

				// Refuses hours above 12, minutes above 59, and 00:00. For example, "13:00" and
				// "12:60" are refused while "00:15" passes. The fields are parsed from the fixed
				// "HH:MM" positions.
				if (alarmHour > 12 || alarmMinute > 59
						|| (alarmHour == 0 && alarmMinute == 0)) {
					Alert error = new Alert(UiStrings.alertTitle,
							UiStrings.incorrectTimeFormatMessage, null,
							AlertType.ERROR);
					error.setTimeout(Alert.FOREVER);
					midlet.getDisplay().setCurrent(error);
				}

				else {
					setScreen((byte) 15, false);
				}
			}

			else if (GameEngine.isTopFocused()) {

				if (GameEngine.hasTopAd()) {

					GameEngine.openTopAd();
				}
			} else if (GameEngine.isBottomFocused()) {
				if (GameEngine.hasBottomAd()) {
					GameEngine.openBottomAd();
				}
			} else {

				char[] hourChars = new char[2];
				alarmTime.getChars(0, 2, hourChars, 0);
				int alarmHour = Integer.parseInt(new String(hourChars));

				char[] minuteChars = new char[2];
				alarmTime.getChars(3, 5, minuteChars, 0);
				int alarmMinute = Integer.parseInt(new String(minuteChars));

				if (alarmHour > 12 || alarmMinute > 59
						|| (alarmHour == 0 && alarmMinute == 0)) {
					Alert error = new Alert(UiStrings.alertTitle,
							UiStrings.incorrectTimeFormatMessage, null,
							AlertType.ERROR);
					error.setTimeout(Alert.FOREVER);
					midlet.getDisplay().setCurrent(error);
				}

				else {
					setScreen((byte) 15, false);
				}
			}

		} else if (keyCode == -3) {

			// Positions 0 and 1 are the hour digits at characters 0 and 1, and positions 2 and 3
			// are the minute digits at characters 3 and 4. Moving left from position 2 therefore
			// moves back over a digit and the colon.
			if (editPosition == 2) {
				editPosition--;

				// Skip back over the ':' separator.
				cursorX = cursorX - (AppAssets.fontPlainLarge.charWidth('0') + AppAssets.fontPlainLarge
						.charWidth(':'));

				repaint();

			} else if (editPosition > 0) {
				editPosition--;
				cursorX = cursorX - AppAssets.fontPlainLarge.charWidth('0');
				repaint();

			}

		} else if (keyCode == -4) {

			// Moving right from position 1 jumps over the colon to the first minute digit.
			// Position 3 is the last digit and stops further movement.
			if (editPosition == 1) {
				editPosition++;

				// Skip over the ':' separator.
				cursorX = cursorX + (AppAssets.fontPlainLarge.charWidth('0') + AppAssets.fontPlainLarge
						.charWidth(':'));
				repaint();

			} else if (editPosition < 3) {
				editPosition++;

				cursorX = cursorX + AppAssets.fontPlainLarge.charWidth('0');
				repaint();

			}

		}

		else if (keyCode == -1) {

			// Up focuses the top banner when one exists and nothing is focused. If a banner is
			// already focused, it clears focus.
			if (GameEngine.hasTopAd() && !GameEngine.isTopFocused() && !GameEngine.isBottomFocused()) {

				GameEngine.setTopFocused(true);
				GameEngine.setBottomFocused(false);
			} else {
				if (GameEngine.isTopFocused() || GameEngine.isBottomFocused()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
			}

		} else if (keyCode == -2) {

			// Down does the same for the bottom banner.
			if (GameEngine.hasBottomAd() && !GameEngine.isBottomFocused() && !GameEngine.isTopFocused()) {
				GameEngine.setTopFocused(false);
				GameEngine.setBottomFocused(true);
			} else {
				if (GameEngine.isTopFocused() || GameEngine.isBottomFocused()) {
					GameEngine.setTopFocused(false);
					GameEngine.setBottomFocused(false);
				}
			}

		} else if (keyCode != -1 && keyCode != -2) {
			// Digit key: write it at the cursor and advance.
			switch (editPosition) {
			// Each digit is written at the cursor, which then advances. Position 3 overwrites the
			// last digit without moving. For example, typing 0, 7, 3, 0 from position 0 turns
			// "00:00" into "07:30" with the cursor on the final digit.
			case 0:

				alarmTime.setCharAt(0, AppAssets.digitChar(keyCode));
				cursorX = cursorX + AppAssets.fontPlainLarge.charWidth('0');
				editPosition++;
				break;
			case 1:
				alarmTime.setCharAt(1, AppAssets.digitChar(keyCode));
				cursorX = cursorX
						+ (AppAssets.fontPlainLarge.charWidth('0') + AppAssets.fontPlainLarge
								.charWidth(':'));
				editPosition++;
				break;
			case 2:
				alarmTime.setCharAt(3, AppAssets.digitChar(keyCode));
				cursorX = cursorX + AppAssets.fontPlainLarge.charWidth('0');
				editPosition++;
				break;
			case 3:

				alarmTime.setCharAt(4, AppAssets.digitChar(keyCode));
				break;
			}
		}

	}

	private void saveSettings() {
		// Produces "c#f#s#", one digit per field. For example, clock type 1, colour 2 and interval
		// 0 give "1#2#0#", which the constructor reads back at indexes 0, 2 and 4.
		String s = "" + clockType + "#" + fontColorIndex + "#" + speakIndex
				+ "#";

		RecordDB r = new RecordDB();
		r.open();
		r.writeRecord(s, 1);
		r.close();
	}

	private void loadAlarms() {
		RecordDB r = new RecordDB();
		try {
			String s = "";
			r.open();

			for (int i = 0; i < 3; i++) {

				// Slot i lives in record i + 2 and is read only when the store holds that many
				// records.
				if (r.getRecordCount() >= i + 2
						&& (s = r.readRecord(i + 2)) != null) {
					// Slots whose time field is "00:00" are placeholders written by saveAlarms for
					// empty slots, and they stay null.
					if (s.substring(2, 7).equals("00:00")) {
						continue;
					}
					System.out.println("  qqqqqqqqqqqqq 000000000 " + s);
					alarms[i] = new MidiPlayerListener(midlet, this, i);

					// Fields are read at fixed offsets, so every field before the text must be a
					// single character. For example, "0#07:30#1#2#0#1#Once#" gives id 0, time
					// 07:30, pm, tone 2, occurrence 0, day 1, and text "Once" with the trailing
					// '#' dropped.
					alarms[i].setId(Integer.parseInt(s.substring(0, 1)));

					StringBuffer time = new StringBuffer(s.substring(2, 7));

					alarms[i].setTime(time);
					if (s.substring(8, 9).equals("0")) {
						alarms[i].setAmPm(0);
					} else {
						alarms[i].setAmPm(1);
					}

					alarms[i].setRingtone(Integer.parseInt(s.substring(10, 11)));

					alarms[i].setOccurrence(Integer.parseInt(s.substring(12, 13)));
					alarms[i].setDay(Integer.parseInt(s.substring(14, 15)));

					alarms[i].setOccurrenceText(s.substring(16, s.length() - 1));

					// Each restored alarm is scheduled straight away.
					alarms[i].schedule();

				}

			}

			r.close();

		} catch (Exception e) {

			// A parse or store failure abandons the remaining slots; slots already read keep what
			// was loaded, and the store is closed.
			e.printStackTrace();
			r.close();

		}

	}

	private void saveAlarms() {
		try {
			// RecordDB adds a missing record under the next id, so record 1 (the settings) is
			// written first to keep the alarms in records 2 to 4.
			saveSettings();
			String s = "";
			RecordDB r = new RecordDB();
			r.open();
			// Record layout: id#time#ampm#ringtone#occurrence#day#occurrenceText#

			for (int i = 0; i < 3; i++) {

				// Slots with a time are written in full. Empty slots get a placeholder with time
				// "00:00" that loadAlarms skips.
				if (alarms[i] != null && alarms[i].getTime() != null) {

					// A tone not chosen yet (-1) rings the first one; it is saved as 0 so that the
					// field stays one digit for loadAlarms.
					s = alarms[i].getId() + "#" + alarms[i].getTime() + "#"
							+ alarms[i].getAmPm() + "#" + Math.max(alarms[i].getRingtone(), 0) + "#"
							+ alarms[i].getOccurrence() + "#" + alarms[i].getDay() + "#"
							+ alarms[i].getOccurrenceText() + "#";

					System.out.println("MenuHandler.writeAlarm() s1=>" + s);

					// Slot i is always written to record i + 2, so each slot keeps its record
					// across saves.
					r.writeRecord(s, i + 2);

				} else {
					// Placeholder record: its own index as id, time 00:00, am, tone 0, occurrence
					// 0, day 1, and a fixed text.
					s = i + "#" + "00:00" + "#" + "0" + "#" + "0" + "#" + "0"
							+ "#" + "1" + "#" + "Occurrence" + "#";

					System.out
							.println("MenuHandler.writeAlarm()- ELSE - s1=>"
									+ s);

					r.writeRecord(s, i + 2);
				}
			}

			r.close();
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void drawText(Graphics g) {

		// Text starts at x 1, y 43, below the theme's top area.
		textX = 1;
		textY = 43;

		g.setColor(0x000000);
		g.setFont(AppAssets.fontBoldLarge);

		int lineStart = 0;
		int next;

		// Draw the text line by line; '&' separates lines.
		boolean moreLeft = true;
		// Each '&' ends a line, and lines are 20 px apart. For example, "A&B" draws "A" at y 43
		// and "B" at y 63. A trailing '&' adds an empty last line.
		while (moreLeft) {
			next = text.indexOf('&', lineStart);
			if (next == -1) {
				next = text.length();
				moreLeft = false;
			}

			g.drawString(text.substring(lineStart, next), textX, textY,
					0);

			textY += 20;
			lineStart = next + 1;

		}

		Theme.drawText(g, UiStrings.okText, 1, Theme.screenHeight - 12
				- g.getFont().getHeight() / 2);

	}

	/**
	 * Selects the screen painted and handled next. With keepList false, initialized is cleared and the
	 * target list is rebuilt from current data on the next paint. With true, the list from an
	 * earlier visit is reused, so that screen must have been shown before.
	 */
	public final void setScreen(byte screen, boolean keepList) {
		screenState = screen;
		initialized = keepList;
	}

	private void resetAlarm(int alarm) {
		// An empty slot is left untouched.
		if (alarms[alarm] != null) {
			alarms[alarm].reset();

		}

	}

	/**
	 * Empties the slot. The next selection on the alarm list creates a fresh alarm for it.
	 */
	public final void clearAlarm(int alarm) {
		alarms[alarm] = null;

	}

	/**
	 * Stops the current announcer before starting a new one, so only one announcer runs from this
	 * canvas at a time.
	 */
	public final void restartWorker() {
		// Stop a worker that is still running.
		if (worker != null) {
			worker.stop();
			worker = null;
		}

		worker = null;

		worker = new TimeAnnouncer(midlet, this);
		worker.start();

	}

	private void showInfoScreen() {
		// Replacing the canvas with the form triggers hideNotify, which stops the announcer and
		// cancels the idle timer.
		ClockSettingsForm form = new ClockSettingsForm(midlet, this);
		midlet.getDisplay().setCurrent(form);
	}

	/**
	 * Player events are ignored. Start and stop are handled directly by playMusic and stopMusic.
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
	}

	private void playMusic(int tone) {
		player = null;
		String path = "/batman.mid";
		// Tones 0 to 2 pick one of three MIDI resources. Any other value keeps the first one.
		switch (tone) {
		case 0:
			path = "/batman.mid";
			break;
		case 1:
			path = "/boys.mid";
			break;
		case 2:
			path = "/park.mid";
			break;
		}

		try {

			// The player is created from a class-path resource and prefetched before it starts,
			// then set to play five times in total.
			player = Manager.createPlayer(getClass().getResourceAsStream(path),
					"audio/midi");
			player.prefetch();
			player.addPlayerListener(this);

			if (player == null)
				return;

			player.setLoopCount(5);

			player.start();

		} catch (MediaException me) {

			// A media failure shows an alert and clears musicPlaying. Any other failure, such as a
			// missing resource, gets a different message.
			Alert alert = new Alert(null, UiStrings.playerStartErrorMessage,
					null, AlertType.ERROR);

			midlet.getDisplay().setCurrent(alert);
			musicPlaying = false;
		} catch (Exception e) {
			Alert alert = new Alert(null,
					UiStrings.playerCreateErrorMessage, null, AlertType.ERROR);

			midlet.getDisplay().setCurrent(alert);
			musicPlaying = false;
		}

	}

	/**
	 * Stops the preview and closes its player, so that the next preview makes a new one. A
	 * MediaException here is ignored, so the caller's screen change still goes ahead.
	 */
	private void stopMusic() {

		if (player != null) {

			try {
				player.stop();
				player.deallocate();

			} catch (MediaException be) {

			}
			player.close();
			player = null;
		}
	}

	/**
	 * A press only moves the list cursor, or on check lists also toggles the check through
	 * navigate(-5). The matching release does the selection. Rows are bands of about 55 to 60 px
	 * starting at y 40, so on the alarm list a press at y 130 selects row 1.
	 */
	public final void pointerPressed(int x, int y) {

		lastPointerY = y;
		System.out.println("menu handler x=" + x + "y=" + y);

		switch (screenState) {
		case 1:
			System.out.println("ABOUT");
			break;
		case 3:
			System.out.println("STATUS ALARM");
			if (x > 0 && x < getWidth() && y > 40 && y < 100) {
				alarmList.cursor = 0;

			}
			if (x > 0 && x < getWidth() && y > 100 && y < 160) {
				alarmList.cursor = 1;

			}
			if (x > 0 && x < getWidth() && y > 160 && y < 220) {
				alarmList.cursor = 2;

			}

			break;

		case 4:
			System.out.println("ALARMSUBMENU");
			if (x > 0 && x < getWidth() && y > 40 && y < 100) {
				alarmMenu.cursor = 0;

			}
			if (x > 0 && x < getWidth() && y > 100 && y < 160) {
				alarmMenu.cursor = 1;

			}
			if (x > 0 && x < getWidth() && y > 160 && y < 220) {
				alarmMenu.cursor = 2;

			}
			if (x > 0 && x < getWidth() && y > 220 && y < 280) {
				alarmMenu.cursor = 3;

			}
			break;

		case 5:
			System.out.println("TIMES SCREEN");
			break;
		case 6:
			System.out.println("ring tone menu");
			if (x > 0 && x < getWidth() && y > 40 && y < 98) {
				ringtoneList.cursor = 0;
				ringtoneList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 100 && y < 153) {
				ringtoneList.cursor = 1;
				ringtoneList.navigate(-5);
			}
			if (x > 0 && x < getWidth() && y > 155 && y < 205) {
				ringtoneList.cursor = 2;
				ringtoneList.navigate(-5);
			}

			break;
		case 7:
			// These bands share their edge values. A press at y 157 meets the second and third
			// tests, and the later one leaves the cursor on row 2.
			if (x >= 0 && x <= getWidth() && y >= 40 && y <= 98) {
				repeatList.cursor = 0;
				repeatList.navigate(-5);
			}
			if (x >= 0 && x <= getWidth() && y >= 100 && y <= 157) {
				repeatList.cursor = 1;
				repeatList.navigate(-5);
			}
			if (x >= 0 && x <= getWidth() && y >= 157 && y <= 205) {
				repeatList.cursor = 2;
				repeatList.navigate(-5);
			}
			break;
		case 8:

			if (x > 0 && x < getWidth() && y > 40 && y < 100) {
				settingsList.cursor = 0;

			}
			if (x > 0 && x < getWidth() && y > 100 && y < 160) {
				settingsList.cursor = 1;

			}
			if (x > 0 && x < getWidth() && y > 160 && y < 220) {
				settingsList.cursor = 2;

			}
			if (x > 0 && x < getWidth() && y > 220 && y < 280) {
				settingsList.cursor = 3;

			}

			break;
		case 9:
			if (x > 0 && x < getWidth() && y > 40 && y < 98) {
				clockTypeList.cursor = 0;

			}
			if (x > 0 && x < getWidth() && y > 98 && y < 155) {
				clockTypeList.cursor = 1;

			}

			break;

		case 10:

			System.out.println("FONT COLOR MENU");
			if (x > 0 && x < getWidth() && y > 40 && y < 97) {
				fontColorList.cursor = 0;

			}
			if (x > 0 && x < getWidth() && y > 97 && y < 153) {
				fontColorList.cursor = 1;

			}
			if (x > 0 && x < getWidth() && y > 153 && y < 200) {
				fontColorList.cursor = 2;

			}
			if (x > 0 && x < getWidth() && y > 200 && y < 255) {
				fontColorList.cursor = 3;

			}

			break;

		case 12:
			System.out.println("SPEAK MENU");
			if (x > 0 && x < getWidth() && y > 40 && y < 97) {
				speakList.cursor = 0;

			}
			if (x > 0 && x < getWidth() && y > 97 && y < 153) {
				speakList.cursor = 1;

			}
			if (x > 0 && x < getWidth() && y > 153 && y < 201) {
				speakList.cursor = 2;

			}

			break;

		case 14:
			System.out.println("MESSAGE BOX");
			break;
		case 15:

			System.out.println("AM    PM          SCREEN");
			if (x > 0 && x < getWidth() && y > 40 && y < 100) {
				ampmList.cursor = 0;
				ampmList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 100 && y < 160) {
				ampmList.cursor = 1;
				ampmList.navigate(-5);

			}
			break;

		case 16:
			// After dragging down the list shows the last four days.
			if (!dragging) {

				if (x > 0 && x < getWidth() && y > 40 && y < 97) {
					dayList.cursor = 0;
					dayList.navigate(-5);

				}
				if (x > 0 && x < getWidth() && y > 97 && y < 153) {
					dayList.cursor = 1;
					dayList.navigate(-5);

				}
				if (x > 0 && x < getWidth() && y > 154 && y < 207) {
					dayList.cursor = 2;
					dayList.navigate(-5);

				}
				if (x > 0 && x < getWidth() && y > 207 && y < 264) {
					dayList.cursor = 3;
					dayList.navigate(-5);

				}
			}

			// After an upward drag the list has scrolled, so the same four bands map to days 3 to
			// 6.
			if (dragging) {

				if (x > 0 && x < getWidth() && y > 40 && y < 97) {
					dayList.cursor = 3;
					dayList.navigate(-5);

				}
				if (x > 0 && x < getWidth() && y > 97 && y < 153) {
					dayList.cursor = 4;
					dayList.navigate(-5);

				}
				if (x > 0 && x < getWidth() && y > 154 && y < 207) {
					dayList.cursor = 5;
					dayList.navigate(-5);

				}
				if (x > 0 && x < getWidth() && y > 207 && y < 264) {
					dayList.cursor = 6;
					dayList.navigate(-5);

				}
			}

			break;

		case 19:
			System.out.println("VERSION MENU");
			break;
		}
		// Repainted at once so the moved cursor or toggled check shows before the release.
		repaint();
	}

	/**
	 * Acts on a released touch. The soft keys are the corner boxes set by softKeyWidth and
	 * softKeyHeight, and list rows act on the cursor that pointerPressed just set.
	 */
	public final void pointerReleased(int x, int y) {
		switch (screenState) {
		case 2:

			// softkey pressed for menu
			System.out.println("CLOCK FROM");
			// The left soft-key box spans x 0 to 50 and the bottom 40 px. It opens the Options
			// menu just as the left soft key does.
			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				menu.handleKey(-6);
			}

			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				// if menu is opened
				if (MenuItem.softKeysShown) {
					setScreen((byte) 2, false);

				} else {
					// if menu is not opened and if exit is pressed
					if (musicPlaying == true) {
						for (int loop = 0; loop < 3; loop++) {

							if (alarms[loop] != null && alarms[loop].playing) {
								alarms[loop].stopAlarm();
							}
						}

						MenuItem item = menu.getSoftKey((byte) -7);
						item.setText(UiStrings.backText);
					} else {
						midlet.getDisplay().setCurrent(mainMenu);
					}

				}
			}
			// While the menu shows, fixed 45 px bands from y 100 select vocal time, alarms,
			// settings and exit in that order. Vocal time restarts the announcer only while
			// settingsOpen is false.
			if (MenuItem.softKeysShown) {
				if (x >= 0 && x <= getWidth() && y >= 100 && y <= 145) {

					menu.cursor = 0;
					if (!settingsOpen) {
						restartWorker();
					}
				}
				if (x >= 0 && x <= getWidth() && y >= 145 && y <= 190) {

					menu.cursor = 1;

					setScreen((byte) 3, false);
				}
				if (x >= 0 && x <= getWidth() && y >= 190 && y <= 235) {

					menu.cursor = 2;

					setScreen((byte) 8, false);
				}
				if (x >= 0 && x <= getWidth() && y >= 235 && y <= 280) {
					menu.cursor = 3;
					GameEngine.exit();

				}
				// A fixed 60 x 40 box at x 180 to 240 and y 280 to 320 makes this canvas current
				// again.
				if (x >= 180 && x <= 240 && y >= 280 && y <= 320) {
					midlet.getDisplay().setCurrent(this);
				}
			}

			break;

		case 3:

			System.out.println("STATUS ALARM RELEASED............");

			// Each of the three bands opens the alarm menu for its slot and creates the slot on
			// first use, as fire does in handleKey.
			if (x >= 0 && x <= getWidth() && y >= 40 && y < 100) {
				alarmList.navigate(-6);

				selectedAlarm = alarmList.cursor;
				if (alarms[selectedAlarm] == null) {
					alarms[selectedAlarm] = new MidiPlayerListener(midlet,
							this, selectedAlarm);
					setScreen((byte) 4, false);
					break;
				} else {

					setScreen((byte) 4, false);
					break;
				}
			}

			if (x > 0 && x < getWidth() && y > 100 && y < 160) {
				alarmList.navigate(-6);
				selectedAlarm = alarmList.cursor;
				if (alarms[selectedAlarm] == null) {
					alarms[selectedAlarm] = new MidiPlayerListener(midlet,
							this, selectedAlarm);
					setScreen((byte) 4, false);
					break;
				} else {
					setScreen((byte) 4, false);
					break;
				}
			}

			if (x > 0 && x < getWidth() && y > 160 && y < 220) {
				alarmList.navigate(-6);
				selectedAlarm = alarmList.cursor;
				if (alarms[selectedAlarm] == null) {
					alarms[selectedAlarm] = new MidiPlayerListener(midlet,
							this, selectedAlarm);
					setScreen((byte) 4, false);
					break;
				} else {
					setScreen((byte) 4, false);
					break;
				}
			}
			// right softkey
			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				alarmList.navigate(-7);
				saveAlarms();
				setScreen((byte) 2, false);
			}

			break;

		case 4:

			System.out.println("ALARMSUBMENU");
			// A release anywhere above y 280 acts on the row the press selected. The break then
			// skips the soft-key test, so that test can only match for releases at y 280 or below.
			if (x > 0 && x < getWidth() && y < 280) {

				if (alarmMenu.isMessageShown()) {
					alarmMenu.hideMessage(null, false);
				} else {
					if (alarmMenu.cursor == 0) {

						if (alarms[selectedAlarm].getTime() == null) {
							alarmTime = new StringBuffer();
							alarmTime.append("00:00");
						} else {
							alarmTime = new StringBuffer();
							alarmTime.append(alarms[selectedAlarm].getTime());
						}
						cursorPending = true;
						editPosition = 0;

						centerX = Theme.screenWidth / 2;

						centerY = Theme.screenHeight / 2;

						setScreen((byte) 5, false);
						break;
					} else if (alarmMenu.cursor == 1) {

						ringtoneIndex = 0;
						setScreen((byte) 6, false);
						break;
					}// end of ringtone
					else if (alarmMenu.cursor == 2) {

						if (alarms[selectedAlarm] != null) {
							repeatIndex = alarms[selectedAlarm].getOccurrence();
							dayIndex = alarms[selectedAlarm].getDay() - 1;
						}
						setScreen((byte) 7, false);
						break;
					}// end of repeat
					else if (alarmMenu.cursor == 3) {
						resetAlarm(selectedAlarm);
						setScreen((byte) 3, false);

					}

				}
				break;
			}
			// softkey pressed for exit
			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				alarmMenu.navigate(-7);
				if (alarms[selectedAlarm].getTime() == null) {
					setScreen((byte) 3, false);
				} else {
					alarms[selectedAlarm].schedule();
					setScreen((byte) 3, false);
				}
			}
			break;

		case 5:
			System.out.println("TIMES SCREEN");
			// A tap between y 50 and 200 opens a form for typing hour and minute. commandAction
			// copies them into alarmTime and returns here, where OK still validates them.
			if (x > 0 && x < getWidth() && y > 50 && y < 200) {
				// Touch devices enter the alarm time in a form.
				alarmForm = new Form("Alarm Setting Form");
				backCommand = new Command("Back", Command.BACK, 0);
				doneCommand = new Command("Done", Command.OK, 1);

				hourField = new TextField("Hour", "", 2, TextField.NUMERIC);
				minuteField = new TextField("Minute", "", 2, TextField.NUMERIC);

				alarmForm.append(hourField);
				alarmForm.append(minuteField);

				alarmForm.addCommand(backCommand);
				alarmForm.addCommand(doneCommand);
				alarmForm.setCommandListener(this);
				midlet.getDisplay().setCurrent(alarmForm);
			}

			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				handleTimeKey(-6);
			}
			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {

				handleTimeKey(-7);

			}

			break;
		case 6:

			System.out.println("ring tone menu");

			// The band at y 192 to 232 acts as the Play/Stop option for the checked tone, and the
			// band at y 238 to 278 acts as Done.
			if (x > 0 && x < getWidth() && y > 192 && y < 232) {
				for (int loop = 0; loop < ringtoneList.getCount(); loop++) {
					if (((CheckItem) ringtoneList.getItem(loop)).isChecked()) {
						ringtoneIndex = loop;
						break;

					}
				}
				MenuItem item = ringtoneList.leftMenu.getChildAt(1);
				if (item.getText() == UiStrings.playText) {
					playMusic(ringtoneIndex);

					item.setText(UiStrings.stopText);
				} else if (item.getText() == UiStrings.stopText) {
					stopMusic();
					item.setText(UiStrings.playText);
				}
			}
			if (x > 0 && x < getWidth() && y > 238 && y < 278) {

				for (int loop = 0; loop < ringtoneList.getCount(); loop++) {
					if (((CheckItem) ringtoneList.getItem(loop)).isChecked()) {
						ringtoneIndex = loop;
						break;
					}
				}
				alarms[selectedAlarm].setRingtone(ringtoneIndex);
				setScreen((byte) 4, false);
				stopMusic();
				MenuItem item = ringtoneList.leftMenu.getChildAt(1);
				item.setText(UiStrings.playText);

			}

			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				ringtoneList.handleKey(-6);
			}

			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {

				ringtoneList.navigate(-7);
				setScreen((byte) 4, false);
				stopMusic();
			}
			break;
		case 7:

			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {

				// lastKey is replayed into the list before the checks are read, so the repeat
				// choice follows the last physical key as well as the tap.
				repeatList.handleKey(lastKey);

				for (int loop = 0; loop < repeatList.getCount(); loop++) {
					if (((CheckItem) repeatList.getItem(loop)).isChecked()) {
						repeatIndex = loop;
						break;
					}
				}
				alarms[selectedAlarm].setOccurrence(repeatIndex);
				alarms[selectedAlarm].setOccurrenceText((((CheckItem) repeatList
						.getItem(repeatIndex))).getLabel());

				if (repeatIndex == 2) {
					setScreen((byte) 16, false);

				} else {
					setScreen((byte) 4, false);

				}
				break;

			}

			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {

				repeatList.navigate(-7);
				setScreen((byte) 4, false);

			}

			break;

		case 8:

			// Each band opens its settings row directly on release, without using the cursor.
			if (x > 0 && x < getWidth() && y > 40 && y < 100) {
				showInfoScreen();
			}
			if (x > 0 && x < getWidth() && y > 100 && y < 160) {

				setScreen((byte) 9, false);

			}
			if (x > 0 && x < getWidth() && y > 160 && y < 220) {

				setScreen((byte) 10, false);

			}

			if (x > 0 && x < getWidth() && y > 220 && y < 280) {

				setScreen((byte) 12, false);

			}
			// softkey pressed for exit for menu
			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				settingsList.navigate(-7);
				saveSettings();
				setScreen((byte) 2, false);

			}
			break;

		case 9:

			if (x > 0 && x < getWidth() && y > 40 && y < 98) {
				clockTypeList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 98 && y < 155) {
				clockTypeList.navigate(-5);

			}

			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				// Left soft applies the checked type and returns to settings. The value is saved
				// only when settings is left.
				clockTypeList.navigate(-6);
				for (int loop = 0; loop < clockTypeList.getCount(); loop++) {
					if (((CheckItem) clockTypeList.getItem(loop)).isChecked()) {
						clockType = loop;
						break;

					}
				}

				setScreen((byte) 8,

				false);

			}

			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				clockTypeList.navigate(-7);
				setScreen((byte) 8, false);

			}

			break;
		case 10:

			if (x > 0 && x < getWidth() && y > 40 && y < 97) {
				fontColorList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 97 && y < 153) {
				fontColorList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 153 && y < 200) {
				fontColorList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 200 && y < 255) {
				fontColorList.navigate(-5);

			}
			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				fontColorList.navigate(-6);
				for (int loop = 0; loop < fontColorList.getCount(); loop++) {
					if (((CheckItem) fontColorList.getItem(loop)).isChecked()) {
						fontColorIndex = loop;
						System.out.println("fgcolor_value : " + fontColorIndex);
						break;

					}
				}
				setScreen((byte) 8, false);
			}

			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				fontColorList.navigate(-7);
				setScreen((byte) 8, false);

			}

			break;

		case 12:
			System.out.println("SPEAK MENU");
			if (x > 0 && x < getWidth() && y > 40 && y < 97) {
				speakList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 97 && y < 153) {
				speakList.navigate(-5);

			}
			if (x > 0 && x < getWidth() && y > 153 && y < 201) {
				speakList.navigate(-5);

			}
			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				speakList.navigate(-6);
				for (int loop = 0; loop < speakList.getCount(); loop++) {
					if (((CheckItem) speakList.getItem(loop)).isChecked()) {
						speakIndex = loop;
						break;

					}
				}
				setScreen((byte) 8, false);
			}

			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				setScreen((byte) 8, false);

			}
			break;
		case 16:
			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				// dragging is cleared on both soft keys, so the next visit maps taps to days 0 to
				// 3 again.
				dragging = false;

				CheckItem check = (CheckItem) dayList.getItem(dayList.cursor);
				alarms[selectedAlarm].setOccurrenceText(check.getLabel());

				dayIndex = dayList.cursor;
				alarms[selectedAlarm].setDay(dayIndex + 1);
				setScreen((byte) 4, false);
			} else if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				dragging = false;
				dayList.navigate(-7);
				setScreen((byte) 4, true);

			}

			break;
		case 15:
			System.out.println("AM    PM           SCREEN");

			if (x >= 0 && x <= softKeyWidth
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				// The list handles the left soft key, then lastKey is replayed before the check is
				// read. After that it follows the same duplicate-time rule and storing steps as
				// the -6 key on this screen.
				ampmList.navigate(-6);

				try {

					ampmList.navigate(lastKey);

					for (int loop = 0; loop < ampmList.getCount(); loop++) {
						if (((CheckItem) ampmList.getItem(loop)).isChecked()) {
							ampmIndex = loop;
							break;
						}
					}

					// Refuse a time that another alarm already uses.
					for (int loop = 0; loop < 3; loop++) {

						if (loop != selectedAlarm) {
							if (alarms[loop] != null
									&& alarms[loop].getTime() != null) {
								if (alarmTime.toString().equals(
										alarms[loop].getTime().toString())) {

									if (ampmIndex == alarms[loop].getAmPm()) {
										Alert alert = new Alert("",
												UiStrings.alarmExistsMessage, null,
												AlertType.ERROR);
										midlet.getDisplay().setCurrent(alert);
										return;
									}

								}
							}
						}
					}

					alarms[selectedAlarm].setTime(alarmTime);

					alarms[selectedAlarm].setAmPm(ampmIndex);

					setScreen((byte) 4, false);

				} catch (RuntimeException e) {
					Alert alert = new Alert("", "EXception=", null, AlertType.ERROR);
					midlet.getDisplay().setCurrent(alert);

				}

			}

			if (x > getWidth() - softKeyWidth && x < getWidth()
					&& y >= getHeight() - softKeyHeight && y <= getHeight()) {
				ampmList.navigate(-7);
				setScreen((byte) 5, false);

			}

			break;
		}
		repaint();

	}

	/**
	 * On the day list, a finger moving up (smaller y) scrolls down and sets dragging, and moving
	 * down scrolls up and clears it. lastPointerY is updated only by presses, so the direction is
	 * relative to where the touch began.
	 */
	public final void pointerDragged(int x, int y) {

		switch (screenState) {
		case 16:
			if (lastPointerY > y) {
				dragging = true;
				dayList.navigate(-2);// scroll down

			}

			else if (lastPointerY < y) {

				dragging = false;
				dayList.navigate(-1);// scroll up

			}

			break;
		}
		repaint();

	}

	public final void commandAction(Command command, Displayable d) {

		// Rebuilds alarmTime from the two fields, padding each to two digits. For example, hour
		// "7" and an empty minute give "07:00". The time-entry screen then shows it, and OK
		// validates it.
		if (command == doneCommand) {

			alarmTime.delete(0, 5);

			if (hourField.getString().length() == 0) {
				alarmTime.append("00");
			} else if (hourField.getString().length() == 1) {
				alarmTime.append("0");
				alarmTime.append(hourField.getString());
			} else {
				alarmTime.append(hourField.getString());
			}
			alarmTime.append(":");
			if (minuteField.getString().length() == 0) {
				alarmTime.append("00");
			} else if (minuteField.getString().length() == 1) {
				alarmTime.append("0");
				alarmTime.append(minuteField.getString());
			} else {
				alarmTime.append(minuteField.getString());
			}

			midlet.getDisplay().setCurrent(this);

		}

		// If back was pressed return to main screen.
		else if (command == backCommand) {

			midlet.getDisplay().setCurrent(this);
		}
	}

	/**
	 * Tick counter for tickIdle, wrapping after 60.
	 */
	private int idleTicks;

	// Called once per tick; refreshes the ad engine every 60 ticks.
	final void tickIdle() {

		idleTicks++;
		// Every 60th call refreshes the banner engine. At one call per second that is about once a
		// minute.
		if (idleTicks == 60) {
			GameEngine.refresh();

			idleTicks = 0;
		}

	}

	protected final void showNotify() {
		// Creates a timer only when none exists, so repeated show events do not stack timers. The
		// first ReminderTask run comes after 100 ms and then every second.
		if (idleTimer == null) {
			idleTimer = new Timer();
			idleTimer.schedule(new ReminderTask(this), 100, 1000);

		}
	}

	protected final void hideNotify() {

		// Leaving the canvas on the ringtone screen stops the preview and falls back to the alarm
		// menu.
		if (screenState == 6) {

			stopMusic();
			setScreen((byte) 4, false);
		}
		// The announcer and idle timer are stopped and dropped. restartWorker and showNotify
		// create new ones when needed.
		if (worker != null) {
			worker.stop();
			worker = null;
		}

		if (idleTimer != null) {
			idleTimer.cancel();
			idleTimer = null;
		}

	}

}
