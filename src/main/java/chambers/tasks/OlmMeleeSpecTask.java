package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.api.combat.CombatOptions;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Olm Melee Spec", priority = 20001, blocking = true)
public class OlmMeleeSpecTask extends OlmTask {
    private static final String[] STRINGS = new String[2];

    static {
        STRINGS[0] = decrypt("lmJCWQu6JlHmxERaDhZa1AyqYgqIKJ9BTv5w7woILOoTITRIhFfMIo89WyVAnyTO51oiLsNMNPzfCE0QsVwHyYu6ymgD+hAy",
                "wDbPw");
        STRINGS[1] = decrypt("SHKp2+6zb70=", "tkSCG");
    }

    @Inject
    protected OlmMeleeSpecTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    // Blowfish-decrypts a Base64 string with the MD5 digest of the given key
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return plugin.getSpecialWeaponSetup();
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

    private boolean walkToSpecTile() {
        List<WorldPoint> tiles = new ArrayList<>();

        int tileMode = config.getSpecTileMode();

        if (tileMode == 4) {
            tiles = getMeleeArea().toWorldPointList();
        }

        if (tileMode == 2) {
            Movement.setDestination(getMeleeTile());
            return true;
        }

        if (tileMode == 1) {
            int tileOption = config.getSpecTileOption();

            if (tileOption == 3) {
                Movement.setDestination(getAlternateSpecTile());
                return true;
            }

            Movement.setDestination(getMeleeTile());
            return true;
        }

        if (tileMode == 3) {
            tiles = getSpecArea().toWorldPointList();
        }

        String nextAction = getNextAction(true);

        if (!isBusy() && nextAction.equals(STRINGS[1]))
            return attack();

        if (tiles.size() == 0)
            tiles = getMeleeArea().toWorldPointList();

        if (!tiles.contains(player.getWorldLocation())) {
            Movement.setDestination(tiles.stream()
                    .filter(Reachable::isWalkable)
                    .min(Comparator.comparingDouble(x -> x.distanceTo2DHypotenuse(player.getWorldLocation())))
                    .orElse(null));
            return true;
        }

        return true;
    }

    @Override
    public boolean executeTask() {
        if (!config.isSpecEnabled())
            return false;

        if (hintTracker.getSpecEnergy() < 500 && hintTracker.getSpecEnergy() != -1)
            return false;

        if (EquipmentHelper.findSpecialWeapon() == null)
            return false;

        var setup = plugin.getSpecialWeaponSetup();
        var weapon = setup.get(EquipmentInventorySlot.WEAPON);

        // The weapon of the setup must be one of the keys of enum 906
        if (!Arrays.stream(Static.getClient().getEnum(906).getKeys()).anyMatch(weaponId -> weaponId == weapon)) {
            Log.warn(STRINGS[0]);
            return false;
        }

        if (!isActive())
            return false;

        if (!canSpec())
            return false;

        if (!setup.isEquipped())
            setup.swap();

        if (!CombatOptions.isSpecialAttackActivated())
            Combat.toggleSpec();

        if (!getMeleeArea().contains(player)) {
            Movement.setDestination(getMeleeTile());
            return true;
        }

        attack();
        return true;
    }

}
