package gg.squire.cox;

import chambers.tasks.ChamberContext;
import chambers.tasks.ChamberPhase;
import chambers.tasks.ChambersHintTracker;
import chambers.tasks.ChambersProgress;
import chambers.tasks.ChambersTimerInfoBox;
import chambers.tasks.CooldownTracker;
import chambers.tasks.DropSpareItemsTask;
import chambers.tasks.HitsplatTracker;
import chambers.tasks.RaidRoom;
import chambers.tasks.RaidScouted;
import chambers.tasks.RaidState;
import chambers.tasks.RaidTracker;
import chambers.tasks.RoomType;
import chambers.tasks.ScoutCounter;
import chambers.tasks.SquireChambersOverlay;
import com.google.inject.Injector;
import com.google.inject.Provides;
import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Inject;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;
import net.runelite.api.InstanceTemplates;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.infobox.InfoBoxManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

/**
 * Plays the raid by itself: each game tick it runs its tasks from the highest priority down, and a
 * blocking task that acts ends that tick's pass. It also scouts the raid instance, times the raid
 * and keeps the counts its tasks read.
 */
public class SquireChambersPlugin extends Plugin
{
    /** Every task of the plugin; of equal priority, the one listed first runs first. */
    private static final List<Class<? extends Task>> TASKS = List.of(
        // before Olm's fight tasks, which switch off the prayers each task flicks on while no fight is on
        chambers.tasks.EnterOlmRoomTask.class,
        chambers.tasks.olm.DodgeCrystalsTask.class,
        chambers.tasks.olm.OlmHeadTask.class,
        chambers.tasks.olm.PrayerFlickTask.class,
        chambers.tasks.AutoRoomsTask.class,
        chambers.tasks.BestGearTask.class,
        chambers.tasks.ConfigurePartyTask.class,
        chambers.tasks.CrabsTask.class,
        chambers.tasks.DrinkOverloadTask.class,
        chambers.tasks.DrinkStaminaTask.class,
        chambers.tasks.DropSpareItemsTask.class,
        chambers.tasks.EatFoodTask.class,
        chambers.tasks.EmptyPrivateStorageTask.class,
        chambers.tasks.EnableRunTask.class,
        chambers.tasks.FarmingPrepTask.class,
        chambers.tasks.FarmingTopFloorTask.class,
        chambers.tasks.FinishingFloorTask.class,
        chambers.tasks.GuardiansTask.class,
        chambers.tasks.LeaveRaidTask.class,
        chambers.tasks.LootChestTask.class,
        chambers.tasks.MakePotsTask.class,
        chambers.tasks.MakingPartyTask.class,
        chambers.tasks.ManageOverloads.class,
        chambers.tasks.MuttadilesTask.class,
        chambers.tasks.MysticsTask.class,
        chambers.tasks.OlmMageHandTask.class,
        chambers.tasks.OlmMeleeSpecTask.class,
        chambers.tasks.PickHerbsTask.class,
        chambers.tasks.PickSeeds.class,
        chambers.tasks.PickupDroppedBrewTask.class,
        chambers.tasks.PickupEnhanceTask.class,
        chambers.tasks.PrayerFlickTask.class,
        chambers.tasks.PrepDroppingToolsTask.class,
        chambers.tasks.PrepGetSeedsTask.class,
        chambers.tasks.PrepToolsTask.class,
        chambers.tasks.PrepVialsTask.class,
        chambers.tasks.PrepWithdrawOlmGearTask.class,
        chambers.tasks.RestorePrayerTask.class,
        chambers.tasks.ScavengersPrepTask.class,
        chambers.tasks.ScavengersTopFloorTask.class,
        chambers.tasks.ScoutingTask.class,
        chambers.tasks.SetupRaidTask.class,
        chambers.tasks.ShamansTask.class,
        chambers.tasks.StartRoomTask.class,
        chambers.tasks.TektonTask.class,
        chambers.tasks.ThievingTask.class,
        chambers.tasks.TightropeTask.class,
        chambers.tasks.VasaTask.class,
        chambers.tasks.VespulaTask.class,
        chambers.tasks.WithdrawItemsTask.class,
        chambers.tasks.WorldHopper.class);
    private static final int KINDLING = 20799;
    private static final int GRUBS = 20885;

