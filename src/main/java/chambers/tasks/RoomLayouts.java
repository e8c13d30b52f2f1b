/*
 * Infers the full order of combat rooms in a raid from a partly scouted room array by matching the
 * known combat rooms against four fixed circular orders of eight room types. resolveLayout counts
 * the known combat rooms and takes the first as an anchor. It then tries, in each layout, the
 * position holding the anchor's type, and checks that every later known combat room agrees under
 * that rotation. When exactly one layout fits, it rewrites rooms in the array in place using the
 * derived offset and returns true. The only shared state is the static layouts table, built once
 * at class load.
 */
package chambers.tasks;

import java.util.Arrays;
import java.util.List;

public class RoomLayouts
{
    private static final List<RoomType>[] layouts;
    private static int[] intConstants;


    static {
        initIntConstants();

        // With intConstants {0,2,1,4,8,3,5,6,7}, the lists are stored at indexes 0, 2, 1 and 3 in
        // the order written, so the second list lands at index 2 and the third at index 1.
        layouts = new List[intConstants[3]];
        layouts[intConstants[0]] = Arrays.asList(RoomType.TEKTON, RoomType.VASA, RoomType.GUARDIANS, RoomType.MYSTICS, RoomType.SHAMANS, RoomType.MUTTADILES, RoomType.VANGUARDS, RoomType.VESPULA);
        layouts[intConstants[2]] = Arrays.asList(RoomType.TEKTON, RoomType.MUTTADILES, RoomType.GUARDIANS, RoomType.VESPULA, RoomType.SHAMANS, RoomType.VASA, RoomType.VANGUARDS, RoomType.MYSTICS);
        layouts[intConstants[1]] = Arrays.asList(RoomType.VESPULA, RoomType.VANGUARDS, RoomType.MUTTADILES, RoomType.SHAMANS, RoomType.MYSTICS, RoomType.GUARDIANS, RoomType.VASA, RoomType.TEKTON);
        layouts[intConstants[5]] = Arrays.asList(RoomType.MYSTICS, RoomType.VANGUARDS, RoomType.VASA, RoomType.SHAMANS, RoomType.VESPULA, RoomType.GUARDIANS, RoomType.MUTTADILES, RoomType.TEKTON);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean intEquals(int a, int b) {
        return a == b;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    public static boolean resolveLayout(RoomType[] rooms) {
        if (isNull(rooms)) {
            // Null input returns false, and nothing is changed.
            return intConstants[0] != 0;
        } else {
            // Detect layout and first combat room
            List<RoomType> layout = null;
            Integer startCombat = null;
            Integer roll = null;

            int count = intConstants[0], i = intConstants[0];

            // Counts only rooms that are non-null, in the COMBAT category and not UNKNOWN_COMBAT;
            // startCombat records the lowest such index.
            for (; isLess(i, rooms.length); i++) {
                if (isNotNull(rooms[i]) && isSame(rooms[i].getCategory(), RoomCategory.COMBAT)) {
                    if (isSame(rooms[i], RoomType.UNKNOWN_COMBAT)) {
                        continue;
                    }

                    if (isNull(startCombat)) {
                        startCombat = i;
                    }

                    count++;
                }
            }

            // Are there too few combat rooms visible to detect layout
            if (isLess(count, intConstants[1])) {
                // Fewer than two known combat rooms (intConstants[1] is 2) returns false; past
                // this point count is at least 2, so startCombat is set.
                return intConstants[0] != 0;
            } else if (intEquals(count, rooms.length)) {
                // Every room is already a known combat room
                return intConstants[2] != 0;
            } else {
                // Find matching layout
                for (List<RoomType> potential : layouts) {
                    // The label marks the startIndex loop, so break candidates abandons the whole
                    // current layout; each layout lists eight distinct types, so at most one
                    // startIndex can match the anchor.
                    candidates:
                    for (int startIndex = intConstants[0]; isLess(startIndex, potential.size()); startIndex++) {
                        if (isSame(rooms[startCombat], potential.get(startIndex))) {
                            // Each later known combat room at index i must equal the layout entry
                            // at floorMod(i + startIndex - startCombat, 8); e.g. an anchor VASA at
                            // index 1 in layouts[0] gives startIndex 1, so index 3 must hold
                            // MYSTICS.
                            for (i = startCombat + 1; isLess(i, rooms.length); i++) {
                                if (isNotNull(rooms[i]) && isSame(rooms[i].getCategory(), RoomCategory.COMBAT)) {
                                    if (isSame(rooms[i], RoomType.UNKNOWN_COMBAT)) {
                                        continue;
                                    } else if (isNotSame(rooms[i], potential.get(Math.floorMod(i + (startIndex - startCombat), potential.size())))) {
                                        // Mismatch, move on to the next layout
                                        break candidates;
                                    }
                                }
                            }

                            // A second, different layout that also fits makes the result
                            // ambiguous, so it returns false without touching the array.
                            if (isNotNull(layout) && isNotSame(layout, potential)) {
                                return intConstants[0] != 0;
                            } else {
                                layout = potential;
                                // roll maps an array index to a layout index as floorMod(i + roll,
                                // layout size).
                                roll = startIndex - startCombat;
                            }
                        }
                    }
                }

                // When no layout fits the known rooms, it returns false and the array is
                // unchanged.
                if (isNull(layout)) {
                    return intConstants[0] != 0;
                }

                // Fill in the rooms from the layout
                i = intConstants[0];

                // The do-while runs its body before testing, which is fine here because
                // rooms.length exceeds count, which is at least 2.
                do {
                    if (isNotNull(rooms[i]) && (!isSame(rooms[i].getCategory(), RoomCategory.COMBAT) || isSame(rooms[i], RoomType.UNKNOWN_COMBAT))) {
                        // floorMod keeps negative offsets within 0..7; e.g. an anchor TEKTON at
                        // index 2 matching layouts[0] at startIndex 0 gives roll -2, so index 0
                        // maps to floorMod(-2, 8) = 6, which is VANGUARDS.
                        rooms[i] = layout.get(Math.floorMod(i + roll, layout.size()));
                    }
                } while (isLess(++i, rooms.length));

                return intConstants[2] != 0;
            }
        }
    }

    private static void initIntConstants() {
        RoomLayouts.intConstants = new int[9];
        RoomLayouts.intConstants[0] = 0;
        RoomLayouts.intConstants[1] = "  ".length();
        RoomLayouts.intConstants[2] = " ".length();
        RoomLayouts.intConstants[3] = 4;
        RoomLayouts.intConstants[4] = 8;
        RoomLayouts.intConstants[5] = "   ".length();
        RoomLayouts.intConstants[6] = 5;
        RoomLayouts.intConstants[7] = 6;
        RoomLayouts.intConstants[8] = 7;
    }
}
