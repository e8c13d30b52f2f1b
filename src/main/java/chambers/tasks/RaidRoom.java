package chambers.tasks;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/**
 * Room layout:
 *  1. Origin is the lowest x and lowest y of the room.
 *  2. Each room covers a 32 x 32 area.
 */
public class RaidRoom
{
    public RaidRoom(RoomType roomType, WorldPoint origin, WorldPoint entrance, WorldPoint exit, char entryDir, char exitDir)
    {
        this.roomType = roomType;
        this.origin = origin;
        this.entrance = entrance;
        this.exit = exit;
        this.area = new WorldArea(origin, constants[0], constants[0]);
        this.status = RoomStatus.RAIDS_EMPTY;
        this.doorType = DoorType.fromDirections(entryDir, exitDir);
        this.entryDir = entryDir;
        this.exitDir = exitDir;
    }

    private static int[] constants;
    public RoomType roomType;
    public WorldPoint origin;
    public WorldPoint entrance;
    public WorldPoint exit;
    public WorldArea area;
    public RoomStatus status;
    public DoorType doorType;
    public ChamberRoom layout;
    public char entryDir;
    public char exitDir;

    static
    {
        RaidRoom.initConstants();
    }

    public static List<RaidRoom> buildRooms(final ChambersProgress progress)
    {
        List<RaidRoom> rooms = new ArrayList<RaidRoom>();
        List<WorldPoint> roomPoints = new ArrayList<WorldPoint>();

        //First: read the path chars and work out each room's origin point.
        WorldPoint start = progress.getStart();
        String path = progress.getPath();
        WorldPoint previousOrigin;
        WorldPoint nextOrigin;

        roomPoints.add(start);

        for(int i = constants[1]; lt(i, path.length()); i++)
        {
            char d = path.charAt(i);
            switch(d)
            {
                case 'E':
                    previousOrigin = roomPoints.get(i - constants[1]);
                    nextOrigin = previousOrigin.dx(constants[0]);
                    roomPoints.add(nextOrigin);
                    break;
                case 'W':
                    previousOrigin = roomPoints.get(i - constants[1]);
                    nextOrigin = previousOrigin.dx(constants[2]);
                    roomPoints.add(nextOrigin);
                    break;
                case 'N':
                    previousOrigin = roomPoints.get(i - constants[1]);
                    nextOrigin = previousOrigin.dy(constants[0]);
                    roomPoints.add(nextOrigin);
                    break;
                case 'S':
                    previousOrigin = roomPoints.get(i - constants[1]);
                    nextOrigin = previousOrigin.dy(constants[2]);
                    roomPoints.add(nextOrigin);
                    break;
                case '#':
                    previousOrigin = roomPoints.get(i - constants[1]);
                    nextOrigin = previousOrigin.dz(constants[3]);
                    roomPoints.add(nextOrigin);
                    break;
                default:
                    break;
            }
        }

        List<WorldPoint> realEntrances = new ArrayList<WorldPoint>();
        List<WorldPoint> realExits = new ArrayList<WorldPoint>();

        //Build entrance and exit points
        for(int i = constants[4]; lt(i, path.length()); i++)
        {
            WorldPoint realExit = new WorldPoint(constants[4], constants[4], constants[4]);
            char exitDir = (char)constants[5];
            if(lt(i + constants[1], path.length()))
            {
                exitDir = path.charAt(i + constants[1]);
                realExit = shiftPoint(exitDir, roomPoints.get(i));
            }
            realExits.add(realExit);

            WorldPoint realEntrance = new WorldPoint(constants[4], constants[4], constants[4]);
            char entryDir = (char)constants[5];
            if(isNonZero(i))
            {
                entryDir = path.charAt(i);
                realEntrance = reversePoint(entryDir, roomPoints.get(i));
            }
            realEntrances.add(realEntrance);

            RaidRoom newRoom = new RaidRoom(progress.getRoomTypes().get(i), roomPoints.get(i), realEntrances.get(i), realExits.get(i), entryDir, exitDir);
            if(notEquals(path.charAt(i), constants[6]))
            {
                newRoom.doorType = DoorType.fromDirections(entryDir, exitDir);
            }
            rooms.add(newRoom);
        }

        return rooms;
    }

    public boolean containsLocatable(Locatable locatable)
    {
        return this.area.contains(locatable);
    }

    public boolean containsPoint(WorldPoint point)
    {
        return this.area.contains(point);
    }

    private static boolean notEquals(int n, int n2)
    {
        return n != n2;
    }

    private static boolean lt(int n, int n2)
    {
        return n < n2;
    }

    public RoomStatus getStatus()
    {
        return this.status;
    }

    public void setStatus(final RoomStatus status)
    {
        this.status = status;
    }

    public RoomType getRoomType()
    {
        return this.roomType;
    }

    private static boolean isNonZero(int n)
    {
        return n != 0;
    }

    private static void initConstants()
    {
        (RaidRoom.constants = new int[9])[0] = 32;
        RaidRoom.constants[1] = " ".length();
        RaidRoom.constants[2] = -32;
        RaidRoom.constants[3] = -" ".length();
        RaidRoom.constants[4] = 0;
        RaidRoom.constants[5] = 0x64 ^ 0x49;
        RaidRoom.constants[6] = '#';
        RaidRoom.constants[7] = 31;
        RaidRoom.constants[8] = 15;
    }

    private static WorldPoint shiftPoint(char ch, WorldPoint point)
    {
        switch(ch)
        {
            case 'N':
                return point.dx(constants[8]).dy(constants[7]);
            case 'E':
                return point.dx(constants[7]).dy(constants[8]);
            case 'S':
                return point.dx(constants[8]).dy(constants[4]);
            case 'W':
                return point.dx(constants[4]).dy(constants[8]);
            default:
                return new WorldPoint(constants[4], constants[4], constants[4]);
        }
    }

    private static WorldPoint reversePoint(char ch, WorldPoint point)
    {
        switch(ch)
        {
            case 'E':
                return point.dx(constants[4]).dy(constants[8]);
            case 'N':
                return point.dx(constants[8]).dy(constants[4]);
            case 'S':
                return point.dx(constants[8]).dy(constants[7]);
            case 'W':
                return point.dx(constants[7]).dy(constants[8]);
            default:
                return new WorldPoint(constants[4], constants[4], constants[4]);
        }
    }
}
