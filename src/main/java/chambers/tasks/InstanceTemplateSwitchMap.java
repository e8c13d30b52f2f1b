package chambers.tasks;

import net.runelite.api.InstanceTemplates;

public class InstanceTemplateSwitchMap {
    public static final int[] $SwitchMap$net$runelite$api$InstanceTemplates;

    // A missing enum constant only leaves its slot unset
    static {
        $SwitchMap$net$runelite$api$InstanceTemplates = new int[InstanceTemplates.values().length];
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_LOBBY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_SCAVENGERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_SCAVENGERS2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_SHAMANS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_VASA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_VANGUARDS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_ICE_DEMON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_THIEVING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_FARMING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_FARMING2.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_MUTTADILES.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_MYSTICS.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_TEKTON.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_TIGHTROPE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_GUARDIANS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_CRABS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$InstanceTemplates[InstanceTemplates.RAIDS_VESPULA.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
    }
}
