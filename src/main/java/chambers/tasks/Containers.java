package chambers.tasks;

/** The item containers the static queries read. */
public final class Containers
{
    public static final InventoryItems inventory = new InventoryItems();
}
