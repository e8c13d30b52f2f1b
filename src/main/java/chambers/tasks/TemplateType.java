package chambers.tasks;

/** Room templates are laid out for an exit to the south and turned for the other exits. */
public class TemplateType
{
    /** Quarter turns of a room whose exit lies in the given direction: N 0, E 1, S 2, W 3; 2 for no direction. */
    public static int rotationOf(char direction)
    {
        int rotation = "NESW".indexOf(direction);
        return rotation < 0 ? 2 : rotation;
    }
}
