package chambers.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.cox.SquireChambersConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

/**
 * A hitsplat tracker that counts special attack hits per weapon until the
 * next reset. Each hitsplat is checked against the spec enabled state of the
 * previous tick.
 */
@Singleton
public class HitsplatTracker
{
    private static int[] constants;
    private static String[] messages;

    static
    {
        HitsplatTracker.initConstants();
        HitsplatTracker.initStrings();
    }

    //key: weapon ID, value: hit count
    private final Map<Integer, Integer> hitCounts = new HashMap<Integer, Integer>();

    //key: weapon ID, value: damage count
    private final Map<Integer, Integer> hitDamage = new HashMap<Integer, Integer>();

    private boolean wasSpecEnabled;
    private boolean specEnabled;

    private Actor lastTarget;
    private int weaponId;

    @Inject
    SquireChambersConfig config;

    public boolean noHitsRecorded()
    {
        boolean noFirstWeaponHits = lt(hitCounts.getOrDefault(constants[0], constants[1]), constants[2]);
        boolean noSecondWeaponHits = lt(hitCounts.getOrDefault(constants[3], constants[1]), constants[2]);
        boolean noThirdWeaponHits = lt(hitCounts.getOrDefault(constants[4], constants[1]), constants[2]);
        boolean noHits = noFirstWeaponHits && noSecondWeaponHits && noThirdWeaponHits;
        return ((!noHits ? false : true));
    }

    @Subscribe(priority = (float) Integer.MAX_VALUE)
    public void onGameObjectSpawned(final GameObjectSpawned event)
    {
        if(is(event.getGameObject(), null))
        {
            return;
        }

        switch(event.getGameObject().getId())
        {
            case 29880:
            case 29881:
                reset();
        }
    }

    @Subscribe(priority = (float) Integer.MAX_VALUE)
    public void onGameObjectDespawned(final GameObjectDespawned event)
    {
        if(is(event.getGameObject(), null))
        {
            return;
        }

        if(eq(event.getGameObject().getId(), constants[5]))
        {
            reset();
        }
    }

    @Subscribe
    public void onGameTick(final GameTick event)
    {
        lastTarget = Players.getLocal().getInteracting();
        wasSpecEnabled = specEnabled;
        specEnabled = Combat.isSpecEnabled();
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        weaponId = is(weapon, null) ? -1 : weapon.getId();
    }

    @Subscribe
    public void onHitsplatApplied(final HitsplatApplied event)
    {
        if(notEquals(event.getActor(), lastTarget))
        {
            return;
        }

        if(eq(event.getHitsplat().getAmount(), 0))
        {
            return;
        }

        if(eq(event.getHitsplat().isMine() ? " ".length() : "".length(), 0))
        {
            return;
        }

        if(eq(wasSpecEnabled ? " ".length() : "".length(), 0))
        {
            return;
        }

        hitCounts.compute(weaponId, (weapon, hitCount) -> (!is(hitCount, null) ? (hitCount + " ".length()) : " ".length()));
        hitDamage.compute(weaponId, (weapon, damageCount) -> (!is(damageCount, null) ? (damageCount + event.getHitsplat().getAmount()) : event.getHitsplat().getAmount()));
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        boolean connectionLost = !notEquals(event.getGameState(), GameState.CONNECTION_LOST);
        boolean loginScreen = refEquals(event.getGameState(), GameState.LOGIN_SCREEN);

        if(connectionLost || loginScreen)
        {
            reset();
        }
    }

    public void reset()
    {
        System.out.println(HitsplatTracker.messages[constants[1]]);
        hitCounts.clear();
        hitDamage.clear();
    }

    private static boolean lt(int n, int n2) {
        return n < n2;
    }

    private static boolean eq(int n, int n2) {
        return n == n2;
    }

    private static boolean is(Object o, Object o2) {
        return o == o2;
    }

    private static boolean notEquals(Object o, Object o2) {
        return o != o2;
    }

    private static boolean refEquals(Object o, Object o2) {
        return o == o2;
    }

    private static String decryptString(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = HitsplatTracker.constants[1];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = HitsplatTracker.constants[1]; lt(i, length); ++i)
        {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    private static void initStrings() {
        messages = new String[HitsplatTracker.constants[2]];
        messages[HitsplatTracker.constants[1]] = decryptString("", "");
    }

    private static void initConstants() {
        (HitsplatTracker.constants = new int[6])[0] = -(~0x1848 & 0x5AFF) & (~0x40 & 0x77FE);
        HitsplatTracker.constants[1] = (0x6C ^ 0x68) & ~(0x91 ^ 0x95);
        HitsplatTracker.constants[2] = " ".length();
        HitsplatTracker.constants[3] = -(~0x2F2 & 0x2FF7) & (~0x70 & 0x7F7F);
        HitsplatTracker.constants[4] = ~0x4123 & 0x6F3F;
        HitsplatTracker.constants[5] = ~0x142 & 0x75FB;
    }
}
