package chambers.tasks;

/** The power Olm rises with in a phase, as the game's message names it. */
public enum HintKind
{
    UNKNOWN,
    ACID,
    CRYSTAL,
    FLAME
}
