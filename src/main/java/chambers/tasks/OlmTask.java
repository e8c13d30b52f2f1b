package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

/**
 * A task of Olm's floor, the raid's last one (plane 0). Olm lies along the chamber's south wall, its head
 * between its two claws, facing north; the chamber is entered from the south and its chest is north.
 */
public abstract class OlmTask extends ChambersTask {
    /** The passage into Olm's chamber. */
    static final int OLM_ENTRANCE = 29789;
    /** The chest that holds the raid's loot. */
    static final int ANCIENT_CHEST = 30028;

    @Inject
    protected ChambersHintTracker hintTracker;
    @Inject
    protected HitsplatTracker hitsplatTracker;
    /** The left claw's hitpoints before Olm's turn, -1 while unknown. */
    private int previousLeftClawHitpoints = -1;

    @Inject
    protected OlmTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    /** On Olm's floor, from the raid's last stage on. */
    @Override
    public boolean shouldRun() {
        final ChamberPhase phase = RaidState.getProgress();
        return player.getPlane() == 0 && (phase == ChamberPhase.REACHED_BOTTOM || phase == ChamberPhase.GET_OUT);
    }

    /** Past the entrance of Olm's chamber. */
    protected boolean isInOlmRoom() {
        final TileObject entrance = getOlmEntrance();
        return shouldRun() && (entrance == null || player.getWorldY() > entrance.getWorldY());
    }

    protected TileObject getOlmEntrance() {
        return TileObjects.getNearest(OLM_ENTRANCE);
    }

    protected TileObject findChestObject() {
        return TileObjects.getNearest(ANCIENT_CHEST);
    }

    protected TileObject getOlmHead() {
        return hintTracker.getHead();
    }

    private TileObject getLeftClaw() {
        return hintTracker.getLeftClaw();
    }

    private TileObject getRightClaw() {
        return TileObjects.getNearest(ChambersHintTracker.RIGHT_CLAW_ID, ChambersHintTracker.RIGHT_CLAW_ALT_ID);
    }

    /** The fight is on: the player is in the chamber and Olm's head is up. */
    protected boolean isActive() {
        return isInOlmRoom() && getOlmHead() != null;
    }

    /** The head is still rising. */
    protected boolean isWaiting() {
        final HintState state = hintTracker.getHeadState();
        return state == HintState.UNPLACED_NODE || state == HintState.UNPLACED_SWITCH;
    }

    /** The player is in the middle of an attack. */
    protected boolean isBusy() {
        return player.isAnimating();
    }

    /** The head's next attack comes on the next tick. */
    protected boolean isTurning() {
        return hintTracker.getTicksToAttack() == 1;
    }

    /** The claws fight on: the left claw is up and the head cannot be attacked yet. */
    protected boolean isInterrupted() {
        return getLeftClaw() != null && !hintTracker.isHeadAttackable();
    }

    /** Notes the left claw's hitpoints while Olm's turn has not come. */
    protected void prepare() {
        if (!isTurning()) {
            previousLeftClawHitpoints = hintTracker.getLeftClawHitpoints();
        }
    }

    protected int getPreviousLeftClawHitpoints() {
        return previousLeftClawHitpoints;
    }

    /** The name of the claw nearer to the player, or of the other one. */
    protected String getClawName(boolean other) {
        final List<TileObject> claws = new ArrayList<>();
        if (getLeftClaw() != null) {
            claws.add(getLeftClaw());
        }
        if (getRightClaw() != null) {
            claws.add(getRightClaw());
        }
        if (claws.isEmpty()) {
            return "";
        }
        claws.sort(Comparator.comparingInt(claw -> claw.distanceTo(player)));
        return claws.get(other ? claws.size() - 1 : 0).getName();
    }

    /** The rows in front of the object, across its width. */
    private static WorldArea front(TileObject object, int rows) {
        final WorldArea area = object.getWorldArea();
        return new WorldArea(area.getX(), area.getY() + area.getHeight(), area.getWidth(), rows, area.getPlane());
    }

    /** The tiles in front of the head, out to one past the player's default stand ten tiles before it. */
    protected List<WorldPoint> getSafeTiles() {
        return front(getOlmHead(), 11).toWorldPointList();
    }

    /** The two rows in front of the claw of that name. */
    protected List<WorldPoint> getSafeTilesFor(String claw) {
        final TileObject left = getLeftClaw();
        return front(left != null && left.getName().equals(claw) ? left : getRightClaw(), 2).toWorldPointList();
    }

    /** Ends the player's part in Olm's turn: back to the tiles in front of the head. */
    protected boolean finishTurn() {
        previousLeftClawHitpoints = hintTracker.getLeftClawHitpoints();
        final List<WorldPoint> tiles = getSafeTiles();
        if (tiles.contains(player.getWorldLocation())) {
            return false;
        }
        Movement.setDestination(tiles.stream()
                .filter(tile -> Reachable.isWalkable(tile) && !hintTracker.getDangerTiles().contains(tile))
                .min(Comparator.comparingInt(tile -> tile.distanceTo(player)))
                .orElse(null));
        return true;
    }

    protected WorldPoint getLeftStandTile() {
        return getStandTile(getLeftClaw());
    }

    protected WorldPoint getRightStandTile() {
        return getStandTile(getRightClaw());
    }

    /** Three tiles before the claw's middle, or the head's while that claw is not up. */
    private WorldPoint getStandTile(TileObject claw) {
        return front(claw != null ? claw : getOlmHead(), 3).getCenter().dy(1);
    }

    /** The tiles from which the left claw is hit in melee. */
    protected WorldArea getMeleeArea() {
        return front(getLeftClaw(), 1);
    }

    protected WorldPoint getMeleeTile() {
        return getMeleeArea().getCenter();
    }

    protected WorldPoint getAlternateSpecTile() {
        return front(getRightClaw(), 1).getCenter();
    }

    protected WorldArea getSpecArea() {
        return front(getLeftClaw(), 3);
    }

    /** The state of the head's animation, or of the left claw's. */
    protected String getNextAction(boolean head) {
        return (head ? hintTracker.getHeadState() : hintTracker.getLeftClawState()).name();
    }

    /** No special attack has hit Olm this phase yet. */
    protected boolean canSpec() {
        return hitsplatTracker.noHitsRecorded();
    }

    /** Attacks the part of Olm, head or claw, nearest to the player. */
    protected boolean attack() {
        final List<TileObject> parts = TileObjects.getAll(ChambersHintTracker.HEAD_ALT_ID, ChambersHintTracker.HEAD_ID,
                ChambersHintTracker.LEFT_CLAW_ALT_ID, ChambersHintTracker.LEFT_CLAW_ID, ChambersHintTracker.RIGHT_CLAW_ID,
                ChambersHintTracker.RIGHT_CLAW_ALT_ID);
        final NPC target = NPCs.getNearest(npc -> parts.stream().anyMatch(part -> part.getWorldArea().contains(npc)));
        if (target == null || player.getInteracting() == target) {
            return false;
        }
        // an NPC's second option is its attack
        target.interact(1);
        return true;
    }
}
