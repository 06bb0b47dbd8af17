/*
 * Forwards LCDUI command events to the owning DeviceInfo's screen, acting only when the command
 * passed in is null and ignoring every other command.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class CommandHandler
implements CommandListener {
    private DeviceInfo owner;

    CommandHandler(DeviceInfo deviceInfo) {
        this.owner = deviceInfo;
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == null) {
            this.owner.screen.handleNullCommand();
        }
    }
}
