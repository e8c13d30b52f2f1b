package chambers.tasks;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.http.api.item.ItemStats;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class EquipmentHelper
{
  // Item name filters, decoded when the class is loaded
  private static String[] namedWeapons;

  static
  {
    initStrings();
  }

  private static void initStrings()
  {
    namedWeapons = new String[14];
    namedWeapons[0] = decodeXorString("", "");
    namedWeapons[1] = decryptDesString("", "");
    namedWeapons[2] = decodeXorString("", "");
    namedWeapons[3] = decryptDesString("", "");
    namedWeapons[4] = decryptDesString("", "");
    namedWeapons[5] = decryptWithDigestKey("", "");
    namedWeapons[6] = decryptDesString("", "");
    namedWeapons[7] = decryptWithDigestKey("", "");
    namedWeapons[8] = decryptWithDigestKey("", "");
    namedWeapons[9] = decodeXorString("", "");
    namedWeapons[10] = decodeXorString("", "");
    namedWeapons[11] = decryptDesString("", "");
    namedWeapons[12] = decryptWithDigestKey("", "");
    namedWeapons[13] = decodeXorString("", "");
  }

  // Weapon-slot items in the inventory plus the currently wielded weapon
  public static List<Item> getUsableWeapons()
  {
    ItemManager im = Static.getItemManager();
    Item wielded = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
    List<Item> weapons = Inventory.getAll().stream()
            .filter(item ->
            {
              ItemStats itemStats = im.getItemStats(item.getId(), false);
              return itemStats != null && itemStats.getEquipment() != null
                      && itemStats.getEquipment().getSlot() == EquipmentInventorySlot.WEAPON.getSlotIdx();
            })
            .collect(Collectors.toList());
    if (wielded != null)
    {
      weapons.add(wielded);
    }
    return weapons;
  }

  public static EquipmentSetup createSetup(int[] ids)
  {
    if (isNull(ids))
    {
      return null;
    }

    int[] required = new int[14];
    for (int i = 0; i < ids.length; i++)
    {
      if (ids[i] == 0)
      {
        required[i] = 0;
        continue;
      }
      required[i] = 1;
    }
    return new EquipmentSetup(ids, required, new String[14]);
  }

  public static List<Item> getWeaponsForMonster(WeaponStyle style, MonsterStore monster)
  {
    ItemManager im = Static.getItemManager();
    List<Item> weapons = listWeaponsByStyle(style);
    int bestIndex = 0;
    int bestPower = 0;
    for (Item weapon : weapons)
    {
      im.getItemStats(weapon.getId(), false).getEquipment();
      if (style == WeaponStyle.MELEE)
      {
      }
    }
    return null;
  }

  // Best ranged gear from the inventory and equipment, per slot
  public static int[] buildRangedGearIds()
  {
    ItemManager im = Static.getItemManager();
    int[] bestGear = new int[14];
    int[] gearIds = mergeIds(
            Inventory.getAll().stream()
                    .mapToInt(Item::getId)
                    .toArray(),
            Equipment.getAll().stream()
                    .mapToInt(Item::getId)
                    .toArray());
    for (EquipmentInventorySlot slot : EquipmentInventorySlot.values())
    {
      Item equipped = Equipment.fromSlot(slot);
      int idx = slot.getSlotIdx();
      int id;
      if (equipped != null)
      {
        id = equipped.getId();
      }
      else
      {
        id = 0;
      }
      bestGear[idx] = id;
    }
    for (int itemId : gearIds)
    {
      ItemStats itemStats = im.getItemStats(itemId, false);
      if (itemStats == null)
      {
        continue;
      }
      if (!itemStats.isEquipable())
      {
        continue;
      }
      int slot = itemStats.getEquipment().getSlot();
      if (bestGear[slot] == 0)
      {
        bestGear[slot] = itemId;
      }
      ItemStats bestItemStats = im.getItemStats(bestGear[slot], false);
      double bestStrength = bestItemStats.getEquipment().getRstr();
      double equipmentStrength = itemStats.getEquipment().getRstr();
      if (bestStrength < equipmentStrength)
      {
        bestGear[slot] = itemId;
        continue;
      }

      double bestArmour = bestItemStats.getEquipment().getArange();
      double equipmentArmour = itemStats.getEquipment().getArange();
      if (bestArmour < equipmentArmour && bestStrength == equipmentStrength)
      {
        bestGear[slot] = itemId;
      }
    }

    return bestGear;
  }

  // 1 if the first value is greater, 0 if equal, otherwise -1 (also for NaN)
  private static int compareDoublesRaw(double power, double bestPower)
  {
    return power > bestPower ? 1 : power == bestPower ? 0 : -1;
  }

  public static List<Item> listWeaponsByStyle(WeaponStyle style)
  {
    Static.getItemManager();
    return getUsableWeapons().stream()
            .filter(item -> WeaponMap.StyleMap.get(item.getId()) == style)
            .collect(Collectors.toList());
  }

  private static int compareDoublesRank(double power, double bestPower)
  {
    return power > bestPower ? 1 : power == bestPower ? 0 : -1;
  }

  public static int[] mergeIds(int[] ids, int[] otherIds)
  {
    Set<Integer> uniqueIds = new HashSet<>();
    uniqueIds.addAll(toIntegerList(ids));
    uniqueIds.addAll(toIntegerList(otherIds));
    return uniqueIds.stream()
            .mapToInt(Integer::intValue)
            .toArray();
  }

  public static Item getBestCrushWeapon(MonsterStore monster)
  {
    List<Item> weapons = listWeaponsByStyle(WeaponStyle.MELEE);

    ItemManager im = Static.getItemManager();
    double bestPower = 0;
    Item bestItem = null;

    for (Item weapon : weapons)
    {
      if (monster == MonsterStore.TEKTON && weapon.getName().contains(namedWeapons[0]))
      {
        return weapon;
      }
      ItemStats itemStats = im.getItemStats(weapon.getId(), false);
      double power = CombatFormulas.calcAverageDamage(itemStats
              .getEquipment()
              .getStr(), 1.0, itemStats
              .getEquipment()
              .getAcrush(), 1.0, monster
              .getStats()
              .getDefenceLevel(), monster
              .getStats()
              .getCrushDef(), itemStats
              .getEquipment()
              .getAspeed());
      if (compareDoublesOrder(power, bestPower) > 0)
      {
        bestItem = weapon;
        bestPower = power;
      }
    }
    return bestItem;
  }

  public static int[] getRangedGearIds()
  {
    return buildRangedGearIds();
  }

  /** The best ranged gear per slot, as worn or held now. */
  public static EquipmentSetup getBestItems()
  {
    return createSetup(buildRangedGearIds());
  }

  /** The ranged setup chosen when the raid was set up. */
  public static EquipmentSetup getDefaultSetup()
  {
    return ChamberContext.getRangeSetup();
  }

  public static EquipmentSetup buildRangedSetup()
  {
    return createSetup(applyWeaponToIds(getOlmHeadRangedWeapon(), buildRangedGearIds()));
  }

  private static boolean isNotEqualInt(int a, int b)
  {
    return (a ^ b) != 0;
  }

  public static EquipmentSetup buildOlmLeftHandSetup()
  {
    Item bestWeapon = getBestAttackWeapon(MonsterStore.OLM_LEFT_HAND);
    int[] bestGear = buildMeleeGearIds();
    return createSetup(applyWeaponToIds(bestWeapon, bestGear));
  }

  // Best magic gear from the inventory and equipment, per slot
  public static int[] buildMagicGearIds()
  {
    ItemManager im = Static.getItemManager();
    int[] bestGear = new int[14];
    int[] gearIds = mergeIds(
            Inventory.getAll().stream()
                    .mapToInt(Item::getId)
                    .toArray(),
            Equipment.getAll().stream()
                    .mapToInt(Item::getId)
                    .toArray());
    for (EquipmentInventorySlot slot : EquipmentInventorySlot.values())
    {
      Item equipped = Equipment.fromSlot(slot);
      int idx = slot.getSlotIdx();
      int id;
      if (equipped != null)
      {
        id = equipped.getId();
      }
      else
      {
        id = 0;
      }
      bestGear[idx] = id;
    }
    for (int itemId : gearIds)
    {
      ItemStats itemStats = im.getItemStats(itemId, false);
      if (itemStats == null)
      {
        continue;
      }
      if (!itemStats.isEquipable())
      {
        continue;
      }
      int bestGearId = bestGear[itemStats.getEquipment().getSlot()];
      if (bestGearId == 0)
      {
        bestGear[itemStats.getEquipment().getSlot()] = itemId;
        continue;
      }

      ItemStats bestItemStats = im.getItemStats(bestGearId, false);
      double bestMagic = bestItemStats.getEquipment().getMdmg();
      double equipmentMagic = itemStats.getEquipment().getMdmg();
      if (bestMagic < equipmentMagic)
      {
        bestGear[itemStats.getEquipment().getSlot()] = itemId;
        continue;
      }

      double bestArmour = bestItemStats.getEquipment().getAmagic();
      double equipmentArmour = itemStats.getEquipment().getAmagic();
      if (bestArmour < equipmentArmour && bestMagic == equipmentMagic)
      {
        bestGear[itemStats.getEquipment().getSlot()] = itemId;
      }
    }

    return bestGear;
  }

  private static boolean isNull(Object o)
  {
    return o == null;
  }

  public static Item getBestStabWeapon(MonsterStore monster)
  {
    List<Item> weapons = listWeaponsByStyle(WeaponStyle.MELEE);

    ItemManager im = Static.getItemManager();
    double bestPower = 0;
    Item bestItem = null;

    for (Item weapon : weapons)
    {
      if (weapon != null && weapon
              .getName()
              .toLowerCase()
              .contains(namedWeapons[1]))
      {
        continue;
      }
      ItemStats itemStats = im.getItemStats(weapon.getId(), false);
      double power = CombatFormulas.calcAverageDamage(itemStats
              .getEquipment()
              .getStr(), 1.0, itemStats
              .getEquipment()
              .getAstab(), 1.0, monster.getStats()
              .getDefenceLevel(), monster.getStats()
              .getStabDef(), itemStats
              .getEquipment()
              .getAspeed());
      if (compareDoublesTie(power, bestPower) > 0)
      {
        bestItem = weapon;
        bestPower = power;
      }
    }
    return bestItem;
  }

  private static int compareDoublesOrder(double power, double bestPower)
  {
    return power > bestPower ? 1 : power == bestPower ? 0 : -1;
  }

  public static Item getOlmHeadRangedWeapon()
  {
    MonsterStore boss = MonsterStore.OLM_HEAD;
    List<Item> weapons = listWeaponsByStyle(WeaponStyle.RANGE);

    ItemManager im = Static.getItemManager();
    double bestPower = 0;
    Item bestItem = null;

    for (Item weapon : weapons)
    {
      if (weapon
              .getName()
              .toLowerCase()
              .contains(namedWeapons[2]))
      {
        continue;
      }
      List<Item> preferredWeapons = getUsableWeapons().stream()
              .filter(item -> item
                      .getName()
                      .toLowerCase()
                      .contains(namedWeapons[3]) || item
                      .getName()
                      .toLowerCase()
                      .contains(namedWeapons[4]))
              .collect(Collectors.toList());
      if (preferredWeapons.size() != 0)
      {
        return preferredWeapons.get(0);
      }
      ItemStats itemStats = im.getItemStats(weapon.getId(), false);
      double power = CombatFormulas.calcAverageDamage(itemStats
              .getEquipment()
              .getRstr(), 1.0, itemStats
              .getEquipment()
              .getArange(), 1.0, boss.getStats()
              .getDefenceLevel(), boss.getStats()
              .getRangeDef(), itemStats
              .getEquipment()
              .getAspeed());
      if (compareDoublesRaw(power, bestPower) > 0)
      {
        bestItem = weapon;
        bestPower = power;
      }
    }
    return bestItem;
  }

  public static Item getBestRangedWeapon(MonsterStore monster)
  {
    List<Item> weapons = listWeaponsByStyle(WeaponStyle.RANGE);

    ItemManager im = Static.getItemManager();
    double bestPower = 0;
    Item bestItem = null;

    for (Item weapon : weapons)
    {
      List<Item> usableWeapons = getUsableWeapons();
      List<Item> preferredWeapons;
      NPC nearest = NPCs.getNearest(7562);
      if (monster == MonsterStore.MUTTADILE && nearest != null)
      {
        preferredWeapons = usableWeapons.stream()
                .filter(item -> item
                        .getName()
                        .toLowerCase()
                        .contains(namedWeapons[10]))
                .collect(Collectors.toList());
      }
      else
      {
        preferredWeapons = usableWeapons.stream()
                .filter(item -> item
                        .getName()
                        .toLowerCase()
                        .contains(namedWeapons[8])
                        || item
                        .getName()
                        .toLowerCase()
                        .contains(namedWeapons[9]))
                .collect(Collectors.toList());
      }

      if (!preferredWeapons.isEmpty())
      {
        return preferredWeapons.get(0);
      }

      ItemStats itemStats = im.getItemStats(weapon.getId(), false);
      double power = CombatFormulas.calcAverageDamage(itemStats
              .getEquipment()
              .getRstr(), 1.0,
              itemStats
                      .getEquipment()
                      .getArange(), 1.0, monster.getStats()
                      .getDefenceLevel(), monster.getStats()
                      .getRangeDef(), itemStats
                      .getEquipment()
                      .getAspeed());
      if (compareDoublesRank(power, bestPower) > 0)
      {
        bestItem = weapon;
        bestPower = power;
      }
    }
    return bestItem;
  }

  private static List<Integer> toIntegerList(int[] ids)
  {
    List<Integer> integerList = new ArrayList<>();
    for (int value : ids)
    {
      integerList.add(value);
    }
    return integerList;
  }

  public static Item findNamedWeapon()
  {
    ItemManager im = Static.getItemManager();
    return getUsableWeapons().stream()
            .filter(item -> item
                    .getName()
                    .toLowerCase()
                    .contains(namedWeapons[13]))
            .findFirst()
            .orElse(null);
  }

  private static int compareDoublesTie(double power, double bestPower)
  {
    return power > bestPower ? 1 : power == bestPower ? 0 : -1;
  }

  public static Item findSpecialWeapon()
  {
    List<Item> list = getUsableWeapons().stream()
            .filter(item -> item
                    .getName()
                    .toLowerCase()
                    .contains(namedWeapons[5])
                    || item
                    .getName()
                    .toLowerCase()
                    .contains(namedWeapons[6])
                    || item
                    .getName()
                    .toLowerCase()
                    .contains(namedWeapons[7]))
            .collect(Collectors.toList());
    if (list.size() == 0)
    {
      return null;
    }
    return list.get(0);
  }

  public static int[] buildSpecialGearIds()
  {
    Item weapon = findSpecialWeapon();
    if (isNull(weapon))
    {
      return null;
    }
    return applyWeaponToIds(weapon, buildMeleeGearIds());
  }

  public static int[] applyWeaponToIds(Item weapon, int[] ids)
  {
    ItemManager im = Static.getItemManager();
    if (isNull(weapon))
    {
      return null;
    }
    if (im.getItemStats(weapon.getId(), false)
            .getEquipment()
            .isTwoHanded())
    {
      // two-handed weapons leave the shield slot empty
      ids[EquipmentInventorySlot.SHIELD.getSlotIdx()] = 0;
    }
    ids[EquipmentInventorySlot.WEAPON.getSlotIdx()] = weapon.getId();
    return ids;
  }

  public static Item getBestMagicWeapon(MonsterStore monster)
  {
    List<Item> weapons = listWeaponsByStyle(WeaponStyle.MAGIC);

    List<Item> usableWeapons;
    List<Item> preferredWeapons;
    if (monster == MonsterStore.ABYSSAL_PORTAL || monster == MonsterStore.ICE_DEMON)
    {
      usableWeapons = getUsableWeapons();
      preferredWeapons = usableWeapons.stream()
              .filter(item -> item
                      .getName()
                      .toLowerCase()
                      .contains(namedWeapons[11])
                      || item
                      .getName()
                      .toLowerCase()
                      .contains(namedWeapons[12]))
              .collect(Collectors.toList());

      if (preferredWeapons.size() != 0)
      {
        return preferredWeapons.get(0);
      }
    }

    if (weapons.size() > 0)
    {
      return weapons.get(0);
    }

    return null;
  }

  public static EquipmentSetup buildOlmRightHandSetup()
  {
    Item bestWeapon = getBestMagicWeapon(MonsterStore.OLM_RIGHT_HAND);
    int[] bestGear = buildMagicGearIds();
    return createSetup(applyWeaponToIds(bestWeapon, bestGear));
  }

  private static boolean isEqualInt(int a, int b)
  {
    return (a ^ b) == 0;
  }

  public static int[] buildRoomGearIds(RoomType room)
  {
    switch (room)
    {
      case TEKTON:
        return applyWeaponToIds(getBestCrushWeapon(MonsterStore.TEKTON), buildMeleeGearIds());
      case GUARDIANS:
        return applyWeaponToIds(findNamedWeapon(), buildMeleeGearIds());
      case MUTTADILES:
        return applyWeaponToIds(getBestRangedWeapon(MonsterStore.MUTTADILE), buildRangedGearIds());
      case VESPULA:
      {
        Item weapon = getBestMagicWeapon(MonsterStore.ABYSSAL_PORTAL);
        if (isNull(weapon))
        {
          return null;
        }
        int[] ids;
        if (WeaponMap.StyleMap.getOrDefault(weapon.getId(), WeaponStyle.RANGE) == WeaponStyle.RANGE)
        {
          ids = buildRangedGearIds();
        }
        else
        {
          ids = buildMagicGearIds();
        }
        return applyWeaponToIds(weapon, ids);
      }
      case ICE_DEMON:
      {
        Item weapon = getBestMagicWeapon(MonsterStore.ICE_DEMON);
        if (isNull(weapon))
        {
          return null;
        }
        int[] ids;
        if (WeaponMap.StyleMap.getOrDefault(weapon.getId(), WeaponStyle.RANGE) == WeaponStyle.RANGE)
        {
          ids = buildRangedGearIds();
        }
        else
        {
          ids = buildMagicGearIds();
        }
        return applyWeaponToIds(weapon, ids);
      }
      case VASA:
        if (isEqualInt(RaidState.getPhase(), 3))
        {
          return applyWeaponToIds(getBestStabWeapon(MonsterStore.VASA_CRYSTAL), buildMeleeGearIds());
        }
        return applyWeaponToIds(getBestRangedWeapon(MonsterStore.VASA), buildRangedGearIds());
      case SHAMANS:
        return applyWeaponToIds(getBestRangedWeapon(MonsterStore.ABYSSAL_PORTAL), buildRangedGearIds());
      default:
        return null;
    }
  }

  private static String decryptWithDigestKey(String text, String key)
  {
    try
    {
      SecretKeySpec secretKeySpec = new SecretKeySpec(
              MessageDigest.getInstance("")
                      .digest(key.getBytes(StandardCharsets.UTF_8)),
              (""));
      Cipher cipher = Cipher.getInstance("");
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder()
              .decode(text.getBytes(StandardCharsets.UTF_8))),
              StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  private static String decodeXorString(String toDecode, String key)
  {
    toDecode = new String(Base64.getDecoder()
            .decode(toDecode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = 0;
    for (char inputChar : toDecode.toCharArray())
    {
      result.append((char) (inputChar ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return String.valueOf(result);
  }

  // Best melee armour from the inventory and equipment, per slot; the weapon slot is skipped
  public static int[] buildMeleeGearIds()
  {
    ItemManager im = Static.getItemManager();
    int[] bestGear = new int[14];
    int[] gearIds = mergeIds(
            Inventory.getAll().stream()
                    .mapToInt(Item::getId)
                    .toArray(),
            Equipment.getAll().stream()
                    .mapToInt(Item::getId)
                    .toArray());
    for (EquipmentInventorySlot slot : EquipmentInventorySlot.values())
    {
      Item equipped = Equipment.fromSlot(slot);
      int index = slot.getSlotIdx();
      int id;
      if (equipped != null)
      {
        id = equipped.getId();
      }
      else
      {
        id = 0;
      }
      bestGear[index] = id;
    }
    for (int itemId : gearIds)
    {
      ItemStats stats = im.getItemStats(itemId, false);
      if (stats == null || !stats.isEquipable())
      {
        continue;
      }
      boolean isWeapon = stats.getEquipment().getSlot()
              == EquipmentInventorySlot.WEAPON.getSlotIdx();
      if (isWeapon)
      {
        continue;
      }
      int index = stats.getEquipment().getSlot();
      int oldId = bestGear[index];
      if (oldId == 0)
      {
        bestGear[index] = itemId;
      }
      else
      {
        ItemStats oldStats = im.getItemStats(oldId, false);
        double strength = stats.getEquipment().getStr();
        if (oldStats.getEquipment().getStr() < strength)
        {
          bestGear[index] = itemId;
        }
      }
    }
    return bestGear;
  }

  private static String decryptDesString(String text, String key)
  {
    try
    {
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
              .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder()
              .decode(text.getBytes(StandardCharsets.UTF_8))),
              StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static Item getBestAttackWeapon(MonsterStore monster)
  {
    List<Item> weapons = listWeaponsByStyle(WeaponStyle.MELEE);

    ItemManager im = Static.getItemManager();
    double bestPower = 0;
    Item bestItem = null;

    for (Item weapon : weapons)
    {
      ItemStats itemStats = im.getItemStats(weapon.getId(), false);
      if (isNotEqualInt(itemStats.getEquipment().getAspeed(), 4))
      {
        continue;
      }
      int maxAttackBonus = Math.max(itemStats.getEquipment().getAstab(), Math
              .max(itemStats.getEquipment().getAcrush(), itemStats
                      .getEquipment().getAslash()));
      double power = CombatFormulas.calcAverageDamage(itemStats
              .getEquipment()
              .getStr(), 1.0, maxAttackBonus, 1.0, monster.getStats()
                      .getDefenceLevel(), monster.getStats()
                      .getStabDef(), itemStats
                      .getEquipment()
                      .getAspeed());
      if (compareDoublesCond(power, bestPower) > 0)
      {
        bestItem = weapon;
        bestPower = power;
      }
    }
    return bestItem;
  }

  private static int compareDoublesCond(double power, double bestPower)
  {
    return power > bestPower ? 1 : power == bestPower ? 0 : -1;
  }
}
