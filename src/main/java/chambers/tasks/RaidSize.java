package chambers.tasks;

public enum RaidSize
{
    TINY,
    SMALL,
    MEDIUM,
    LARGE,
    MASSIVE
}
