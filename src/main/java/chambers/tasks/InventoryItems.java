package chambers.tasks;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.unethicalite.api.commons.Predicates;
import net.unethicalite.api.items.Items;

public class InventoryItems extends Items {

    public InventoryItems() {
        super(InventoryID.INVENTORY, item -> {
            // every inventory item gets the same widget id (0x2270001)
            item.setWidgetId(36110337);
            return true;
        });
    }

    public static List<Item> listAll() {
        return InventoryItems.listMatching(item -> true);
    }

    public static List<Item> listMatching(Predicate<Item> predicate) {
        return Containers.inventory.all(predicate);
    }

    public static Item firstMatching(Predicate<Item> predicate) {
        return Containers.inventory.first(predicate);
    }

    public static int countMatching(Predicate<Item> predicate) {
        return Containers.inventory.count(false, predicate);
    }

    public static int countMatchingWhere(boolean stacks, Predicate<Item> predicate) {
        return Containers.inventory.count(stacks, predicate);
    }

    public static List<Item> listNamed(String... names) {
        return listMatching(Predicates.names(names));
    }

    public static Item firstNamed(String... names) {
        return Containers.inventory.first(names);
    }

    public static int countNamed(String... names) {
        return Containers.inventory.count(false, names);
    }

    public static int countNamesWhere(boolean stacks, String... names) {
        return Containers.inventory.count(stacks, names);
    }

    public static List<Item> listIds(int... ids) {
        return Containers.inventory.all(ids);
    }

    public static Item firstId(int... ids) {
        return Containers.inventory.first(ids);
    }

    public static int countIds(int... ids) {
        return countIdsWhere(false, ids);
    }

    public static int countIdsWhere(boolean stacks, int... ids) {
        return Containers.inventory.count(stacks, ids);
    }

    public static boolean hasAllIds(List<Integer> ids) {
        for (int id : ids) {
            if (!Containers.inventory.exists(id)) {
                return false;
            }
        }

        return true;
    }

    public static boolean containsAllIds(int... ids) {
        for (int id : ids) {
            if (!Containers.inventory.exists(id)) {
                return false;
            }
        }

        return true;
    }
}
