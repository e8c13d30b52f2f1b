package chambers.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GraphicChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.api.util.Text;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Vars;

@Singleton
public class ChambersHintTracker
{
	static final int MAX_STEPS;

	public static final int LEFT_CLAW_ID;

	public static final int MAX_LIVES;

	static final int HIDE_TICKS;

	public static final int HEAD_ID;


	// Lookup tables filled in by the static initialiser
	private static int[] intTable;
	private static String[] stringTable;

	private static final Pattern chatPattern;


	final Client client;
	final SquireChambersPlugin plugin;

	@Inject
	public ChambersHintTracker(SquireChambersPlugin plugin, Client client)
	{
		this.flameTiles = new ArrayList<>();
		this.plugin = plugin;
		this.client = client;
	}

	//Timers
	private int attackNumber = intTable[3], specialNumber = intTable[3];
	private int arrowTicks = intTable[0];
	private int ticksLeft = intTable[4];

	//States
	private HintKind hintType = HintKind.UNKNOWN;
	private HintState leftClawState = HintState.UNKNOWN;
	private HintState headState = HintState.UNKNOWN;

	private Prayer activePrayer = null;
	private int ticksToAttack = intTable[2];
	private boolean lastPhase;
	private boolean firstHead;
	private boolean headSeen;
	private boolean hidden;
	public static final int RIGHT_CLAW_ALT_ID;

	//Objects
	private TileObject head = null;
	private TileObject leftClaw = null;
	private final List<WorldPoint> crystalTiles = new ArrayList<>();
	private final List<WorldPoint> flameTiles;
	private final List<WorldPoint> objectTiles = new ArrayList<>();
	private final Set<RoomPlayerState> effects = new HashSet<>();

	private long timestamp = 0;

	private int leftClawHitpoints = intTable[2];
	private int secondBitValue = intTable[2];
	private int dirOffset = intTable[2];

	public static final int RIGHT_CLAW_ID;

	public static final int HEAD_ALT_ID;


	static
	{
		initInts();
		initStrings();
		HEAD_ALT_ID = intTable[32];
		RIGHT_CLAW_ID = intTable[30];
	}

	public static final int LEFT_CLAW_ALT_ID;

	public List<WorldPoint> getObjectTiles()
	{
		return this.objectTiles;
	}

	public List<WorldPoint> getFlameTiles()
	{
		return this.flameTiles;
	}

	public List<WorldPoint> getCrystalTiles()
	{
		return this.crystalTiles;
	}

	/** The tiles where crystals fall or flames burn. */
	public List<WorldPoint> getDangerTiles()
	{
		final List<WorldPoint> tiles = new ArrayList<>(this.crystalTiles);
		tiles.addAll(this.flameTiles);
		return tiles;
	}

	public Set<RoomPlayerState> getEffects()
	{
		return this.effects;
	}

	public TileObject getLeftClaw()
	{
		return this.leftClaw;
	}

	public TileObject getHead()
	{
		return this.head;
	}

	public int getLeftClawHitpoints()
	{
		return this.leftClawHitpoints;
	}

	public int getSecondBitValue()
	{
		return this.secondBitValue;
	}

	/** The left claw's hitpoints are known. */
	public boolean hasLeftClawHitpoints()
	{
		return this.leftClawHitpoints != -1;
	}

	public int getAttackNumber()
	{
		return this.attackNumber;
	}

	public int getSpecialNumber()
	{
		return this.specialNumber;
	}


	public int getDirOffset()
	{
		return this.dirOffset;
	}

	public void setDirOffset(final int dirOffset)
	{
		this.dirOffset = dirOffset;
	}

	public HintKind getHintType()
	{
		return this.hintType;
	}

	public void setHintType(HintKind hintType)
	{
		this.hintType = hintType;
	}

	public HintState getHeadState()
	{
		return this.headState;
	}

	public void setHeadState(final HintState headState)
	{
		this.headState = headState;
	}

	public HintState getLeftClawState()
	{
		return this.leftClawState;
	}

	public void setLeftClawState(final HintState leftClawState)
	{
		this.leftClawState = leftClawState;
	}

	public Prayer getActivePrayer()
	{
		return this.activePrayer;
	}

	public int getTicksLeft()
	{
		return this.ticksLeft;
	}

	public long getTimestamp()
	{
		return this.timestamp;
	}

	public int getTicksToAttack()
	{
		return this.ticksToAttack;
	}