    @Inject
    private Injector injector;
    @Inject
    private Client client;
    @Inject
    private EventBus eventBus;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private InfoBoxManager infoBoxManager;
    @Inject
    private SquireChambersConfig config;
    @Inject
    private ScoutCounter scoutCounter;
    @Inject
    @Getter
    private CooldownTracker cooldownTracker;
    @Inject
    private DropSpareItemsTask spareItems;
    @Inject
    private ChambersHintTracker hintTracker;
    @Inject
    private HitsplatTracker hitsplatTracker;

    @Getter
    private final TaskManager manager = new TaskManager();
    @Getter
    private final Stats stats = new Stats();
    @Getter
    private final RaidTracker raidTracker = new RaidTracker();
    private final List<Object> subscribers = new ArrayList<>();
    private SquireChambersOverlay overlay;
    private ChambersTimerInfoBox timer;
    private ChamberPhase phase;
    @Getter
    private Instant started;
    @Getter
    private boolean active;
    /** SetupRaidTask stored the special weapon setup, the last one it stores before it clicks start. */
    private boolean raidSetUp;
    /** The scouted raid, null until the raid instance is scouted. */
    @Getter
    private ChambersProgress progress;
    @Getter
    @Setter
    private boolean withdrawing;
    /** Set once the loot chest has nothing left to take. */
    @Setter
    private boolean lootTaken;
    /** Kindling the player has given away in the ice demon's room this raid. */
    @Getter
    private int kindlingCount;
    /** Grubs the player has handed in in the thieving room this raid. */
    @Getter
    private int grubCount;
    private int lastKindling;
    private int lastGrubs;
    /** The tick the player last attacked or interacted. */
    @Getter
    private int lastActionTick;

