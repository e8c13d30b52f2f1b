package chambers.tasks;

public class RoomMarker
{
}
