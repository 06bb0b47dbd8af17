/*
 * A form that asks whether to check for a newer version, naming AppController.appName in its text.
 * Yes clears the update info, resumes the app, and then shows an INFO alert with the fixed text
 * "No Update available", which stays until it is dismissed. No only resumes the app. The form
 * listens both to its own commands and to the alert's.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class UpdatePromptForm extends Form implements CommandListener {

    private Command yesCommand;
    private Command noCommand;
    private AppController midlet;
    private String promptTitle = "Check for New Version of";
    private String promptDetail = "and get Latest Updates and Fixes! \n \n Connect Now?";

    UpdatePromptForm(AppController midlet) {
        super("Recomendation");
        try {
            this.midlet = midlet;
            yesCommand = new Command("Yes", Command.OK, 5);
            noCommand = new Command("No", Command.CANCEL, 2);
            // The prompt reads promptTitle, then the app name in single quotes, then promptDetail,
            // each separated by a space.
            this.append(promptTitle + " '" + AppController.appName + "' " + promptDetail);
            this.addCommand(yesCommand);
            this.addCommand(noCommand);
            this.setCommandListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Dismissing the alert also reaches this method, with Alert.DISMISS_COMMAND. That is not
        // yesCommand, so it falls to the else branch and calls resumeApp again.
        if (command == yesCommand) {
            midlet.clearUpdateInfo();
            midlet.resumeApp();
            String message = "No Update available";
            String title = "";
            try {
                if (message == null) {
                    message = "serVer Responce is Null";
                }
                Alert alert = new Alert(title, message, null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                alert.addCommand(Alert.DISMISS_COMMAND);
                alert.setCommandListener(this);
                // The alert is handed over after resumeApp has run, and Alert.FOREVER keeps it up
                // until DISMISS is chosen.
                midlet.showScreen(alert);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            midlet.resumeApp();
        }
    }
}
