package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import engine.ui.Theme;

/**
 * Represents a menu item in a menu system.
 *
 */
public final class MenuItem {

	/** Optional child items (sub-menu structure). */
	private Vector children;

	/** Displayed label of this menu item. */
	private String text;

	/** Kind of item (-7=right soft key, -6=left soft key, 1=first-level entry, above 1=nested entry). */
	private int kind;

	/** Display order index. */
	private int order;

	/** Whether this item is currently selected. */
	private boolean selected;

	/** Indicates whether this item has a sub-menu. */
	private boolean hasChildren = false;

	/** Indicates if this item is currently opened (expanded sub-menu). */
	private boolean opened = false;

	/** Set while the left soft key shows the select/cancel labels of an opened menu. */
	public static boolean softKeysShown = false;

	/** Currently selected child index. */
	private int selectedIndex = 0;

	/** Index of first visible child in a scrolled list. */
	private int firstVisible = 0;

	/** End index (exclusive) of the visible children. */
	private int visibleCount = 0;

	/** Maximum number of visible items before scrolling is needed. */
	private int maxVisible = 4;

	/** Number of child rows revealed so far while the sub-menu opens. */
	private int scrollOffset = 0;

	/** Current Y-position of this item, set by its parent when drawn. */
	private int yPos = 0;

	/** Default row height for single-level items. */
	private int rowHeight = 45;

	/**
	 * Constructs a MenuItem with the given label, kind, and order.
	 *
	 * @param label Label text.
	 * @param kind  Kind (see field comments).
	 * @param order Display order.
	 */
	public MenuItem(String label, int kind, int order) {
		// Kind and order are fixed here; order can later be shifted by the parent's layout and
		// scrolling.
		this.text = label;
		this.kind = kind;
		this.order = order;
	}

	/**
	 * Draws the menu item onto the given graphics context.
	 *
	 * @param g Graphics object.
	 */
	public final void paint(Graphics g) {
		// Common paint for all kinds
		int x = 0;
		int y = 0;

		// Check the "kind" to handle the various menu item types
		switch (kind) {
			// Right soft key
			case -7: {
				g.setColor(0);
				g.setFont(AppAssets.fontPlainLarge);
				// Right soft key label sits 50 px from the right edge, centred on a line 12 px
				// above the bottom.
				Theme.drawText(g, text, Theme.screenWidth - 50, Theme.screenHeight - 12 - g.getFont().getHeight() / 2);
				break;
			}
			// Left soft key
			case -6: {
				g.setColor(0);
				g.setFont(AppAssets.fontPlainLarge);
				// If opened, we display "Select"/"Cancel" instead
				if (opened) {
					// Static, so it reflects whichever left soft key item painted last.
					softKeysShown = true;
					Theme.drawText(g, UiStrings.selectText, 1, Theme.screenHeight - 12 - g.getFont().getHeight() / 2);
					Theme.drawText(g, UiStrings.cancelText, Theme.screenWidth - 70, Theme.screenHeight - 12 - g.getFont().getHeight() / 2);
				} else {
					softKeysShown = false;
					Theme.drawText(g, text, 1, Theme.screenHeight - 12 - g.getFont().getHeight() / 2);
				}
				break;
			}
			// Regular items
			default: {
				// Set text color
				g.setColor(0);
				g.setFont(AppAssets.fontPlainLarge);

				// Base Y: bottom area
				y = Theme.screenHeight - 25;

				// Nested entries are drawn in the right-hand column at the position set by their parent
				if (kind > 1) {
					x = Theme.screenWidth - 120;
					y = this.yPos;
				}

				// Adjust Y according to .order
				y = y - order * rowHeight;

				// If selected, draw highlight background
				if (selected) {
					Theme.paintBar(g, 1, x + 2, y);
				}

				// Items with a sub-menu show a right arrow image
				if (hasChildren) {
					// Centres the arrow in the 45 px row: (45 - image height) / 2.
					g.drawImage(AppAssets.arrowRight, Theme.screenWidth - 15, y + (rowHeight - AppAssets.arrowRight.getHeight()) / 2, 0);
				}

				// Draw the item text
				if (selected) {
					g.setColor(0xFFFFFF);
				} else {
					g.setColor(0);
				}
				Theme.drawText(g, text, x + 5, y + (rowHeight - g.getFont().getHeight()) / 2);
				break;
			}
		}

		// If this item has children and is opened, draw them as well
		if (!hasChildren || !opened) {
			return;
		}

		// Reveal one more row per frame, up to the number of visible rows
		if (children.size() < maxVisible) {
			scrollOffset++;
			if (scrollOffset > children.size()) {
				scrollOffset = children.size();
			}
		} else {
			scrollOffset++;
			if (scrollOffset > maxVisible) {
				scrollOffset = maxVisible;
			}
		}

		int baseY = Theme.screenHeight - 25;
		int baseX = 0;
		// Height of the revealed part, for example 3 rows * 45 = 135 px.
		int subHeight = scrollOffset * rowHeight;

		// First-level children stack upwards from the bottom; nested ones open in the right-hand column
		MenuItem first = ((MenuItem) children.elementAt(0));
		// The layout follows the first child's kind. elementAt(0) is reached only with hasChildren
		// set, which addChild sets together with adding a child.
		if (first.kind == 1) {
			baseY -= subHeight;
		} else {
			baseX = Theme.screenWidth - 120;
			// A nested sub-menu starts level with this item's own row.
			baseY -= order * rowHeight;
		}

		// Fill background of the sub-menu area (white)
		g.setColor(0xFFFFFF);
		g.fillRect(baseX, baseY - 2, Theme.screenWidth - baseX, subHeight + 2);

		// Black outline
		g.setColor(0x000000);
		g.drawRect(baseX, baseY - 2, Theme.screenWidth - baseX, subHeight + 2);

		// Draw each child item from first visible up to visibleCount
		for (int i = firstVisible; i < visibleCount; i++) {
			MenuItem mi = (MenuItem) children.elementAt(i);
			// Store the item's pixel Y for use when it is drawn
			mi.yPos = baseY + subHeight;

			// Only mark selected if i == selectedIndex
			mi.selected = (i == selectedIndex);

			// Paint child if within scrollOffset
			if (mi.order <= scrollOffset) {
				mi.paint(g);
			}
		}
	}

