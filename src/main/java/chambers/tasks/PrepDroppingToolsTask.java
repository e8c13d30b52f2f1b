package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Prep Dropping Tools", priority = 21000, blocking = true)
public class PrepDroppingToolsTask extends SupplyChamberTask {

    @Inject
    protected PrepDroppingToolsTask(final SquireChambersPlugin plugin, final SquireChambersConfig config, final Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean executeStep() {
        if (countPrimaryItems() >= reserve && getSpareSlots() >= countSecondaryItems()) {
            // Item ids this task drops
            if (!Inventory.contains(20909, 20911, 20910, 5341, 952, 5343, 20801, 20800, 20907, 20908)) {
                return false;
            }
            Inventory.dropAll(20909, 20911, 20910, 5341, 952, 5343, 20801, 20800, 20907, 20908);
            return true;
        }
        return false;
    }
}
