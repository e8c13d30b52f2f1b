package chambers.tasks;

import net.runelite.api.InstanceTemplates;

/** The kind of a raid room; UNKNOWN_* while the scout has not seen which one it is. */
public enum RoomType
{
    START(RoomCategory.START),
    END(RoomCategory.END),
    SCAVENGERS(RoomCategory.SCAVENGERS),
    FARMING(RoomCategory.FARMING),
    TEKTON(RoomCategory.COMBAT),
    VASA(RoomCategory.COMBAT),
    VESPULA(RoomCategory.COMBAT),
    MUTTADILES(RoomCategory.COMBAT),
    GUARDIANS(RoomCategory.COMBAT),
    MYSTICS(RoomCategory.COMBAT),
    SHAMANS(RoomCategory.COMBAT),
    VANGUARDS(RoomCategory.COMBAT),
    ICE_DEMON(RoomCategory.PUZZLE),
    CRABS(RoomCategory.PUZZLE),
    TIGHTROPE(RoomCategory.PUZZLE),
    THIEVING(RoomCategory.PUZZLE),
    UNKNOWN_COMBAT(RoomCategory.COMBAT),
    UNKNOWN_PUZZLE(RoomCategory.PUZZLE),
    EMPTY(RoomCategory.EMPTY);

    private final RoomCategory category;

    RoomType(RoomCategory category)
    {
        this.category = category;
    }

    /** Its category. */
    public RoomCategory getCategory()
    {
        return category;
    }

    /** The room an instance template makes; EMPTY for a template that is no raid room. */
    public static RoomType fromTemplate(InstanceTemplates template)
    {
        switch (InstanceTemplateSwitchMap.$SwitchMap$net$runelite$api$InstanceTemplates[template.ordinal()])
        {
            case 2:
                return START;
            case 3:
                return END;
            case 4:
            case 5:
                return SCAVENGERS;
            case 6:
                return SHAMANS;
            case 7:
                return VASA;
            case 8:
                return VANGUARDS;
            case 9:
                return ICE_DEMON;
            case 10:
                return THIEVING;
            case 11:
            case 12:
                return FARMING;
            case 13:
                return MUTTADILES;
            case 14:
                return MYSTICS;
            case 15:
                return TEKTON;
            case 16:
                return TIGHTROPE;
            case 17:
                return GUARDIANS;
            case 18:
                return CRABS;
            case 19:
                return VESPULA;
            default:
                return EMPTY;
        }
    }
}
