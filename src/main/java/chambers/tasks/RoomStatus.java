package chambers.tasks;

public enum RoomStatus
{
    RAIDS_EMPTY
}