	public boolean isLastPhase()
	{
		return this.lastPhase;
	}

	/** In the last phase, with the head up. */
	public boolean isHeadAttackable()
	{
		return this.lastPhase && this.head != null;
	}

	/** The head's attack under way, null while it makes none. */
	public HintState getCurrentAttack()
	{
		return this.headState.isLogged() ? this.headState : null;
	}

	/** Special attack energy in tenths of a percent. */
	public int getSpecEnergy()
	{
		return Combat.getSpecEnergy() * 10;
	}

	public boolean isFirstHead()
	{
		return this.firstHead;
	}

	public boolean isHeadSeen()
	{
		return this.headSeen;
	}

	public boolean isHidden()
	{
		return this.hidden;
	}


	public void setLeftClawHitpoints(final int leftClawHitpoints)
	{
		this.leftClawHitpoints = leftClawHitpoints;
	}

	public void setSecondBitValue(final int secondBitValue)
	{
		this.secondBitValue = secondBitValue;
	}

	public void setActivePrayer(final Prayer activePrayer)
	{
		this.activePrayer = activePrayer;
	}

	public void setTicksLeft(final int ticksLeft)
	{
		this.ticksLeft = ticksLeft;
	}

	public void setTimestamp(final long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setTicksToAttack(final int ticksToAttack)
	{
		this.ticksToAttack = ticksToAttack;
	}

	public void setLastPhase(final boolean lastPhase)
	{
		this.lastPhase = lastPhase;
	}

	public void setFirstHead(final boolean firstHead)
	{
		this.firstHead = firstHead;
	}

	public void setHeadSeen(final boolean headSeen)
	{
		this.headSeen = headSeen;
	}

	public void setHidden(final boolean hidden)
	{
		this.hidden = hidden;
	}

	public void setAttackNumber(int attackNumber)
	{
		this.attackNumber = attackNumber;
	}

	public void setSpecialNumber(int specialNumber)
	{
		this.specialNumber = specialNumber;
	}

	public void setHead(final TileObject head)
	{
		this.head = head;
	}

	public void setLeftClaw(final TileObject leftClaw)
	{
		this.leftClaw = leftClaw;
	}

	@Subscribe(priority = (float) Integer.MAX_VALUE)
	private void onGraphicChanged(final GraphicChanged event)
	{
		if (this.plugin.isInChambers() && event.getActor() instanceof Player)
		{
			final Player player = (Player)event.getActor();
			if (player.getGraphic() == intTable[22])
			{
				this.effects.add(new RoomPlayerState(player, EffectKind.BURN));
			}
		}
	}

	@Subscribe(priority = (float) Integer.MAX_VALUE)
	public void onChatMessage(final ChatMessage event)
	{
		String message = event.getMessage();
		switch (event.getType())
		{
			case SPAM:
			case GAMEMESSAGE:
				break;
			default:
				return;
		}
		if (message.startsWith(stringTable[intTable[13]]))
		{
			this.flameTiles.clear();
			return;
		}
		if (event.getType() == ChatMessageType.GAMEMESSAGE)
		{
			final Matcher matcher = ChambersHintTracker.chatPattern.matcher(event.getMessage());
			if (matcher.matches())
			{
				for (Player player : client.getPlayers())
				{
					String name = player.getName();
					if (name != null && Text.sanitize(name).equals(Text.sanitize(matcher.group(intTable[3]))))
					{
						effects.add(new RoomPlayerState(player, EffectKind.TELEPORT));
					}
				}
			}
			final String s = Text.standardize(event.getMessageNode().getValue());
			if (s.equals(stringTable[intTable[14]]))
			{
				setHintType(HintKind.ACID);
			}
			else if (s.equals(stringTable[intTable[15]]))
			{
				setHintType(HintKind.CRYSTAL);
			}
			else if (s.equals(stringTable[intTable[16]]))
			{
				setHintType(HintKind.FLAME);
			}
			else if (s.equals(stringTable[intTable[17]]) || s.equals(stringTable[intTable[18]]))
			{
				setActivePrayer(Prayer.PROTECT_FROM_MELEE);
			}
			else if (s.equals(stringTable[intTable[0]]) || s.equals(stringTable[intTable[19]]))
			{
				setActivePrayer(Prayer.PROTECT_FROM_MAGIC);
			}
			else if (s.equals(stringTable[intTable[20]]) || s.equals(stringTable[intTable[21]]))
			{
				setActivePrayer(Prayer.PROTECT_FROM_MISSILES);
			}
		}
	}

	@Subscribe(priority = (float) Integer.MAX_VALUE)
	public void onNpcSpawned(final NpcSpawned event)
	{
		final NPC npc = event.getNpc();
		if (npc == null)
		{
			return;
		}
		if (npc.getName().contains(stringTable[intTable[10]]))
		{
			this.leftClawHitpoints = intTable[11];
		}
		if (npc.getName().contains(stringTable[intTable[12]]))
		{
			this.secondBitValue = intTable[11];
		}
	}

	@Subscribe(priority = (float) Integer.MAX_VALUE)
	public void onProjectileSpawned(final ProjectileSpawned event)
	{
		final Projectile projectile = event.getProjectile();
		switch (projectile.getId())
		{
			case 1354:
			{
				final Actor interacting = projectile.getInteracting();
				if (interacting instanceof Player)
				{
					this.getEffects().add(new RoomPlayerState((Player)interacting, EffectKind.ACID));
					break;
				}
				break;
			}
			case 1339:
			{
				this.setActivePrayer(Prayer.PROTECT_FROM_MAGIC);
				break;
			}
			case 1340:
			{
				this.setActivePrayer(Prayer.PROTECT_FROM_MISSILES);
				break;
			}
		}
	}

	@Subscribe(priority = (float) Integer.MAX_VALUE)
	public void onGameObjectSpawned(final GameObjectSpawned event)
	{
		if (event.getGameObject() == null)
		{
			return;
		}
		switch (event.getGameObject().getId())
		{
			case 30022: {
				System.out.println(ChambersHintTracker.stringTable[ChambersHintTracker.intTable[23]]);
				this.objectTiles.add(event.getGameObject().getWorldLocation());
				break;
			}
			case 29880:
			case 29881: {
				if (this.getHead() == null)
				{
					this.resetSession();
				}
				this.setHead(event.getGameObject());
				break;
			}
			case 29883:
			case 29884: {
				this.setLeftClaw(event.getGameObject());
				break;
			}
		}
	}

	@Subscribe(priority = (float) Integer.MAX_VALUE)
	public void onGameObjectDespawned(final GameObjectDespawned event)
	{
		if (event.getGameObject() == null)
		{
			return;
		}
		final int id = event.getGameObject().getId();
		if (id == 29880 || id == intTable[7])
		{
			this.setHead(null);
		}
		if (id == intTable[5])
		{
			this.objectTiles.remove(event.getGameObject().getWorldLocation());
		}
	}

	@Subscribe(priority = 2.1464836E09f)
	public void onGameTick(final GameTick event)
	{
		final List<TileObject> objects = TileObjects.getAll(intTable[5]);
		this.objectTiles.clear();
		for (final TileObject object : objects)
		{
			this.objectTiles.add(object.getWorldLocation());
		}
		if (this.getLeftClaw() == null)
		{
			this.setLeftClaw(TileObjects.getNearest(new int[] { intTable[6] }));
		}
		if (this.getHead() == null)
		{
			this.setHead(TileObjects.getNearest(new int[] { intTable[7] }));
			if (this.getHead() != null)
			{
				this.resetSession();
			}
		}
		else if (this.getHead().getWorldX() > Players.getLocal().getWorldX())
		{
			this.setDirOffset(intTable[1]);
		}
		else
		{
			this.setDirOffset(intTable[3]);
		}
		if (this.plugin.isInChambers())
		{
			this.tickAll();
		}
		Widget focus = client.getWidget(intTable[8]);
		if (focus != null && focus.isVisible())
		{
			String text = focus.getText();
			if (text.contains(stringTable[intTable[1]]))
			{
				leftClawHitpoints = Vars.getBit(intTable[9]);
			}
			if (text.contains(stringTable[intTable[3]]))
			{
				secondBitValue = Vars.getBit(intTable[9]);
			}
		}
	}

	void showHints()
	{
		this.hidden = false;
		this.ticksLeft = intTable[4];
	}

	void hideHints()
	{
		this.hidden = true;
		this.ticksLeft = intTable[4];
	}

	void tickHide()
	{
		if (!this.hidden)
		{
			return;
		}
		this.ticksLeft -= intTable[3];
		if (this.ticksLeft <= 0)
		{
			this.hidden = false;
			this.ticksLeft = intTable[4];
		}
	}

	public int getCurrentBit()
	{
		return Vars.getBit(intTable[9]);
	}

	public String getHeadStateName()
	{
		if (this.head == null)
		{
			return stringTable[intTable[26]];
		}
		final String[] parts = HintState.fromAnimationId(GameObjectAnimation.getAnimationId(this.head)).name().split(stringTable[intTable[27]]);
		return parts[parts.length - intTable[3]];
	}

	public void tickAll()
	{
		this.expireEffects();
		this.tickHide();
		this.updateHintTiles();
		this.countDownToAttack();
		this.updateHeadState();
		this.updateLeftClawState();
	}

	private void updateHeadState()
	{
		if (this.getHead() == null)
		{
			return;
		}
		final HintState hintState = HintState.fromAnimationId(GameObjectAnimation.getAnimationId(this.getHead()));
		if (hintState == this.getHeadState())
		{
			return;
		}
		switch (hintState)
		{
			case UNPLACED_NODE:
			case UNPLACED_SWITCH: {
				this.setTicksToAttack(this.isFirstHead() ? intTable[15] : intTable[17]);
				this.setAttackNumber(intTable[3]);
				this.setSpecialNumber(intTable[3]);
				break;
			}
			case FIRE_ACTIVE:
			case ICE_ACTIVE:
			case ACID_ACTIVE: {
				this.setLastPhase(true);
				break;
			}
			case FIRE_ACTIVE_PROGRESS:
			case ICE_ACTIVE_PROGRESS:
			case ACID_ACTIVE_PROGRESS: {
				this.logAttack();
				break;
			}
		}
		if (hintState.isLogged())
		{
			this.logAttack();
		}
		this.setHeadState(hintState);
	}

	private void updateLeftClawState()
	{
		if (this.getLeftClaw() == null)
		{
			return;
		}
		final HintState hintState = HintState.fromAnimationId(GameObjectAnimation.getAnimationId(this.getLeftClaw()));
		if (hintState == this.getLeftClawState())
		{
			return;
		}
		switch (hintState)
		{
			case CYCLE_TWO:
			case CYCLE_TWO_ALT:
			case CYCLE_THREE:
			case CYCLE_THREE_ALT:
			case CYCLE_FOUR:
			case CYCLE_FOUR_ALT:
			case CYCLE_ONE:
			case CYCLE_ONE_ALT: {
				this.applyLeftClawState(hintState);
				break;
			}
			case HINTS_HIDDEN: {
				this.hideHints();
				break;
			}
			case HINTS_SHOWN:
			case HINTS_SHOWN_ALT: {
				this.showHints();
				break;
			}
		}
		this.setLeftClawState(hintState);
	}

	// Restarts the count to the head's next attack and picks the number of the claw's special for the new state
	public void applyLeftClawState(final HintState hintState)
	{
		this.setTicksToAttack(intTable[13]);
		this.setAttackNumber(intTable[3]);
		switch (hintState)
		{
			case CYCLE_TWO:
			case CYCLE_TWO_ALT: {
				this.setSpecialNumber(intTable[10]);
				break;
			}
			case CYCLE_THREE:
			case CYCLE_THREE_ALT: {
				this.setSpecialNumber(intTable[12]);
				break;
			}
			case CYCLE_FOUR:
			case CYCLE_FOUR_ALT: {
				this.setSpecialNumber(this.isLastPhase() ? intTable[13] : intTable[3]);
				break;
			}
			case CYCLE_ONE:
			case CYCLE_ONE_ALT: {
				this.setSpecialNumber(intTable[3]);
				break;
			}
		}
	}

	public void logAttack()
	{
		if (this.getTicksToAttack() != intTable[13])
		{
			System.out.println(this.getTicksToAttack() + "");
			this.setTicksToAttack(intTable[13]);
		}
	}

	public void resetSession()
	{
		this.setFirstHead(!this.headSeen);
		this.setHeadSeen(true);
		this.setTicksToAttack(intTable[2]);
		this.setAttackNumber(intTable[3]);
		this.setSpecialNumber(intTable[3]);
		this.setHidden(false);
		this.setTicksLeft(intTable[4]);
		this.setActivePrayer(null);
		this.setTimestamp(0L);
		this.setHeadState(HintState.UNKNOWN);
		this.setLeftClawState(HintState.UNKNOWN);
		this.setLeftClawHitpoints(intTable[2]);
		this.setSecondBitValue(intTable[2]);
	}

	public void reset()
	{
		this.setHeadSeen(false);
		this.setFirstHead(false);
		this.setLastPhase(false);
		this.setHintType(HintKind.UNKNOWN);
		this.setLeftClaw(null);
		this.setHead(null);
		this.setHeadState(HintState.UNKNOWN);
		this.setLeftClawState(HintState.UNKNOWN);
		this.setTicksToAttack(intTable[2]);
		this.setAttackNumber(intTable[3]);
		this.setSpecialNumber(intTable[3]);
		this.crystalTiles.clear();
		this.flameTiles.clear();
		this.arrowTicks = intTable[0];
		this.effects.clear();
		this.setHidden(false);
		this.setTicksLeft(intTable[4]);
		this.setActivePrayer(null);
		this.setTimestamp(0L);
		this.setLeftClawHitpoints(intTable[2]);
		this.setSecondBitValue(intTable[2]);
		this.setDirOffset(intTable[2]);
	}

	public void clearState()
	{
		this.reset();
	}

	void updateHintTiles()
	{
		this.crystalTiles.clear();
		this.flameTiles.clear();
		this.client.clearHintArrow();
		for (final GraphicsObject graphicsObject : this.client.getGraphicsObjects())
		{
			if (graphicsObject.getId() == intTable[24])
			{
				this.flameTiles.add(WorldPoint.fromLocal(this.client, graphicsObject.getLocation()));
			}
			if (graphicsObject.getId() == intTable[25])
			{
				this.crystalTiles.add(WorldPoint.fromLocal(this.client, graphicsObject.getLocation()));
			}
			if (!this.flameTiles.isEmpty()) {
				this.arrowTicks -= intTable[3];
				if (this.arrowTicks <= 0) {
					this.client.clearHintArrow();
					this.arrowTicks = intTable[0];
				}
			}
		}
	}

	void expireEffects()
	{
		if (this.effects.size() > 0)
		{
			this.effects.forEach(RoomPlayerState::decrement);
			this.effects.removeIf(effect -> effect.getCount() <= 0);
		}
	}

	public void countDownToAttack()
	{
		if (this.getTicksToAttack() == intTable[3])
		{
			this.setTicksToAttack(intTable[13]);
			this.nextAttack();
		}
		else if (this.getTicksToAttack() != intTable[2])
		{
			this.setTicksToAttack(this.getTicksToAttack() - intTable[3]);
		}
	}

	public void nextAttack()
	{
		if (this.getAttackNumber() == intTable[13])
		{
			this.setAttackNumber(intTable[3]);
			this.nextSpecial();
		}
		else
		{
			this.setAttackNumber(this.getAttackNumber() + intTable[3]);
		}
	}

	public void nextSpecial()
	{
		if ((this.getSpecialNumber() == intTable[12] && !this.isLastPhase()) || this.getSpecialNumber() == intTable[13])
		{
			this.setSpecialNumber(intTable[3]);
		}
		else
		{
			this.setSpecialNumber(this.getSpecialNumber() + intTable[3]);
		}
	}

	static
	{
		LEFT_CLAW_ALT_ID = ChambersHintTracker.intTable[29];
		MAX_STEPS = ChambersHintTracker.intTable[28];
		LEFT_CLAW_ID = ChambersHintTracker.intTable[6];
		HEAD_ID = ChambersHintTracker.intTable[7];
		HIDE_TICKS = ChambersHintTracker.intTable[31];
		RIGHT_CLAW_ALT_ID = ChambersHintTracker.intTable[33];
		MAX_LIVES = ChambersHintTracker.intTable[5];
		chatPattern = Pattern.compile(ChambersHintTracker.stringTable[ChambersHintTracker.intTable[34]]);
	}

	private static void initStrings()
	{
		ChambersHintTracker.stringTable = new String[ChambersHintTracker.intTable[35]];
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[1]] = decryptDes("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[3]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[10]] = decodeXor("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[12]] = decryptDes("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[13]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[14]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[15]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[16]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[17]] = decryptDes("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[18]] = decryptDes("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[0]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[19]] = decodeXor("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[20]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[21]] = decryptCipher("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[23]] = decodeXor("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[26]] = decodeXor("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[27]] = decryptDes("", "");
		ChambersHintTracker.stringTable[ChambersHintTracker.intTable[34]] = decodeXor("", "");
	}

	private static void initInts()
	{
		(ChambersHintTracker.intTable = new int[36])[0] = 0x2d ^ 0x27;
		ChambersHintTracker.intTable[1] = (28 + 69 - -14 + 29 ^ 46 + 85 - 22 + 54) & (0xa6 ^ 0xb9 ^ (0x4c ^ 0x7c) ^ -" ".length());
		ChambersHintTracker.intTable[2] = -" ".length();
		ChambersHintTracker.intTable[3] = " ".length();
		ChambersHintTracker.intTable[4] = 0x2f ^ 0x4e ^ (8 ^ 0x44);
		ChambersHintTracker.intTable[5] = -(~0x28e & 0xa9f) & (~0x28 & 0x7d7e);
		ChambersHintTracker.intTable[6] = -(0xd9 ^ 0x9d) & (~0 & 0x74ff);
		ChambersHintTracker.intTable[7] = ~0x140 & 0x75f9;
		ChambersHintTracker.intTable[8] = ~0x566 & 0x12f056f;
		ChambersHintTracker.intTable[9] = -(~0x52a0 & 0x5aa9) & (~0x24 & 0x1fff);
		ChambersHintTracker.intTable[10] = "  ".length();
		ChambersHintTracker.intTable[11] = -(~0x2004 & 0x3da5) & (~0x6000 & 0x7ff8);
		ChambersHintTracker.intTable[12] = "   ".length();
		ChambersHintTracker.intTable[13] = 0x37 ^ 0x33;
		ChambersHintTracker.intTable[14] = 101 + 70 - 139 + 101 ^ 109 + 98 - 188 + 109;
		ChambersHintTracker.intTable[15] = 0x2b ^ 0x2d;
		ChambersHintTracker.intTable[16] = 119 + 141 - 217 + 117 ^ 139 + 24 - 86 + 90;
		ChambersHintTracker.intTable[17] = 0x4c ^ 0x44;
		ChambersHintTracker.intTable[18] = 0x12 ^ 0x1b;
		ChambersHintTracker.intTable[19] = 0x32 ^ 0x39;
		ChambersHintTracker.intTable[20] = 9 ^ 5;
		ChambersHintTracker.intTable[21] = 0xa1 ^ 0x98 ^ (9 ^ 0x3d);
		ChambersHintTracker.intTable[22] = ~0x52a8 & 0x57ef;
		ChambersHintTracker.intTable[23] = 43 + 144 - 181 + 152 ^ 57 + 128 - 77 + 36;
		ChambersHintTracker.intTable[24] = -(~0x112a & 0x7bab) & (~0x30 & 0x6fff);
		ChambersHintTracker.intTable[25] = -(~0x3500 & 0x3dad) & (~0x200 & 0xfff);
		ChambersHintTracker.intTable[26] = 0xb1 ^ 0xbe;
		ChambersHintTracker.intTable[27] = 0x33 ^ 0x23;
		ChambersHintTracker.intTable[28] = -(~0x403c & 0x6abf) & (~0x4001 & 0x6fbf);
		ChambersHintTracker.intTable[29] = -(~0x72ec & 0x7bed) & (~0x244 & 0x7fff);
		ChambersHintTracker.intTable[30] = -(~0x402a & 0x436b) & (~0x800 & 0x7ffe);
		ChambersHintTracker.intTable[31] = -(~0x1c2 & 0x3c3) & (~0x2844 & 0x2f7f);
		ChambersHintTracker.intTable[32] = -(~0x300a & 0x3b4f) & (~3 & 0x7fff);
		ChambersHintTracker.intTable[33] = ~0x100 & 0x75bf;
		ChambersHintTracker.intTable[34] = 104 + 148 - 213 + 114 ^ 100 + 4 - 97 + 129;
		ChambersHintTracker.intTable[35] = 143 + 2 - -3 + 17 ^ 82 + 23 - 92 + 170;
	}

	private static String decryptDes(final String s, final String s2)
	{
		try
		{
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ChambersHintTracker.intTable[17]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(ChambersHintTracker.intTable[10], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String s, final String s2)
	{
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = ChambersHintTracker.intTable[1];
		final char[] charArray2 = s.toCharArray();
		final int length = charArray2.length;
		int i = ChambersHintTracker.intTable[1];
		while (i < length)
		{
			sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
			++n;
			++i;
		}
		return String.valueOf(sb);
	}

	private static String decryptCipher(final String s, final String s2)
	{
		try
		{
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(ChambersHintTracker.intTable[10], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

}
