package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Combat.AttackStyle;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Tekton", priority = 10000, blocking = true, register = true
)
public class TektonTask extends ChambersTask {
    private final int projectileId = 660;
    public final int chargeAnimation = 7473;
    int flinchCounter = 0;
    int pendingCount = 0;
    int idleCounter = 0;
    public final int fleeAnimation = 7488;
    public int retreatCount = 0;
    private int roomIndex = -1;
    private RaidRoom currentRoom;
    private RaidRoom nextRoom;
    private int lastAnimation = -1;
    private int attackCounter = 0;
    private static String[] stringConstants;

    static {
        initStringConstants();
    }

    private boolean toggleSpecIfNeeded() {
        if (isLessThan(Combat.getSpecEnergy(), 50)) {
            return 0 != 0;
        }

        Item specWeapon = EquipmentHelper.findSpecialWeapon();
        if (isNull(specWeapon)) {
            return 0 != 0;
        }
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        int wieldsSpecWeapon;
        if (isEqual(specWeapon.getId(), weapon.getId())) {
            wieldsSpecWeapon = 1;
        } else {
            wieldsSpecWeapon = 0;
        }
        if (isZero(wieldsSpecWeapon)) {
            return 0 != 0;
        } else {
            if (isZero(Combat.isSpecEnabled() ? 1 : 0)) {
                Combat.toggleSpec();
            }
            return 1 != 0;
        }
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    private static boolean isTrue(int a) {
        return a != 0;
    }

    @SuppressWarnings("ConstantConditions")
    private static String decryptStringDes(String s, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(pass.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, key);
            byte[] base64decoded = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
            return new String(des.doFinal(base64decoded),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean shouldRun() {
        currentRoom = ChamberContext.getCurrentRoom();
        roomIndex = ChamberContext.getRoomIndex();
        nextRoom = ChamberContext.getNextRoom();
        int result;
        if (isSame(currentRoom.roomType, RoomType.TEKTON)) {
            result = 1;
        } else {
            result = 0;
        }
        return isTrue(result);
    }

    @Inject
    protected TektonTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    private static boolean isZero(int b) {
        return b == 0;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    @SuppressWarnings("RedundantCast")
    private TileObject findInteractableObject() {
        return TileObjects.getNearest(
                (object) -> {
                    int named;
                    if (object.getName().equals(stringConstants[12])) {
                        named = 1;
                    } else {
                        named = 0;
                    }
                    if (isTrue(named)) {
                        int hasAction;
                        if (object.hasAction(new String[]{stringConstants[13]})) {
                            hasAction = 1;
                        } else {
                            hasAction = 0;
                        }
                        if (isTrue(hasAction)) {
                            int inRoom;
                            if (currentRoom.containsLocatable(object)) {
                                inRoom = 1;
                            } else {
                                inRoom = 0;
                            }
                            return isTrue(inRoom);
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
        );
    }

    private boolean isNearAngle(int orientation, int angle, int tolerance) {
        boolean within;
        if (isZero(angle)) {
            int result;
            if (isAtMost(orientation, 2047 - tolerance) && !isLessThan(orientation, tolerance)) {
                result = 0;
            } else {
                result = 1;
            }
            within = isTrue(result);
        } else {
            int result;
            if (isAtLeast(orientation, angle - tolerance) && isAtMost(orientation, angle + tolerance)) {
                result = 1;
            } else {
                result = 0;
            }
            within = isTrue(result);
        }
        return within;
    }

    private WorldPoint findSafeTile() {
        WorldPoint spawn = ChamberPoint.TEKTON_START.resolve(currentRoom);
        List<WorldPoint> playerTiles = player.getWorldLocation().createWorldArea(2).toWorldPointList();

        List<Projectile> projectiles = Projectiles.getAll(new int[]{projectileId});
        List<WorldPoint> targetedTiles = new ArrayList();

        for (Iterator iterator = projectiles.iterator(); isTrue(iterator.hasNext() ? 1 : 0); ) {
            Projectile projectile = (Projectile) iterator.next();
            targetedTiles.addAll(WorldPoint.fromLocal(this.client, projectile.getTarget()).createWorldArea(1).toWorldPointList());
        }

        return playerTiles.stream()
                .filter(
                        (tile) -> {
                            int result;
                            if (isTrue(Reachable.isWalkable(tile) ? 1 : 0)) {
                                result = 1;
                            } else {
                                result = 0;
                            }
                            return isTrue(result) && isZero(targetedTiles.contains(tile) ? 1 : 0);
                        }
                )
                .min(
                        Comparator.comparingInt((WorldPoint tile) -> {
                            return tile.distanceTo(player);
                        }).thenComparingDouble((tile) -> {
                            return tile.distanceTo2DHypotenuse(spawn);
                        })
                )
                .orElse(null);
    }

    public void ensureThirdAttackStyle() {
        int result;
        if (getEquipmentSetup().isFullyEquipped()) {
            result = 1;
        } else {
            result = 0;
        }
        if (isTrue(result) && isNotSame(Combat.getAttackStyle(), AttackStyle.THIRD) && isTrue(Equipment.contains(new int[]{22978, 11889}) ? 1 : 0)) {
            Combat.setAttackStyle(AttackStyle.THIRD);
        }

    }

    @Override
    public boolean executeTask() {
        if (isTrue(tryTakeItem() ? 1 : 0)) {
            return 1 != 0;
        } else {
            WorldPoint spawn = ChamberPoint.TEKTON_START.resolve(currentRoom);
            TileObject roomObject = TileObjects.getNearest((object) -> {
                int named;
                if (object.getName().contains(stringConstants[17])) {
                    named = 1;
                } else {
                    named = 0;
                }
                if (isTrue(named)) {
                    int hasAction;
                    if (object.hasAction(new String[]{stringConstants[18]})) {
                        hasAction = 1;
                    } else {
                        hasAction = 0;
                    }
                    return isTrue(hasAction);
                } else {
                    return false;
                }
            });

            int spawnWalkable;
            if (Reachable.isWalkable(spawn)) {
                spawnWalkable = 1;
            } else {
                spawnWalkable = 0;
            }
            if (isZero(spawnWalkable)) {
                if (isNull(roomObject)) {
                    return this.walkToNextRoom();
                } else {
                    roomObject.interact(stringConstants[0]);
                    return 1 != 0;
                }
            } else {
                NPC tekton = NPCs.getNearest((npc) -> {
                    return npc.getName().contains(stringConstants[16]);
                });
                if (isNull(tekton)) {
                    return this.walkToNextRoom();
                } else {
                    this.ensureThirdAttackStyle();
                    if (!isNotEqual(tekton.getAnimation(), fleeAnimation) || isEqual(tekton.getAnimation(), 7478)) {
                        this.retreatCount += 1;
                        System.out.println(this.retreatCount);
                        if (isAtMost(this.retreatCount, 1)) {
                            tekton.interact(stringConstants[1]);
                            return 1 != 0;
                        }
                        if (isZero(this.config.flinchTekton() ? 1 : 0)) {
                            Movement.setDestination(this.getRightFlankTile());
                            return 1 != 0;
                        }
                        if (isAtMost(this.retreatCount, 2) && isTrue(this.config.flinchTekton() ? 1 : 0)) {
                            WorldPoint safeTile = this.player.getWorldArea().getMeleeTiles(client).stream()
                                    .filter(Reachable::isWalkable)
                                    .max(Comparator.comparingInt((tile) -> {
                                        return tekton.getWorldArea().distanceTo(tile);
                                    }))
                                    .orElse(null);
                            Movement.setDestination(safeTile);
                            return 1 != 0;
                        }
                    }

                    this.retreatCount = 0;
                    if (isTrue(tekton.isMoving() ? 1 : 0) && isGreater(tekton.getWorldArea().distanceTo(this.player), 2)) {
                        WorldPoint destination = ChamberPoint.TEKTON_START.resolve(currentRoom);
                        if (isNotNull(
                                Projectiles.getNearest((projectile) -> {
                                    return isEqual(projectile.getId(), projectileId) && isAtMost(
                                            WorldPoint.fromLocal(this.client, projectile.getTarget())
                                                    .distanceTo(
                                                            destination),
                                            1) ? true : false;
                                })
                        )) {
                            return 0 != 0;
                        }

                        Movement.setDestination(destination);
                        return 1 != 0;
                    } else if (isEqual(tekton.getPoseAnimation(), chargeAnimation)) {
                        if (isNotNull(roomObject)) {
                            Movement.setDestination(this.findSafeTile());
                            return 1 != 0;
                        } else {
                            Optional<WorldPoint> move = spawn.createWorldArea(5)
                                    .toWorldPointList()
                                    .stream()
                                    .filter((tile) -> {
                                        int standable;
                                        if (isTrue(Reachable.isWalkable(tile) ? 1 : 0) && isEqual(tekton.getWorldArea().distanceTo(tile),
                                                4
                                        )) {
                                            standable = 1;
                                        } else {
                                            standable = 0;
                                        }
                                        return isTrue(standable);
                                    })
                                    .min(
                                            Comparator.comparingDouble(
                                                    (tile) -> {
                                                        return tile.distanceTo2DHypotenuse(spawn);
                                                    })
                                    );
                            if (isNull(move.orElse(null))) {
                                return 0 != 0;
                            }

                            Movement.setDestination(move.get());
                            return 1 != 0;
                        }
                    } else {
                        this.toggleSpecIfNeeded();
                        int tektonMoving;
                        if (isTrue(tekton.isMoving() ? 1 : 0)) {
                            tektonMoving = 1;
                        } else {
                            tektonMoving = 0;
                        }

                        if (isTrue(tektonMoving)) {
                            if (isNotNull(this.player.getInteracting())
                                    && isTrue(this.player.getInteracting().equals(tekton) ? 1 : 0)) {
                                return 0 != 0;
                            }
                            tekton.interact(stringConstants[2]);
                            return 1 != 0;
                        }

                        if (isZero(this.config.flinchTekton() ? 1 : 0)) {
                            WorldPoint target = this.getLeftFlankTile();
                            if (isNull(target)) {
                                return 0 != 0;
                            }


                            if (isTrue(this.getFlankTiles().contains(this.player.getWorldLocation()) ? 1 : 0)) {


                                this.idleCounter = 0;
                                ++this.flinchCounter;
                                if (isEqual(this.flinchCounter, 1)) {
                                    tekton.interact(stringConstants[3]);
                                    return 1 != 0;
                                }


                                Movement.setDestination(target);
                                return 1 != 0;
                            } else {
                                this.flinchCounter = 0;
                                WorldPoint rightTile = this.getRightFlankTile();


                                int playerMoving;
                                if (isTrue(this.player.isMoving() ? 1 : 0)) {
                                    playerMoving = 1;
                                } else {
                                    playerMoving = 0;
                                }
                                if (isTrue(playerMoving)) {
                                    return 0 != 0;
                                }


                                int playerStillMoving;
                                if (isTrue(this.player.isMoving() ? 1 : 0)) {
                                    playerStillMoving = 1;
                                } else {
                                    playerStillMoving = 0;
                                }
                                if (isTrue(playerStillMoving)) {
                                    return 0 != 0;
                                }


                                Movement.setDestination(rightTile);
                                return 1 != 0;
                            }
                        }

                        int anim = tekton.getAnimation();
                        if (isTrue(tekton.getWorldArea().getMeleeTiles(client).contains(this.player.getWorldLocation()) ? 1 : 0)) {
                            System.out.println(stringConstants[4]);
                            this.attackCounter = 0;
                            WorldPoint safeTile = this.player.getWorldArea().getMeleeTiles(client).stream()
                                    .filter(Reachable::isWalkable)
                                    .max(Comparator.comparingInt((tile) -> {
                                        return tekton.getWorldArea().distanceTo(tile);
                                    }))
                                    .orElse(null);
                            Movement.setDestination(safeTile);
                            System.out.println(stringConstants[5]);
                            return 1 != 0;
                        } else {
                            System.out.println("" + this.lastAnimation + "" + anim + "" + tekton.getAnimationFrame());
                            if (isNotEqual(tekton.getAnimation(), -1) && isAtLeast(tekton.getAnimationFrame(), 9) && isPositive(
                                    this.attackCounter)) {
                                this.lastAnimation = tekton.getAnimation();
                                tekton.interact(stringConstants[6]);
                            }

                            ++this.attackCounter;


                            return 1 != 0;
                        }
                    }
                }
            }
        }
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private int findOrientationOffset(int orientation) {
        for (int n = 0; isLessThan(n, 4); ++n) {
            if (isTrue(isNearAngle(orientation, n * 512, 100) ? 1 : 0)) {
                return n * 512;
            }
        }
        return -1;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    @SuppressWarnings("RedundantCast")
    private WorldPoint getLeftFlankTile() {
        NPC tekton = NPCs.getNearest((npc) -> {
            return npc.getName().contains(stringConstants[10]);
        });
        if (isNull(tekton)) {
            return null;
        } else {
            WorldPoint worldLocation = tekton.getWorldLocation();
            System.out.println(tekton.getOrientation());


            switch (findOrientationOffset(tekton.getOrientation())) {
                case 0:
                    return worldLocation.dx(4).dy(3);
                case 512:
                    return worldLocation.dx(3).dy(-1);
                case 1024:
                    return worldLocation.dx(-1).dy(0);
                case 1536:
                    return worldLocation.dx(0).dy(4);
                default:
                    return null;
            }
        }
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private WorldPoint getRightFlankTile() {
        NPC tekton = NPCs.getNearest((npc) -> {
            return npc.getName().contains(stringConstants[9]);
        });
        if (isNull(tekton)) {
            return null;
        } else {
            WorldPoint worldLocation = tekton.getWorldLocation();


            switch (findOrientationOffset(tekton.getOrientation())) {
                case 0:

                    return worldLocation.dx(3).dy(-1);
                case 512:

                    return worldLocation.dx(-1).dy(0);
                case 1024:

                    return worldLocation.dx(0).dy(4);
                case 1536:

                    return worldLocation.dx(4).dy(3);
                default:

                    return null;
            }
        }
    }

    private boolean walkToNextRoom() {
        int notMoving;
        if (isTrue(Reachable.isWalkable(this.currentRoom.exit) ? 1 : 0)) {
            Movement.setDestination(this.nextRoom.entrance);
            return 1 != 0;
        } else {
            TileObject object = this.findInteractableObject();
            if (isNull(object)) {
                return 0 != 0;
            } else {
                notMoving = isZero(this.player.isMoving() ? 1 : 0) ? 1 : 0;
                if (isTrue(notMoving) && !isTrue(this.player.isAnimating() ? 1 : 0)) {
                    object.interact(stringConstants[8]);
                    return 1 != 0;
                } else {
                    return 0 != 0;
                }
            }
        }
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    private List<WorldPoint> getFlankTiles() {
        NPC tekton = NPCs.getNearest((npc) -> {
            return npc.getName().contains(stringConstants[11]);
        });
        if (isNull(tekton)) {
            return null;
        } else {
            WorldPoint worldLocation = tekton.getWorldLocation();
            return List.of(worldLocation.dx(4).dy(3),
                    worldLocation.dx(3).dy(-1),
                    worldLocation.dx(-1).dy(0),
                    worldLocation.dx(0).dy(4)
            );
        }
    }

    @Override
    public List<Prayer> getPrayers() {
        List<Prayer> requiredPrayers = new ArrayList();
        if (isNull(NPCs.getNearest((npc) -> {
            return npc.getName().contains(stringConstants[14]);
        }))) {
            return null;
        } else {
            List<Prayer> prayers = Prayers.getOffensive();
            requiredPrayers.add(Prayer.PROTECT_FROM_MELEE);
            requiredPrayers.addAll(prayers);
            return requiredPrayers;
        }
    }

    private boolean useRunEnergyItem(int energyLimit) {
        Item item = Inventory.getFirst((candidate) -> {
            return candidate.getName().startsWith(stringConstants[15]);
        });
        if (isNull(item)) {
            return 0 != 0;
        } else if (isGreater(Movement.getRunEnergy(), energyLimit)) {
            return 0 != 0;
        } else {
            item.interact(stringConstants[7]);
            return 1 != 0;
        }
    }

    private static void initStringConstants() {
        stringConstants = new String[19];
        stringConstants[0] = decryptStringCipher("", "");
        stringConstants[1] = decryptStringXor("", "");
        stringConstants[2] = decryptStringXor("", "");
        stringConstants[3] = decryptStringCipher("", "");
        stringConstants[4] = decryptStringDes("", "");
        stringConstants[5] = decryptStringDes("", "");
        stringConstants[6] = decryptStringCipher("", "");
        stringConstants[7] = decryptStringXor("", "");
        stringConstants[8] = decryptStringXor("", "");
        stringConstants[9] = decryptStringCipher("", "");
        stringConstants[10] = decryptStringCipher("", "");
        stringConstants[11] = decryptStringXor("", "");
        stringConstants[12] = decryptStringCipher("", "");
        stringConstants[13] = decryptStringDes("", "");
        stringConstants[14] = decryptStringCipher("", "");
        stringConstants[15] = decryptStringCipher("", "");
        stringConstants[16] = decryptStringCipher("", "");
        stringConstants[17] = decryptStringDes("", "");
        stringConstants[18] = decryptStringXor("", "");
    }

    private static String decryptStringCipher(String s, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptStringXor(String s, String pass) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = pass.toCharArray();
        int keyIndex = 0;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (isLessThan(i, length)) {
            char c = chars[i];
            // repeat the key over the decoded text
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(sb);
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        if (isAtLeast(Combat.getSpecEnergy(), 50) && isNotNull(EquipmentHelper.buildSpecialGearIds())) {
            return EquipmentHelper.createSetup(EquipmentHelper.buildSpecialGearIds());
        } else {
            return EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.TEKTON));
        }
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }
}
