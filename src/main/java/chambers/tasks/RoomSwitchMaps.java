package chambers.tasks;

class RoomSwitchMaps {

    static final int[] roomTypeSwitchMap;
    static final int[] roomCategorySwitchMap;
    private static int[] switchIndexes;

    static {
        initSwitchIndexes();
        roomTypeSwitchMap = new int[RoomType.values().length];
        try {
            roomTypeSwitchMap[RoomType.VASA.ordinal()] = switchIndexes[0];
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime, keep the default slot
        }
        "".length();
        if (-"  ".length() > 0) {
            throw null;
        }
        try {
            roomTypeSwitchMap[RoomType.MUTTADILES.ordinal()] = switchIndexes[1];
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime, keep the default slot
        }
        "".length();
        if ("   ".length() < ((0xff ^ 0xa4) & ~(0x9a ^ 0xc1))) {
            throw null;
        }
        try {
            roomTypeSwitchMap[RoomType.TEKTON.ordinal()] = switchIndexes[2];
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime, keep the default slot
        }
        "".length();
        if ("   ".length() <= 0) {
            throw null;
        }
        try {
            roomTypeSwitchMap[RoomType.VESPULA.ordinal()] = switchIndexes[3];
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime, keep the default slot
        }
        "".length();
        if (-"  ".length() >= 0) {
            throw null;
        }
        try {
            roomTypeSwitchMap[RoomType.VANGUARDS.ordinal()] = switchIndexes[4];
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime, keep the default slot
        }
        "".length();
        if (-" ".length() > " ".length()) {
            throw null;
        }
        roomCategorySwitchMap = new int[RoomCategory.values().length];
        try {
            roomCategorySwitchMap[RoomCategory.PUZZLE.ordinal()] = switchIndexes[0];
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime, keep the default slot
        }
        "".length();
        if (null != null) {
            throw null;
        }
        try {
            roomCategorySwitchMap[RoomCategory.COMBAT.ordinal()] = switchIndexes[1];
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime, keep the default slot
        }
        "".length();
    }

    private static void initSwitchIndexes() {
        switchIndexes = new int[5];
        switchIndexes[0] = " ".length();
        switchIndexes[1] = "  ".length();
        switchIndexes[2] = "   ".length();
        switchIndexes[3] = 0xa8 ^ 0xac;
        switchIndexes[4] = 4 ^ 1;
    }

}
