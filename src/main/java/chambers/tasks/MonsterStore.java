package chambers.tasks;

import lombok.Value;

/** The monsters gear is chosen against, with their defence level and bonuses. */
public enum MonsterStore
{
    TEKTON(205, 155, 105, 300),
    OLM_LEFT_HAND(175, 50, 50, 50),
    OLM_HEAD(150, 200, 200, 50),
    OLM_RIGHT_HAND(175, 200, 200, 50),
    MUTTADILE(138, 60, 60, 60),
    ABYSSAL_PORTAL(176, 0, 0, 0),
    ICE_DEMON(150, 160, 160, 160),
    VASA(175, 170, 190, 60),
    VASA_CRYSTAL(100, 0, 500, 500);

    private final Stats stats;

    MonsterStore(int defenceLevel, int stabDef, int crushDef, int rangeDef)
    {
        this.stats = new Stats(defenceLevel, stabDef, crushDef, rangeDef);
    }

    public Stats getStats()
    {
        return stats;
    }

    @Value
    public static class Stats
    {
        int defenceLevel;
        int stabDef;
        int crushDef;
        int rangeDef;
    }
}
