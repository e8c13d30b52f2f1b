package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Prayer Flicking", priority = 21000, blocking = true)
public class PrayerFlickTask extends OlmTask {

    @Inject
    protected PrayerFlickTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return null;
    }

    @Override
    public List<Prayer> getPrayers() {
        List<Prayer> prayers = new ArrayList<>();
        Prayer prayer = hintTracker.getActivePrayer();

        if (prayer == null)
            prayer = Prayer.PROTECT_FROM_MAGIC;

        List<Prayer> offensePrayers = Prayers.getOffensive();
        prayers.add(prayer);
        prayers.addAll(offensePrayers);

        return prayers;
    }

    @Override
    public boolean executeTask() {
        if (!isActive()) {
            if (Prayers.anyActive()) {
                Prayers.disableAll();
                return true;
            }

            return false;
        }

        if (config.isFlickingDisabled())
            return false;

        List<WorldPoint> dangerZones = new ArrayList<>();

        for (GraphicsObject object : client.getGraphicsObjects()) {
            if (object.getId() == 1447 || object.getId() == 1358) {
                dangerZones.addAll(WorldPoint
                        .fromLocal(client, object.getLocation())
                        .createWorldArea(1)
                        .toWorldPointList());
            }
        }

        if (dangerZones.isEmpty()) {
            if (hintTracker.getCurrentAttack() == null) {
                if (player.getWorldLocation().equals(getTargetTile()))
                    return false;

                Movement.setDestination(getTargetTile());
                return true;
            }

            return false;
        }

        if (dangerZones.contains(player.getWorldLocation()) || hintTracker.getDangerTiles().contains(player.getWorldLocation())) {

            List<WorldPoint> safeTiles = player.getWorldLocation().createWorldArea(2).toWorldPointList();
            final WorldPoint targetTile = getTargetTile();

            Movement.setDestination(safeTiles.stream()
                    .filter(tile -> Reachable.isWalkable(tile) && !dangerZones.contains(tile) && !hintTracker.getDangerTiles().contains(tile))
                    .min(Comparator.comparingInt((WorldPoint x) -> x.distanceTo(player))
                            .thenComparingDouble(x -> x.distanceTo2DHypotenuse(targetTile)))
                    .orElse(null));

            return true;
        }

        return false;
    }

    private WorldPoint getTargetTile() {
        switch (config.getStandPosition()) {
            case 0:
                return getLeftStandTile();
            case 1:
                return getRightStandTile();
            default:
                return getOlmHead().getWorldLocation().dy(10);
        }
    }

}
