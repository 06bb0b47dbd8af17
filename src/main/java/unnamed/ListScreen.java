package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import engine.ui.Theme;

/**
 * {@code ListScreen} stores and manages the menu UI state, including:
 *
 * <ul>
 *   <li>The list of {@link ScreenItem} children</li>
 *   <li>Current cursor position and scrolling window</li>
 *   <li>Pop‑up messages</li>
 *   <li>The soft key menus</li>
 * </ul>
 *
 * <p>Rendering uses an optional background image, message panel, and directional
 * arrow overlays. Navigation can move the cursor past the list edges when
 * the {@link GameEngine} banners allow it.</p>
 */
public final class ListScreen
{
	/**
	 * The items shown in the list
	 */
	private Vector items = new Vector(5);

	/**
	 * The background image for the drawing buffer.
	 */
	private Image background = null;

	/** Currently selected item index. */
	public int cursor = 0;

	/**
	 * The size of the visible window
	 */
	private int visibleLimit = 0;

	
	/**
	 * A flag which indicates whether or not a message is shown
	 */
	private boolean messageShown = false;

	/**
	 * The text of the message
	 */
	private String message;

	/**
	 * The index of the first component at the top of the
	 * visible screen
	 */
	private int topIndex = 0;

	/**
	 * The index of the last component at the bottom of
	 * the visible screen
	 */
	private int bottomIndex = 0;

	private int scrollStep = 0;

	
	MenuItem leftMenu;

	
	/** The menu item positioned on the right soft key. */
	private MenuItem rightMenu;
	
	private boolean pendingClose;

	public ListScreen(AppAssets assets, Image background)
	{
		// The background field is always null after construction, so paint never draws an image.
		this.background = null;
	}

	/**
	 * Draws the screen
	 * 
	 * @param g The graphics object onto which the 
	 * screen is drawn
	 */
	public final void paint(Graphics g)
	{
	
		if(background!=null){

		g.drawImage(background, 0, 0, 0);
		}

		if (messageShown)
		{
			System.out.println(" Hello If");

			// Items are drawn first so the message panel covers them.
			drawItems(g);

			g.setColor(255, 255, 255);
			// The panel is 106 px tall starting 130 px above the bottom, leaving a 24 px strip for
			// the OK label.
			g.fillRect(0,
				   Theme.screenHeight - 130,
				   Theme.screenWidth,
				   106);
		
			int textY = Theme.screenHeight - 130 + 1;
			
			g.setColor(0);
			g.setFont(AppAssets.fontPlainLarge);
			g.drawString(UiStrings.alertTitle, 2, textY, 0);
			

			g.drawLine(2,
				 textY + AppAssets.fontPlainLarge.getHeight(),
				 Theme.screenWidth,
				 textY + AppAssets.fontPlainLarge.getHeight());

			// Moves below the title separator with a 5 px gap.
			textY += AppAssets.fontPlainLarge.getHeight() + 5;

			g.setColor(0);

			int i;
			int j = 0;
			
			g.setFont(AppAssets.fontLarge);
			
			// Each '&' in the message starts a new line
			while ((i = this.message.indexOf('&', j)) != -1)
			{
				g.drawString(this.message.substring(j, i), 2, textY, 0);
				textY += AppAssets.fontPlainLarge.getHeight();
				j = i + 1;
			}

			g.drawString(this.message.substring(j, this.message.length()), 2, textY, 0);
			textY += AppAssets.fontPlainLarge.getHeight();
			
			g.setFont(AppAssets.fontPlainLarge);
			Theme.drawText(g, UiStrings.okText, 1, Theme.screenHeight - 12 - g.getFont().getHeight() / 2);
		} else
		{
			drawItems(g);
			if (this.leftMenu != null)
			{
				this.leftMenu.paint(g);
			}
			// The right menu is hidden while the left menu is open, since the open menu shows its
			// own cancel label on the right.
			if (this.rightMenu != null && (this.leftMenu == null || !this.leftMenu.isOpened()))
			{
				this.rightMenu.paint(g);
			}
		}
	}

