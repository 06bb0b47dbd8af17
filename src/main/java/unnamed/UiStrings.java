/*
 * Keeps all user-visible English text of the talking clock as public static String fields that
 * other classes read by name. The fields are not final, so any code may reassign one at run time,
 * and every later read anywhere then sees the new text. Nothing here formats or combines the
 * strings; they are plain constants grouped roughly by the screen or menu that uses them, with the
 * long help text at the end.
 */
package unnamed;

public final class UiStrings 
{
    public static String selectText = "Select";
    public static String cancelText = "Cancel";
    public static String alertTitle = "Alert";
    public static String okText = "OK";
    public static String pleaseWaitText = "Please wait...";
    public static String vocalTimeText = "Vocal Time";
    public static String alarmText = "Alarm";
    public static String settingsText = "Settings";
    public static String exitText = "Exit";
    public static String openText = "Open";
    public static String alarmExistsMessage = "Alarm already exists!";
    public static String doneText = "Done";
    public static String playText = "Play";
    public static String stopText = "Stop";
    public static String tickerOnText = "Ticker ON";
    public static String tickerOffText = "Ticker OFF";
    public static String optionsText = "Options";
    public static String alarmPlayingText = "Alarm Playing...";
    /**
     * There are three alarm slots, matching the three alarms described in the help text below.
     */
    public static String alarm1Text = "Alarm 1";
    public static String alarm2Text = "Alarm 2";
    public static String alarm3Text = "Alarm 3";
    public static String setTimeText = "Set Time";
    /**
     * The label ends with a space, so appending a number such as "2" gives "Ring Tone 2", the same
     * text as ringTone2Text.
     */
    public static String ringToneLabel = "Ring Tone ";
    public static String setRingToneText = "Set RingTone";
    public static String occurrenceText = "Occurrence";
    public static String resetText = "Reset";
    public static String setAlarmText = "SET ALARM";
    public static String hhmmHint = "HH:MM";
    public static String amText = "AM";
    public static String pmText = "PM";
    public static String timeFormat12HourText = "Time Format 12-Hour";
    /**
     * These three are the occurrence choices, and the seven day names that follow begin with
     * Sunday.
     */
    public static String onceText = "Once";
    public static String dailyText = "Daily";
    public static String weeklyText = "Weekly";
    public static String sundayText = "Sunday";
    public static String mondayText = "Monday";
    public static String tuesdayText = "Tuesday";
    public static String wednesdayText = "Wednesday";
    public static String thursdayText = "Thursday";
    public static String fridayText = "Friday";
    public static String saturdayText = "Saturday";
    public static String ringTone1Text = "Ring Tone 1";
    public static String ringTone2Text = "Ring Tone 2";
    public static String ringTone3Text = "Ring Tone 3";
    /**
     * The help text pairs Display with the Analog and Digital choices, Font color with the four
     * colour names, and Speak Time with the three hourly intervals below.
     */
    public static String displayText = "Display";
    public static String fontColorText = "Font color";
    public static String speakTimeText = "Speak Time";
    public static String analogText = "Analog";
    public static String digitalText = "Digital";
    public static String blackText = "Black";
    public static String blueText = "Blue";
    public static String redText = "Red";
    public static String greenText = "Green";
    public static String every1HourText = "Every 1 hour";
    public static String every2HourText = "Every 2 hour";
    public static String every3HourText = "Every 3 hour";
    public static String installText = "Install";
    public static String invalidTimeText = "Invalid Time";
    public static String incorrectTimeFormatMessage = "Incorrect Time Format - Try Again!";
    public static String enterValidTimeMessage = "Enter Valid Time";
    public static String appName = "TalkingClock";
    public static String setCurrentTimeMessage = "Set Current Time.";
    /**
     * The prompts show the accepted ranges, 01 to 12 for the hour and 0 to 59 for the minute,
     * which fits the AM and PM texts above.
     */
    public static String hourPromptText = "Hour(HH 01-12)";
    public static String minutePromptText = "Minute(HH 0-59)";
    public static String selectOneText = "Select One";
    /**
     * There are three player error messages, one each for creating, starting and stopping a
     * player.
     */
    public static String playerStartErrorMessage = "Error during starting player";
    public static String playerCreateErrorMessage = "Error during player creation";
    public static String playerStopErrorMessage = "Error while stoping player";
    public static String helpText = "A clock which speaks the time.You can even set Talking Alarms with Talking Clock. #    Features: #    a)Auto-play of vocal time at set intervals - 1 Hour,2 Hour,3 Hour. #    b)Multiple Talking Alarms. #    c)Analog & Digital Dispay. #    1.) How to hear current time? #    Select Menu>Talking Clock>Options>Vocal Time #    2.)   How to set alarm? #    Select Menu>Talking Clock>Options>Alarm to #    view and set alarms. #    Select Alarm 1,Alarm 2 or Alarm 3. #    Option for Alarms #    Set Time \u2013AM/PM format. #    Set Ringtone \u2013 Select the Ring-tone to be set & played. #    Occurrence \u2013 Once,Daily,or Weekly #    Reset: Remove the selected alarms. #    3.)  How to edit Settings? #    Select Menu>Talking Clock>Options>Settings #    Options #    Display:  Set the Clock display format \u2013 Analog or Digital #    Font Color: Choose and set the font color used by the application. #    Speak Time: Auto-play intervals\u20131 Hour,2 Hour,& 3 Hour. #    Note: Sound Can-not be Play in Silent mode.     ";   
    public static String backText = "Back";

    /**
     * The constructor is package-private and empty; since every member is static, an instance
     * holds no state of its own.
     */
    UiStrings() 
    {
    }
}
