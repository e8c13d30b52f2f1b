// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemManager;
import net.unethicalite.client.Static;

/** Holds the game state a run or a test sets; the static API reads it and the actions change it. */
public class Client
{
	public final List<String> actionLog = new ArrayList<>();
	public int tickCount;
	public boolean instanced;
	public GameState gameState = GameState.LOGGED_IN;
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, Integer> varps = new HashMap<>();
	public final Map<Integer, int[]> enums = new HashMap<>();
	public Player localPlayer;
	public final List<Player> players = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<GraphicsObject> graphicsObjects = new ArrayList<>();
	public final List<Projectile> projectiles = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Item[] equipment = new Item[14];
	public final List<Item> bank = new ArrayList<>();
	public final List<Item> privateStorage = new ArrayList<>();
	public boolean bankOpen;
	public boolean bankPinOpen;
	public final List<Widget> widgets = new ArrayList<>();
	public final List<World> worlds = new ArrayList<>();
	public World world;
	public boolean hopperOpen;
	/** World coordinates of the scene's south-west tile; a scene is 104 x 104 tiles. */
	public int baseX;
	public int baseY;
	/** Per plane, the template chunk each 8 x 8 chunk of the scene was copied from (InstanceTemplates.chunk), 0 for none. */
	public final int[][][] instanceTemplateChunks = new int[4][13][13];
	public final CollisionData[] collisionMaps = {new CollisionData(), new CollisionData(), new CollisionData(), new CollisionData()};
	public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean staminaBoosted;
	public int specEnergy = 100;
	public boolean specEnabled;
	public int attackStyle;
	public WorldPoint destination;
	public final List<String> dialogOptions = new ArrayList<>();
	public String dialogName;
	public boolean dialogContinue;
	public final List<String> productionOptions = new ArrayList<>();
	public int openTab;
	public WorldPoint hintArrow;
	public final ItemManager itemManager = new ItemManager();
	private final Scene scene = new Scene();

	public Client()
	{
		Static.setClient(this);
	}

	/** Appends one readable line to the action log and prints it. */
	public void log(String line)
	{
		actionLog.add(line);
		System.out.println("[client] " + line);
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public int getBaseX()
	{
		return baseX;
	}

	public int getBaseY()
	{
		return baseY;
	}

	public int[][][] getInstanceTemplateChunks()
	{
		return instanceTemplateChunks;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public List<Player> getPlayers()
	{
		return players;
	}

	public List<GraphicsObject> getGraphicsObjects()
	{
		return graphicsObjects;
	}

	public CollisionData[] getCollisionMaps()
	{
		return collisionMaps;
	}

	public Scene getScene()
	{
		return scene;
	}

	public Widget getWidget(int packedId)
	{
		return widgets.stream().filter(w -> w.getId() == packedId && w.getIndex() < 0).findFirst().orElse(null);
	}

	public EnumComposition getEnum(int id)
	{
		return new EnumComposition(enums.getOrDefault(id, new int[0]));
	}

	/** In the scene and not blocked by an object, a floor or a floor decoration. */
	public boolean isWalkable(WorldPoint point)
	{
		LocalPoint local = LocalPoint.fromWorld(this, point.getX(), point.getY());
		return local != null && point.getPlane() >= 0 && point.getPlane() < 4
			&& (collisionMaps[point.getPlane()].getFlags()[local.getSceneX()][local.getSceneY()] & 0x240100) == 0;
	}

	public void clearHintArrow()
	{
		hintArrow = null;
	}
}
