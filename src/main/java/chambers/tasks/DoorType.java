package chambers.tasks;

/**
 * Which of a room template's two door arrangements a room has: the exit to the west or to the east
 * of the entrance, as seen walking in.
 */
public enum DoorType
{
    TEMPLATE_WEST,
    TEMPLATE_EAST;

    /**
     * From the direction the path moves into the room and the one it moves out of it (N, E, S, W;
     * '-' or '#' where it starts, ends or changes floor): a turn to the right is TEMPLATE_EAST,
     * anything else TEMPLATE_WEST.
     */
    public static DoorType fromDirections(char entry, char exit)
    {
        int in = "NESW".indexOf(entry);
        int out = "NESW".indexOf(exit);
        return in >= 0 && out >= 0 && (in + 1) % 4 == out ? TEMPLATE_EAST : TEMPLATE_WEST;
    }
}