	private void drawItems(Graphics g)
	{
		if (items.size() == 0)
			return;

		// Paints only the window topIndex..bottomIndex, inclusive. bottomIndex comes from
		// setVisibleLimit.
		for (int i = topIndex; i <= bottomIndex; i++)
		{
			ScreenItem m = (ScreenItem) items.elementAt(i);

			if(i==cursor){
			m.setSelected(true);
			}
			else{
				 m.setSelected(false);
			}
			m.paint(g);
		}
		// Draw the Down Arrow
		if (items.size() > visibleLimit && cursor < items.size() - 1)
		{
			g.drawImage(AppAssets.arrowDown,
					Theme.screenWidth / 2 - AppAssets.arrowDown.getWidth(),
					Theme.screenHeight - 25 + AppAssets.arrowDown.getHeight() + 4 + 3,
					0);
		}

		// Draw the Top Arrow while the window is scrolled down
		if (items.size() > visibleLimit && topIndex > 0)
		{
			g.drawImage(AppAssets.arrowUp,
					Theme.screenWidth / 2 - AppAssets.arrowUp.getWidth(),
					Theme.screenHeight - 25 + 4,
					0);
		}
	}

	/**
	 * Dismisses a shown message, otherwise passes the key
	 * to the left soft key menu
	 * 
	 * @param key The key code
	 * @return The activated menu item, or null
	 */
	public final MenuItem handleKey(int key)
	{	
		if (this.messageShown)
		{
			// The key that dismisses a message is consumed and is not passed to the menu.
			this.messageShown = false;
			pendingClose = false;
			return null;
		}
		return this.leftMenu.handleKey(key);
	}

	/**
	 * Handles list navigation and item activation keys
	 * 
	 * @param key The key code
	 */
	public final void navigate(int key)
	{
		// Navigation is ignored while a message is shown.
		if (this.messageShown)
			return;
		if (items.size() <= 0)
		{
			return;
		}

		if (messageShown)
		{
			messageShown = false;
			return;
		}

		switch (key)
		{
			// Down
			case -2:
			
				if (GameEngine.hasAds())
				{
					if (cursor < items.size() - 1)
					{
						cursor++;
						GameEngine.setBottomFocused(false);
						GameEngine.setTopFocused(false);
					}
					else if (cursor == items.size() - 1)
					{
						// Past the last item the focus may move below the list
						if (GameEngine.hasBottomAd())
						{
							GameEngine.setBottomFocused(true);
							GameEngine.setTopFocused(false);
							// A cursor equal to size marks focus below the list. The range check
							// below keeps it from reaching elementAt.
							cursor = items.size();
						}
						else
						{
							GameEngine.setBottomFocused(false);
							GameEngine.setTopFocused(false);
							cursor = items.size() - 1;
						}
					}

					if (cursor >= 0 && cursor < items.size())
					{
						ScreenItem current = (ScreenItem) items.elementAt(cursor);

						// getIndex is the row within the window. Reaching visibleLimit is one past
						// the bottom row, so the window slides and every row index drops by one.
						if (current.getIndex() == visibleLimit && topIndex + visibleLimit < items.size())
						{
							topIndex++;
							bottomIndex++;

							for (int i = 0; i < items.size(); i++)
							{
								ScreenItem item = (ScreenItem) items.elementAt(i);

								item.setIndex(item.getIndex() - 1);
							}
						}
					}
					break;
				}
				   
					if (cursor < items.size() - 1)
						cursor++;
					
					ScreenItem current = (ScreenItem) items.elementAt(cursor);

					if (current.getIndex() == visibleLimit)
					{
						if (topIndex + visibleLimit < items.size())
						{
							topIndex++;
							bottomIndex++;

							for (int i = 0; i < items.size(); i++)
							{
								ScreenItem item = (ScreenItem) items.elementAt(i);

								item.setIndex(item.getIndex() - 1);
							}
						}
					}
				
			

				break;

			// Up
			case -1:
			
				if (GameEngine.hasAds())
				{
					// The window scrolls before the cursor moves, when the cursor sits on the top
					// row.
					if (cursor >= 0 && cursor < items.size() && topIndex > 0 && cursor == topIndex)
					{
						topIndex--;
						this.bottomIndex--;

						for (int i = 0; i < items.size(); i++)
						{
							ScreenItem item = (ScreenItem) items.elementAt(i);

							item.setIndex(item.getIndex() + 1);
						}
					}

					if (cursor > 0)
					{
						cursor--;
						GameEngine.setBottomFocused(false);
						GameEngine.setTopFocused(false);
						return;
					}

					if (cursor == 0)
					{
						// Before the first item the focus may move above the list
						if (GameEngine.hasTopAd())
						{
							GameEngine.setTopFocused(true);
							GameEngine.setBottomFocused(false);
							// A cursor of -1 marks focus above the list, and no item is
							// highlighted.
							cursor = -1;
							return;
						}
						GameEngine.setTopFocused(false);
						GameEngine.setBottomFocused(false);
						cursor = 0;
						return;
					}
					break;
				}

					if (topIndex > 0)
					{
						// Scroll up
						if (cursor == topIndex)
						{
							topIndex--;
							this.bottomIndex--;

							for (int i = 0; i < items.size(); i++)
							{
								ScreenItem item = (ScreenItem) items.elementAt(i);

								item.setIndex(item.getIndex() + 1);

							}
						}

					}

					if (cursor > 0)
						cursor--;
				
				break;

			// Fire
			case -5:
				// Requires the cursor to be within 0..size-1.
				ScreenItem selected = (ScreenItem) items.elementAt(cursor);
				if (selected.getKind() == ScreenItem.ITEM_CHECK)
				{
					// Check items behave as a single-choice group: clear all, then check the current one.
					for (int i = 0; i < items.size(); i++)
					{
						// Every item is cast, so a list holding a check item must hold only
						// CheckItems.
						CheckItem ci = (CheckItem) items.elementAt(i);
						ci.setChecked(false);
					}
					CheckItem cur = (CheckItem) items.elementAt(cursor);
					cur.setChecked(true);
				}
				else
				{
					selected.activate();
				}
				break;
		}
	}

