package chambers.tasks;

/** An Olm attack that stays on a player for some ticks. */
public enum EffectKind
{
    BURN(10),
    TELEPORT(8),
    ACID(23);

    private final int initialCount;

    EffectKind(int initialCount)
    {
        this.initialCount = initialCount;
    }

    /** The ticks the effect lasts. */
    public int getInitialCount()
    {
        return initialCount;
    }
}
