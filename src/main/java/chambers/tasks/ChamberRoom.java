package chambers.tasks;

import gg.squire.cox.SquireChambersPlugin;

import java.util.List;

public abstract class ChamberRoom {
    protected SquireChambersPlugin plugin;
    protected ChambersProgress progress;
    protected RoomType room;
    protected List<RoomType> rooms;
    protected int index;

    public ChamberRoom(SquireChambersPlugin plugin, int index) {
        this.plugin = plugin;
        this.progress = plugin.getProgress();
        this.index = index;

        this.rooms = plugin.getRooms();
        this.room = rooms.get(index);
    }

    public abstract boolean isComplete();
}
