package chambers.tasks;

/** How far the raid has come, from the stage varbit (RaidState.getProgress). */
public enum ChamberPhase
{
    WAITING_FOR_LEADER_TO_START,
    EXPLORING_UPPER_LEVEL,
    REACHED_MIDDLE_LEVEL,
    REACHED_LOWER_LEVEL,
    REACHED_BOTTOM,
    GET_OUT
}
