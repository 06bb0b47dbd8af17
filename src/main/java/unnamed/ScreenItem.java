package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * This represents the main elements or components that
 * make up a {@code ListScreen}
 *
 */
abstract class ScreenItem
{

	/**
	 * When the selected item reports this kind, ListScreen casts every item to CheckItem.
	 */
	public static final byte ITEM_CHECK = 5;

	ScreenItem()
	{
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	/**
	 * This method renders the component.
	 *  
	 * @param g A Graphics object provided by the enclosing
	 * {@code ListScreen} 
	 */
	public abstract void paint(Graphics g);

	/**
	 * This method fires off the code associated with the
	 * component
	 */
	public abstract void activate();

	/**
	 * This method sets whether the component is selected
	 * 
	 * @param flag A boolean value which indicates whether an
	 * element is selected (active)
	 */
	public abstract void setSelected(boolean flag);

	/**
	 * This method returns the type of a component e.g.
	 * {@link #ITEM_CHECK} for a check item
	 */
	public abstract byte getKind();

	/**
	 * This method sets the row position of a component
	 * within the visible window
	 */
	public abstract void setIndex(int i);

	/**
	 * This method returns the row position of a component
	 * within the visible window
	 */
	public abstract int getIndex();

	/**
	 * This method sets the string value of a text component
	 */
	public abstract void setLabel(String s);
}