	/**
	 * Handles key events (Up, Down, Left, Right, Select, etc.).
	 *
	 * @param keyCode Key event code.
	 * @return If a leaf item is activated, returns that MenuItem, else null.
	 */
	public final MenuItem handleKey(int keyCode) {
		int index;
		MenuItem child;

		switch (keyCode) {
			//---------------
			// Right soft key
			//---------------
			case -7: {
				// If we have children and are opened, forward to selected child
				if (hasChildren && opened) {
					child = (MenuItem) children.elementAt(selectedIndex);
					child.handleKey(keyCode);

					// Orders are reset to 1..n before layout(), because layout subtracts
					// firstVisible from the current orders.
					this.close(false);
					for (index = 0; index < children.size(); index++) {
						child = ((MenuItem) children.elementAt(index));
						child.order = index + 1;
					}
					this.layout();
					return null;
				}
				break;
			}
			//--------------
			// Left soft key / Fire
			//--------------
			case -6:
			case -5: {
				// The first press opens the sub-menu and a later press goes to the selected child.
				if (hasChildren && !opened) {
					opened = true;
				} else if (hasChildren && opened) {
					child = ((MenuItem) children.elementAt(selectedIndex));
					MenuItem subResult = child.handleKey(keyCode);
					// Null means the child consumed the key. A non-null leaf travels upward and
					// this menu closes.
					if (subResult == null) {
						// If child is a folder, it may be opening its own children
						return null;
					}
					// Otherwise we have a "leaf" => return it
					this.close(false);
					return subResult;
				} else {
					// An item without children is a leaf and returns itself to the caller.
					return this;
				}
				break;
			}
			//------
			// Opens the sub-menu or forwards to the selected child
			//------
			case -4: {
				if (hasChildren && !opened) {
					opened = true;
				} else if (hasChildren && opened) {
					child = (MenuItem) children.elementAt(selectedIndex);
					child.handleKey(keyCode);
				}

				break;
			}
			//------
			// Forwards to the selected child and closes when it returns an item
			//------
			case -3: {
				if (hasChildren && opened) {
					child = (MenuItem) children.elementAt(selectedIndex);
					if (child.handleKey(keyCode) != null) {
						this.close(false);
					}
					break;
				}
				return this;
			}
			//------
			// Up
			//------
			case -1: {
				// If child is opened and has sub-children, pass the event down
				if (hasChildren && opened) {
					child = (MenuItem) children.elementAt(selectedIndex);
					if (child.hasChildren && child.opened) {
						child.handleKey(keyCode);
						return null;
					}
				}

				// Move up
				if (selectedIndex < children.size() - 1) {
					selectedIndex++;
				}
				MenuItem subItem = (MenuItem) children.elementAt(selectedIndex);

				// If we need to scroll
				if (firstVisible < children.size() - maxVisible) {
					// An order of maxVisible + 1 (5 with maxVisible 4) is above the window, so
					// every order drops by one and the window slides.
					if ((subItem.order - 1) == maxVisible) {
						firstVisible++;
						visibleCount++;

						// Adjust order
						for (index = 0; index < children.size(); index++) {
							child = ((MenuItem) children.elementAt(index));
							child.order = (child.order - 1);
						}
					}
				}
				break;
			}
			//------
			// Down
			//------
			case -2: {
				// If child is opened and has sub-children, pass the event down
				if (hasChildren && opened) {
					child = (MenuItem) children.elementAt(selectedIndex);
					if (child.hasChildren && child.opened) {
						child.handleKey(keyCode);
						return null;
					}
				}

				// Move down
				if (selectedIndex > 0) {
					selectedIndex--;
				}
				child = (MenuItem) children.elementAt(selectedIndex);

				// If we need to scroll
				if (firstVisible > 0) {
					// Order 0 is below the window, so every order rises by one.
					if (child.order == 0) {
						firstVisible--;
						visibleCount--;

						// Adjust order
						for (index = 0; index < children.size(); index++) {
							child = ((MenuItem) children.elementAt(index));
							child.order = (child.order + 1);
						}
					}
				}
				break;
			}
		}

		return null;
	}