	public final void addItem(ScreenItem item)
	{
		items.addElement(item);
	}

	public final ScreenItem getItem(int index)
	{
		return (ScreenItem) items.elementAt(index);
	}

	public final int getCount()
	{
		return this.items.size();
	}

	/**
	 * Sets the maximum number of items that can
	 * be visible at any given time on the canvas
	 * 
	 * @param limit The number of visible items
	 */
	public final void setVisibleLimit(int limit)
	{
		
		// bottomIndex = min(size, limit) - 1, so 7 items with a limit of 4 give 3. Items added
		// afterwards do not update it.
		visibleLimit = limit;
		if (items.size() <= visibleLimit)
			bottomIndex = items.size() - 1;
		else
			bottomIndex = visibleLimit - 1;
	}

	public final void hideMessage(String message, boolean delay)
	{
		messageShown = false;
		this.message = null;

	}

	/**
	 * This method determines whether or not the screen is
	 * displaying a message
	 * 
	 * @return A boolean value indicating if a
	 * message is being displayed
	 */
	public final boolean isMessageShown()
	{
		return this.messageShown;
	}

	/**
	 * True while the left soft key menu is opened
	 */
	public final boolean isOpen()
	{
		return this.leftMenu.isOpened();
	}

	/**
	 * Returns the menu of the left (-6) or right (-7) soft key
	 */
	public final MenuItem getSoftKey(byte key)
	{
		return key == -6 ? this.leftMenu : this.rightMenu;
	}

	/**
	 * Sets the menu of the left (-6) or right (-7) soft key
	 */
	public final void setSoftKey(MenuItem item, byte key)
	{
		// These match the soft key codes MenuItem uses. Any other key value is ignored.
		if (key == -6)
		{
			this.leftMenu = item;
		} else if (key == -7)
		{
			this.rightMenu = item;
		}
	}
}
