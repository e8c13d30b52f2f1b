package chambers.tasks;

/** The category of a raid room. */
public enum RoomCategory
{
    START('S'),
    END('E'),
    SCAVENGERS('R'),
    FARMING('F'),
    COMBAT('C'),
    PUZZLE('P'),
    EMPTY(' ');

    private final char symbol;

    RoomCategory(char symbol)
    {
        this.symbol = symbol;
    }

    /** One letter for a printed layout. */
    public char getSymbol()
    {
        return symbol;
    }
}