    @Provides
    SquireChambersConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireChambersConfig.class);
    }

    @Override
    protected void startUp()
    {
        started = Instant.now();
        active = true;
        endRaid();
        for (Class<? extends Task> type : TASKS)
        {
            Task task = injector.getInstance(type);
            manager.add(task);
            if (type.getAnnotation(TaskDesc.class).register())
            {
                subscribers.add(task);
            }
        }
        subscribers.add(this);
        subscribers.add(cooldownTracker);
        subscribers.add(scoutCounter);
        subscribers.add(hintTracker);
        subscribers.add(hitsplatTracker);
        subscribers.forEach(eventBus::register);
        overlay = injector.getInstance(SquireChambersOverlay.class);
        overlayManager.add(overlay);
    }

    @Override
    protected void shutDown()
    {
        active = false;
        subscribers.forEach(eventBus::unregister);
        subscribers.clear();
        manager.clear();
        overlayManager.remove(overlay);
        endRaid();
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        scout();
        trackRaid();
        trackCounts();
        if (!config.pause())
        {
            manager.runTasks();
        }
    }

    /** Reads the raid's layout from the room templates the instance is made of; a changed one is posted. */
    private void scout()
    {
        ChambersProgress scouted = client.isInInstancedRegion() ? readLayout(client.getInstanceTemplateChunks()) : null;
        if (scouted == null || scouted.equals(progress))
        {
            return;
        }
        boolean firstScout = progress == null;
        progress = scouted;
        ChamberContext.reset(RaidRoom.buildRooms(progress));
        raidSetUp = false;
        eventBus.post(new RaidScouted(progress, firstScout));
    }

    /**
     * The rooms of the scene are 4 x 4 chunks each, 3 x 3 rooms a plane. The path starts in the start
     * room and leaves each room through the side its template is turned to (rotation 0 north, 1 east,
     * 2 south, 3 west); it goes a floor down under each end room and stops where no room follows.
     */
    private ChambersProgress readLayout(int[][][] chunks)
    {
        for (int plane = 3; plane >= 0; plane--)
        {
            for (int x = 0; x < 3; x++)
            {
                for (int y = 0; y < 3; y++)
                {
                    if (InstanceTemplates.findMatch(chunks[plane][4 * x][4 * y]) == InstanceTemplates.RAIDS_START)
                    {
                        return followPath(chunks, x, y, plane);
                    }
                }
            }
        }
        return null;
    }

    private ChambersProgress followPath(int[][][] chunks, int x, int y, int plane)
    {
        WorldPoint start = new WorldPoint(client.getBaseX() + 32 * x, client.getBaseY() + 32 * y, plane);
        StringBuilder path = new StringBuilder("*");
        List<RoomType> rooms = new ArrayList<>();
        while (rooms.size() < 36)
        {
            int chunk = chunks[plane][4 * x][4 * y];
            InstanceTemplates template = InstanceTemplates.findMatch(chunk);
            RoomType room = template == null ? RoomType.UNKNOWN_COMBAT : RoomType.fromTemplate(template);
            rooms.add(room);
            char step = room == RoomType.END ? '#' : "NESW".charAt(chunk >> 1 & 3);
            int nextPlane = step == '#' ? plane - 1 : plane;
            int nextX = x + (step == 'E' ? 1 : step == 'W' ? -1 : 0);
            int nextY = y + (step == 'N' ? 1 : step == 'S' ? -1 : 0);
            if (nextPlane < 0 || nextX < 0 || nextX > 2 || nextY < 0 || nextY > 2 || chunks[nextPlane][4 * nextX][4 * nextY] == 0)
            {
                break;
            }
            path.append(step);
            x = nextX;
            y = nextY;
            plane = nextPlane;
        }
        return new ChambersProgress(start, path.toString(), rooms);
    }

    /** Times the raid from its start, a split a floor, and counts it once it is over. */
    private void trackRaid()
    {
        ChamberPhase now = client.isInInstancedRegion() ? RaidState.getProgress() : null;
        if (now == phase)
        {
            return;
        }
        if (now == null)
        {
            endRaid();
        }
        else if (phase == ChamberPhase.WAITING_FOR_LEADER_TO_START)
        {
            timer = new ChambersTimerInfoBox(this, Instant.now(), config);
            infoBoxManager.addInfoBox(timer);
        }
        else if (timer != null && now == ChamberPhase.GET_OUT)
        {
            timer.updateLastSplit();
            timer.setActive(true);
            stats.raidsCompleted++;
            // the raid's personal points varbit
            stats.points += RaidState.getPoints();
        }
        else if (timer != null)
        {
            timer.recordSplit();
        }
        phase = now;
    }

    private void endRaid()
    {
        infoBoxManager.removeInfoBox(timer);
        timer = null;
        phase = null;
        progress = null;
        ChamberContext.reset(new ArrayList<>());
        raidSetUp = false;
        lootTaken = false;
        withdrawing = true;
        hintTracker.reset();
        kindlingCount = 0;
        grubCount = 0;
    }

    /** Adds up the kindling and grubs given away in their rooms, and notes the player's actions. */
    private void trackCounts()
    {
        int kindling = Inventory.getCount(true, KINDLING);
        int grubs = Inventory.getCount(true, GRUBS);
        if (raidTracker.getCurrentArea() == RoomType.ICE_DEMON && kindling < lastKindling)
        {
            kindlingCount += lastKindling - kindling;
        }
        if (raidTracker.getCurrentArea() == RoomType.THIEVING && grubs < lastGrubs)
        {
            grubCount += lastGrubs - grubs;
        }
        lastKindling = kindling;
        lastGrubs = grubs;
        Player local = Players.getLocal();
        if (local != null && (local.getInteracting() != null || local.isAnimating()))
        {
            lastActionTick = client.getTickCount();
        }
    }

    /** In the instance of a scouted raid. */
    public boolean isInChambers()
    {
        return progress != null && client.isInInstancedRegion();
    }

    /** The kinds of the layout's rooms in path order. */
    public List<RoomType> getRooms()
    {
        return progress == null ? List.of() : progress.getRoomTypes();
    }

    /** The room the player stands in, null outside the rooms. */
    public RaidRoom getCurrentRoom()
    {
        return ChamberContext.getCurrentRoom();
    }

    public int getRoomNumber()
    {
        return ChamberContext.getRoomIndex();
    }

    /** The room after the player's. */
    public RaidRoom getNextRoom()
    {
        return ChamberContext.getNextRoom();
    }

    /** Gear was chosen and start clicked, and no dialog is left to confirm it. */
    public boolean isRaidSetUp()
    {
        return raidSetUp && !Dialog.isViewingOptions();
    }

    public EquipmentSetup getRangedSetup()
    {
        return ChamberContext.getRangeSetup();
    }

    public void setRangedSetup(EquipmentSetup setup)
    {
        ChamberContext.setRangeSetup(setup);
    }

    public EquipmentSetup getOlmLeftHandSetup()
    {
        return ChamberContext.getMeleeSetup();
    }

    public void setOlmLeftHandSetup(EquipmentSetup setup)
    {
        ChamberContext.setMeleeSetup(setup);
    }

    public EquipmentSetup getOlmRightHandSetup()
    {
        return ChamberContext.getMageSetup();
    }

    public void setOlmRightHandSetup(EquipmentSetup setup)
    {
        ChamberContext.setMageSetup(setup);
    }

    public EquipmentSetup getSpecialWeaponSetup()
    {
        return ChamberContext.getBattleMageSetup();
    }

    public void setSpecialWeaponSetup(EquipmentSetup setup)
    {
        ChamberContext.setBattleMageSetup(setup);
        raidSetUp = true;
    }

    /** Drops a spare item, else the first item no gear setup wears. */
    public void freeInventorySlot()
    {
        if (spareItems.run())
        {
            return;
        }
        Set<Integer> gear = new HashSet<>();
        for (EquipmentSetup setup : new EquipmentSetup[]{getRangedSetup(), getOlmLeftHandSetup(), getOlmRightHandSetup(), getSpecialWeaponSetup()})
        {
            for (int id : setup == null ? new int[0] : setup.getIds())
            {
                gear.add(id);
            }
        }
        Item item = Inventory.getFirst(i -> !gear.contains(i.getId()));
        if (item != null)
        {
            item.drop();
        }
    }

    public boolean shouldLeaveRaid()
    {
        return lootTaken;
    }

    /** Prayer is restored in a started raid only. */
    public boolean shouldRestorePrayer()
    {
        return isInChambers() && RaidState.hasRaidStarted();
    }

    public boolean isPaintDisabled()
    {
        return config.disablePaint();
    }

    public String getScoutCountLabel()
    {
        return "Scouts " + scoutCounter.getScoutCount();
    }

    /** Average ticks a scout took. */
    public String getAverageScoutTicks()
    {
        return scoutCounter.getScoutCount() == 0 ? "-" : scoutCounter.getTotalTicks() / scoutCounter.getScoutCount() + " ticks";
    }

    /** The tasks in priority order, highest first, and the name of the last one that acted. */
    public static class TaskManager
    {
        private final List<Task> tasks = new ArrayList<>();
        @Getter
        private String currentTask = "";

        void add(Task task)
        {
            tasks.add(task);
            tasks.sort(Comparator.comparingInt(t -> -t.getClass().getAnnotation(TaskDesc.class).priority()));
        }

        void clear()
        {
            tasks.clear();
        }

        /** Runs each task in turn; a blocking task that acts ends the pass, a failing one is logged and passed. */
        void runTasks()
        {
            for (Task task : tasks)
            {
                TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
                boolean acted;
                try
                {
                    acted = task.run();
                }
                catch (RuntimeException e)
                {
                    Log.error(desc.name() + " failed: " + e);
                    continue;
                }
                if (acted)
                {
                    currentTask = desc.name();
                    if (desc.blocking())
                    {
                        return;
                    }
                }
            }
        }
    }

    @Getter
    public static class Stats
    {
        private int raidsCompleted;
        private int points;
    }
}
