/*
 * Builds a table at class load that is indexed by RoomCategory ordinal and gives each listed
 * category a distinct number from 1 to 7, running START, END, SCAVENGERS, FARMING, COMBAT, PUZZLE
 * and EMPTY in that order. Any category without an entry keeps 0. Each assignment sits in its own
 * try block, so if one of these constants is missing from RoomCategory at run time, the resulting
 * NoSuchFieldError leaves only that slot at 0 rather than failing class initialization.
 */
package chambers.tasks;

class RoomTypeSwitchMap {
    private static int[] intConstants;
    /**
     * The table is package-private and filled once; a value of 0 marks a category that received no
     * number.
     */
    static final int[] roomCategoryOrdinals;

    static {
        // initConstants must run before the table is filled, since every value written below is
        // read from intConstants.
        initConstants();
        // The table is sized from RoomCategory.values(), so every ordinal of the loaded enum is a
        // valid index.
        roomCategoryOrdinals = new int[RoomCategory.values().length];
        try {
            RoomTypeSwitchMap.roomCategoryOrdinals[RoomCategory.START.ordinal()] = RoomTypeSwitchMap.intConstants[0];
            "".length();
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RoomTypeSwitchMap.roomCategoryOrdinals[RoomCategory.END.ordinal()] = RoomTypeSwitchMap.intConstants[1];
            "".length();
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RoomTypeSwitchMap.roomCategoryOrdinals[RoomCategory.SCAVENGERS.ordinal()] = RoomTypeSwitchMap.intConstants[2];
            "".length();
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RoomTypeSwitchMap.roomCategoryOrdinals[RoomCategory.FARMING.ordinal()] = RoomTypeSwitchMap.intConstants[3];
            "".length();
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RoomTypeSwitchMap.roomCategoryOrdinals[RoomCategory.COMBAT.ordinal()] = RoomTypeSwitchMap.intConstants[4];
            "".length();
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // intConstants[5] is 0x57 ^ 0x51 = 6, which follows COMBAT's 5.
            RoomTypeSwitchMap.roomCategoryOrdinals[RoomCategory.PUZZLE.ordinal()] = RoomTypeSwitchMap.intConstants[5];
            "".length();
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            RoomTypeSwitchMap.roomCategoryOrdinals[RoomCategory.EMPTY.ordinal()] = RoomTypeSwitchMap.intConstants[6];
            "".length();
        } catch (NoSuchFieldError noSuchFieldError) {}
    }

    private static void initConstants() {
        RoomTypeSwitchMap.intConstants = new int[7];
        RoomTypeSwitchMap.intConstants[0] = " ".length();
        RoomTypeSwitchMap.intConstants[1] = "  ".length();
        RoomTypeSwitchMap.intConstants[2] = "   ".length();
        RoomTypeSwitchMap.intConstants[3] = 4;
        RoomTypeSwitchMap.intConstants[4] = 5;
        RoomTypeSwitchMap.intConstants[5] = 0x57 ^ 0x51;
        RoomTypeSwitchMap.intConstants[6] = 7;
    }
}