	/**
	 * Sets the label text of this item.
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the label text of this item.
	 */
	public final String getText() {
		return this.text;
	}

	/**
	 * Adds a child item to this menu item and marks it as having a sub-menu.
	 */
	public final void addChild(MenuItem item) {
		if (this.children == null) {
			this.children = new Vector(5);
		}
		this.hasChildren = true;
		this.children.addElement(item);

		// Capped at maxVisible, so 6 children give 4.
		this.visibleCount = this.children.size();
		if (this.children.size() > this.maxVisible) {
			this.visibleCount = this.maxVisible;
		}

		// Selection starts on the highest visible row.
		this.selectedIndex = this.visibleCount - 1;
	}

	/**
	 * Lays out the sub-children, adjusting .order so they appear in correct position.
	 */
	public final void layout() {
		this.visibleCount = this.children.size();
		if (this.children.size() > this.maxVisible) {
			// Shows the last maxVisible children. With 6 children firstVisible is 2, and orders
			// 1..6 become -1..4, so indices 2..5 occupy rows 1..4.
			this.firstVisible = (this.children.size() - this.maxVisible);
		} else {
			this.firstVisible = 0;
		}

		this.selectedIndex = this.visibleCount - 1;

		// Shift each child's .order by the number of scrolled-off children
		for (int i = 0; i < this.children.size(); i++) {
			MenuItem mi = (MenuItem) this.children.elementAt(i);
			mi.order = (mi.order - this.firstVisible);
		}
	}

	/**
	 * Returns the child at the index.
	 */
	public final MenuItem getChildAt(int index) {
		return (MenuItem) this.children.elementAt(index);
	}

	/**
	 * Returns true if this item is currently opened (expanded).
	 */
	public final boolean isOpened() {
		return this.opened;
	}

	/**
	 * Closes this item's sub-menu, resetting selection index and scroll offset.
	 */
	private void close(boolean animate) {
		// Resetting scrollOffset makes the next opening replay the row-by-row reveal.
		this.selectedIndex = this.visibleCount - 1;
		this.scrollOffset = 0;
		this.opened = false;
	}
}
