package unnamed;

import engine.ui.ClockEngineMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Lets the user set the hour, minute and AM/PM of the shared ClockCanvas time; invalid entries
 * raise an alert and leave the time unchanged.
 */
public final class ClockSettingsForm extends Form
	implements CommandListener
{	
	private ClockEngineMidlet midlet;
	private ClockCanvas clock;
	
	private Command saveCommand = new Command(UiStrings.okText, Command.OK, 1);
	private Command cancelCommand = new Command(UiStrings.backText,Command.BACK,1);
	private TextField hoursField,minutesField;
	private ChoiceGroup ampmGroup;
	private StringItem hintItem;
	
	/**
	 * Creates a new ClockSettingsForm
	 * @param midlet ClockEngineMidlet
	 * @param clock ClockCanvas
	 */
	public ClockSettingsForm(ClockEngineMidlet midlet, ClockCanvas clock)
	{
		super(UiStrings.appName);
		
		// Save the ClockEngineMIDlet and ClockCanvas
		this.midlet = midlet;
		this.clock = clock;

		// Create the UI components
		this.hintItem = new StringItem(null, UiStrings.setCurrentTimeMessage);
		// Each field holds at most two characters and starts from the current clock value.
		this.hoursField = new TextField(UiStrings.hourPromptText, Integer.toString(ClockCanvas.hour), 2, TextField.NUMERIC);
		this.minutesField = new TextField(UiStrings.minutePromptText, Integer.toString(ClockCanvas.minute), 2, TextField.NUMERIC);
		this.ampmGroup = new ChoiceGroup(UiStrings.selectOneText, ChoiceGroup.EXCLUSIVE);
		this.ampmGroup.append(UiStrings.amText, null);
		this.ampmGroup.append(UiStrings.pmText, null);
		
		// Select the AM or PM (0 is AM)
		if(ClockCanvas.amPm==0)
			this.ampmGroup.setSelectedIndex(0, true);
		else
			this.ampmGroup.setSelectedIndex(1, true);
			
		// Add the UI components
		append(this.hintItem);
		append(this.hoursField);
		append(this.minutesField);
		append(this.ampmGroup);
		
		// Add the commands
		addCommand(this.saveCommand);
		addCommand(this.cancelCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable disp) {
		if(command==this.saveCommand) {
			// Save the UI setting to the ClockCanvas setting
			this.clock.setFullScreenMode(true);
			int hour;
			int minute;
			try {
				hour = Integer.parseInt(this.hoursField.getString());
				minute = Integer.parseInt(this.minutesField.getString());
			} catch (NumberFormatException e) {
				// Empty or unparsable input is reported as an invalid hour
				hour = 0;
				minute = 0;
			}
			
			// Hours are 1 to 12 because AM/PM is kept separately in amPm; a failed parse gives 0
			// and lands here.
			if(hour<1 || hour>12) {
				// If an invalid hour is entered
				final Alert alert = new Alert(UiStrings.invalidTimeText,
					UiStrings.incorrectTimeFormatMessage, null, AlertType.ERROR);
				alert.setTimeout(Alert.FOREVER);
				// The alert stays until dismissed, after which the form is shown again so the
				// entry can be corrected.
				this.midlet.getDisplay().setCurrent(alert);
			} else
				if(minute<0 || minute>59) {
					// If an invalid minute is entered
					final Alert alert = new Alert(UiStrings.invalidTimeText,
						UiStrings.enterValidTimeMessage, null, AlertType.ERROR);
					alert.setTimeout(Alert.FOREVER);
					this.midlet.getDisplay().setCurrent(alert);
				}	
				else {
					// Both strings parsed without error above, so parsing them again here cannot
					// throw.
					ClockCanvas.hour = Integer.parseInt(this.hoursField.getString());
					ClockCanvas.minute = Integer.parseInt(this.minutesField.getString());
					// Seconds restart at zero so the next tick begins counting the entered minute.
					ClockCanvas.second = 0;
					// AM is appended before PM, so the selected index equals amPm (0 AM, 1 PM).
					ClockCanvas.amPm = this.ampmGroup.getSelectedIndex();
					this.midlet.getDisplay().setCurrent(this.clock);
				}
		} else {
			// Return to the clock screen without saving
			this.clock.setFullScreenMode(true);
			this.midlet.getDisplay().setCurrent(this.clock);
		}
	}
}
