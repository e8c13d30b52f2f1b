package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public abstract class SupplyChamberTask extends ChambersTask
{
	protected RaidRoom room;
	protected RaidRoom nextRoom;
	protected int reserve = 3;
	protected int roomIndex = -1;
	protected static int herbPlantId = 30011;
	
	protected int countGrimyHerbs() {
		return Inventory.getCount(new int[] {20907});
	}
	public abstract boolean executeStep();
	protected int countSuppliesTotal()
	{
		return countFilledVials() +  countSecondaryItems() + countPrimaryItems();
	}
	
	private static String decryptDes(String encryptedDataBase64, String secretKey) {
        try {
            // Build the key spec
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
            		.digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // Create the cipher and set it to decrypt
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Decode the Base64, then decrypt
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedDataBase64.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

	protected int countHerbs() {
		return countCleanHerbs() + countGrimyHerbs();
	}
	protected int countFilledVials() {
		return Inventory.getCount(new int[] {20801});
	}

	private static boolean notEquals(int first, int second) {
		return first != second;
	}
	private static String[] decodedStrings;
	static {
		"".length();
		loadDecodedStrings();
		"".length();
	}

	private static void loadDecodedStrings() {
		decodedStrings = new String["  ".length()];
		decodedStrings[" ".length() & ~" ".length()] = decodeXorString("", "");
		decodedStrings[" ".length()] = decryptDes("", "");
	}
	@Override
	public boolean executeTask() {
		return executeStep();
	}
	private static boolean isNull(Object value) {
		return value == null;
	}
	private static boolean isLessThan(int first, int second) {
		return first < second;
	}
	protected HashSet<Integer> getRequiredItemIds()
	{
		EquipmentSetup range_setup = ChamberContext.getRangeSetup();
		EquipmentSetup mage_setup = ChamberContext.getMageSetup();
		EquipmentSetup melee_setup = ChamberContext.getMeleeSetup();
		EquipmentSetup battle_mage_setup = ChamberContext.getBattleMageSetup();


		HashSet<Integer> required_items = new HashSet<>();
		required_items.addAll(toIntegerList(mage_setup.getIds()));
		"".length();
		required_items.addAll(toIntegerList(range_setup.getIds()));
		"".length();
		required_items.addAll(toIntegerList(melee_setup.getIds()));
		"".length();


		if (isNotNull(battle_mage_setup))
		{
			required_items.addAll(toIntegerList(battle_mage_setup.getIds()));
			"".length();
		}

		List<Item> equippedItemsList = Equipment.getAll();
		HashSet<Integer> equippedItems = new HashSet<>();

		Iterator iterator = equippedItemsList.iterator();

		while(isNonZero(iterator.hasNext() ? " ".length() : 0)) {
			Item item = (Item)iterator.next();
	            if (isNull(item)) {
	              "".length();
	              if (5 << 0 < 5 << 0) {
	                   return null;
	              }
	              continue;
	           }

	           equippedItems.add(item.getId());
			   "".length();
			   "".length();
		}

		required_items.removeAll(equippedItems);
		"".length();

		required_items.remove(-" ".length());
		"".length();

		required_items.remove(" ".length() & 0);
		"".length();

		return required_items;
	}

	private List<Integer> toIntegerList(int[] array)
	{
		List<Integer> intList = new ArrayList<>();

		int[] values = array;
		int length = values.length;
		int index = " ".length() & 0;
		while (isLessThan(index, length)) {
			intList.add(values[index]);
			"".length();
			index++;
		}

		return intList;
	}
	private static String decodeXorString(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = " ".length() & 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = " ".length() & 0;
		while (isLessThan(index, length)) {
			char c = chars[index];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (" ".length() <= 0) {
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}
	private static boolean isSameObject(Object first, Object second) {
		return first == second;
	}
	private static boolean isNotNull(Object value) {
		return value != null;
	}
	protected int countCleanHerbs() {
		return Inventory.getCount(new int[] {20908});
	}
	protected int countPrimaryItems()
	{
		return Inventory.getCount(item -> item.getName().startsWith(decodedStrings[" ".length() & 0]));
	}
	protected int countSecondaryItems()
	{
		return Inventory.getCount(item -> item.getName().startsWith(decodedStrings[" ".length()]));
	}

	protected int getFreeSlots()
	{
		return 28 - this.getRequiredItemIds().size() - " ".length() - "  ".length();
	}

	@Override
	public List<Prayer> getPrayers()
	{
		return null;
	}


	@Override
	public EquipmentSetup getEquipmentSetup()
	{
		if (isNotNull(ChamberContext.getBattleMageSetup()))
		{
			return ChamberContext.getBattleMageSetup();
		}

		return ChamberContext.getMageSetup();
	}

	/**
	 * @return number of empty slots
	 */
	protected int getSpareSlots()
	{
		return this.getFreeSlots() - this.reserve;
	}

	@Inject
	protected SupplyChamberTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client)
	{
		super(plugin, config, client);
	}

	@Override
	public boolean shouldRun()
	{
		if (notEquals(player.getPlane(), "  ".length()))
		{
			return (" ".length() & 0) != 0;
		}
		this.room = ChamberContext.getCurrentRoom();
		this.roomIndex = ChamberContext.getRoomIndex();
		this.nextRoom = ChamberContext.getNextRoom();
		int inFarmingRoom;
		if (isSameObject(room.roomType, RoomType.FARMING)) {
			inFarmingRoom = " ".length();
			"".length();
			if (-" ".length() >= (7 ^ 0x26 ^ (0x39 ^ 0x1c)))
			{
				return ((0xC7 ^ 0xA7) & (111 ^ 63 ^ (65 ^ 17) ^ -" ".length()) & " ".length()) != 0;
			}
		}
		else
		{
			inFarmingRoom = (" ".length() & 0);
		}
		return (inFarmingRoom & " ".length()) != 0;
	}
	protected int countEmptyVials() {
		return Inventory.getCount(new int[] {20800});
	}
}
