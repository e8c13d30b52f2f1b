package chambers.tasks;

import java.util.Objects;

import net.runelite.api.Player;

public class RoomPlayerState {
    private final Player player;
    private final EffectKind chamber;
    private int count;

    public Player getPlayer() {
        return player;
    }

    public EffectKind getChamber() {
        return chamber;
    }

    public int getCount() {
        return count;
    }

    public void decrement() {
        if (count > 0) {
            this.count -= 1;
        }
    }

    public RoomPlayerState(Player player, EffectKind chamber) {
        this.player = player;
        this.chamber = chamber;
        this.count = chamber.getInitialCount();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        RoomPlayerState that = (RoomPlayerState) o;
        return Objects.equals(player.getName(), that.player.getName())
                && chamber == that.chamber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(player.getName(), chamber);
    }
}
