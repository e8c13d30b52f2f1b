package chambers.tasks;

import net.runelite.api.InstanceTemplates;

/** The kind of a raid room; UNKNOWN_* while the scout has not seen which one it is. */
public enum RoomType
{
    START(RoomType2.START),
    END(RoomType2.END),
    SCAVENGERS(RoomType2.SCAVENGERS),
    FARMING(RoomType2.FARMING),
    TEKTON(RoomType2.COMBAT),
    VASA(RoomType2.COMBAT),
    VESPULA(RoomType2.COMBAT),
    MUTTADILES(RoomType2.COMBAT),
    GUARDIANS(RoomType2.COMBAT),
    MYSTICS(RoomType2.COMBAT),
    SHAMANS(RoomType2.COMBAT),
    VANGUARDS(RoomType2.COMBAT),
    ICE_DEMON(RoomType2.PUZZLE),
    CRABS(RoomType2.PUZZLE),
    TIGHTROPE(RoomType2.PUZZLE),
    THIEVING(RoomType2.PUZZLE),
    UNKNOWN_COMBAT(RoomType2.COMBAT),
    UNKNOWN_PUZZLE(RoomType2.PUZZLE),
    EMPTY(RoomType2.EMPTY);

    private final RoomType2 category;

    RoomType(RoomType2 category)
    {
        this.category = category;
    }

    /** Its category. */
    public RoomType2 getCategory()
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
