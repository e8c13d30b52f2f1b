package chambers.tasks;

import net.runelite.api.Locatable;

/** What is in the room the player stands in, and the raid's state for the overlay. */
public class RaidTracker
{
    /** The kind of the player's room, null outside the rooms. */
    public RoomType getCurrentArea()
    {
        RaidRoom room = ChamberContext.getCurrentRoom();
        return room == null ? null : room.roomType;
    }

    /** In the player's room. */
    public boolean contains(Locatable locatable)
    {
        RaidRoom room = ChamberContext.getCurrentRoom();
        return room != null && room.containsLocatable(locatable);
    }

    public ChamberPhase getStatusLabel()
    {
        return RaidState.getProgress();
    }

    /** The room and its place on the path. */
    public String getStatusValue()
    {
        return getCurrentArea() + " " + (ChamberContext.getRoomIndex() + 1) + "/" + ChamberContext.getRooms().size();
    }
}
