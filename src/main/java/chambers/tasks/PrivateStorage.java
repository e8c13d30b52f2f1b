package chambers.tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Items;
import net.unethicalite.api.widgets.Widgets;

/** The raid's private storage as last seen open: its items are kept while it is shut. */
public final class PrivateStorage
{
    private static final PrivateStorage INSTANCE = new PrivateStorage();
    private static final Items STORAGE = new Items(InventoryID.RAIDS_PRIVATE_STORAGE, item -> true);
    private final List<Item> entries = new ArrayList<>();

    public static PrivateStorage getInstance()
    {
        return INSTANCE;
    }

    /** The storage interface (group 271, its items in child 6) is open. */
    public static boolean isOpen()
    {
        Widget items = Widgets.get(271, 6);
        return items != null && items.isVisible();
    }

    /** The cache, brought up to date while the storage is open. */
    public static PrivateStorage cache()
    {
        if (isOpen())
        {
            INSTANCE.entries.clear();
            INSTANCE.entries.addAll(STORAGE.all(item -> true));
        }
        return INSTANCE;
    }

    public List<Item> getEntries()
    {
        return entries;
    }

    /** The player is on the way and the storage should be left alone. */
    public boolean isBusy()
    {
        return Players.getLocal() != null && Players.getLocal().isMoving();
    }

    /** The cached items with one of the ids. */
    public List<Item> getItems(int[] ids)
    {
        return getItemsMatching(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public List<Item> getItemsMatching(Predicate<Item> filter)
    {
        return entries.stream().filter(filter).collect(Collectors.toList());
    }

    public boolean containsAll(int[] ids)
    {
        return Arrays.stream(ids).allMatch(id -> entries.stream().anyMatch(item -> item.getId() == id));
    }
}
