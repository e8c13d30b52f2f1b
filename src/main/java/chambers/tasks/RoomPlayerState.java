package chambers.tasks;

import java.util.Objects;

import net.runelite.api.Player;

public class RoomPlayerState {
    private final Player player;
    private final EffectKind effect;
    private int count;

    public Player getPlayer() {
        return player;
    }

    public EffectKind getEffect() {
        return effect;
    }

    public int getCount() {
        return count;
    }

    public void decrement() {
        if (count > 0) {
            this.count -= 1;
        }
    }

    public RoomPlayerState(Player player, EffectKind effect) {
        this.player = player;
        this.effect = effect;
        this.count = effect.getInitialCount();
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
                && effect == that.effect;
    }

    @Override
    public int hashCode() {
        return Objects.hash(player.getName(), effect);
    }
}
