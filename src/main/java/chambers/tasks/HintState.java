package chambers.tasks;

/**
 * The animations of Olm's head and left claw objects. The head rises (UNPLACED_*), idles and attacks
 * (*_ACTIVE and *_ACTIVE_PROGRESS, in the last phase); the claw casts its specials (CYCLE_*, the ALT ones in
 * the last phase), clenches (HINTS_HIDDEN) and opens again (HINTS_SHOWN*).
 */
public enum HintState
{
    UNKNOWN(-1, false),
    UNPLACED_NODE(7335, false),
    UNPLACED_SWITCH(7336, false),
    FIRE_ACTIVE(7371, false),
    ICE_ACTIVE(7372, false),
    ACID_ACTIVE(7373, false),
    FIRE_ACTIVE_PROGRESS(7374, true),
    ICE_ACTIVE_PROGRESS(7375, true),
    ACID_ACTIVE_PROGRESS(7376, true),
    CYCLE_ONE(7356, false),
    CYCLE_ONE_ALT(7377, false),
    CYCLE_TWO(7357, false),
    CYCLE_TWO_ALT(7378, false),
    CYCLE_THREE(7358, false),
    CYCLE_THREE_ALT(7379, false),
    CYCLE_FOUR(7359, false),
    CYCLE_FOUR_ALT(7380, false),
    HINTS_HIDDEN(7360, false),
    HINTS_SHOWN(7361, false),
    HINTS_SHOWN_ALT(7381, false);

    private final int animationId;
    private final boolean logged;

    HintState(int animationId, boolean logged)
    {
        this.animationId = animationId;
        this.logged = logged;
    }

    /** The state of an animation id, UNKNOWN for one not listed. */
    public static HintState fromAnimationId(int animationId)
    {
        for (HintState state : values())
        {
            if (state.animationId == animationId)
            {
                return state;
            }
        }
        return UNKNOWN;
    }

    /** An attack of the head: the tracker restarts its count to the next attack. */
    public boolean isLogged()
    {
        return logged;
    }
}
