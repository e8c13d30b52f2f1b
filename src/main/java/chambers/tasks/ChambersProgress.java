package chambers.tasks;

import java.util.ArrayList;
import java.util.List;
import lombok.Value;
import net.runelite.api.coords.WorldPoint;

/**
 * A scouted raid: the origin of its start room, the path from room to room (char 0 the start, then
 * N, E, S or W for each next room, '#' where the path goes one floor down) and the kind of each room
 * on the path.
 */
@Value
public class ChambersProgress
{
    WorldPoint start;
    String path;
    List<RoomType> roomTypes;

    /** The room kinds, unknown combat rooms filled in from the rotations of combat rooms where they fit one. */
    public List<RoomType> getAreas()
    {
        RoomType[] combat = roomTypes.stream().filter(t -> t.getCategory() == RoomCategory.COMBAT).toArray(RoomType[]::new);
        RoomLayouts.resolveLayout(combat);
        List<RoomType> areas = new ArrayList<>(roomTypes);
        for (int i = 0, c = 0; i < areas.size(); i++)
        {
            if (areas.get(i).getCategory() == RoomCategory.COMBAT)
            {
                areas.set(i, combat[c++]);
            }
        }
        return areas;
    }

    /** Vespula's attack tile is only known in a room that is left through a wall, not at a floor's end. */
    public boolean canFightVespula()
    {
        int room = getAreas().indexOf(RoomType.VESPULA);
        return room >= 0 && room + 1 < path.length() && "NESW".indexOf(path.charAt(room + 1)) >= 0;
    }

    /** A room of this kind is still ahead: it lies at or after the player's room on the path. */
    public boolean isUnfinished(RoomType room)
    {
        return roomTypes.lastIndexOf(room) >= ChamberContext.getRoomIndex();
    }

    /** One letter a room by its category, then the rooms. */
    public String describe()
    {
        Layout layout = new Layout();
        for (int i = 0; i < roomTypes.size(); i++)
        {
            layout.addCell(new LayoutCell(i, roomTypes.get(i).getCategory().getSymbol()));
        }
        return layout.layoutChars() + " " + getAreas();
    }
}
