package chambers.tasks;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/**
 * The raid in progress as the tasks share it: the rooms of the scouted layout in path order, the
 * room the player stands in (AutoRoomsTask keeps it), its index, the room after it, and the gear
 * setups SetupRaidTask chose.
 */
public final class ChamberContext
{
    @Getter
    private static List<RaidRoom> rooms = new ArrayList<>();
    @Getter
    @Setter
    private static RaidRoom currentRoom;
    @Getter
    @Setter
    private static int roomIndex;
    @Getter
    @Setter
    private static RaidRoom nextRoom;
    @Getter
    @Setter
    private static EquipmentSetup rangeSetup;
    /** Magic gear, for Olm's right hand. */
    @Getter
    @Setter
    private static EquipmentSetup mageSetup;
    /** Melee gear, for Olm's left hand. */
    @Getter
    @Setter
    private static EquipmentSetup meleeSetup;
    /** The special attack weapon with its gear. */
    @Getter
    @Setter
    private static EquipmentSetup battleMageSetup;

    /** Starts over on a new layout: no room entered yet, no gear chosen. */
    public static void reset(List<RaidRoom> layout)
    {
        rooms = layout;
        currentRoom = null;
        nextRoom = null;
        roomIndex = 0;
        rangeSetup = null;
        mageSetup = null;
        meleeSetup = null;
        battleMageSetup = null;
    }
}
