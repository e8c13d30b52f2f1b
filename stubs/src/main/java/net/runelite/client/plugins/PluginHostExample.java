// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.squire.cox.SquireChambersPlugin;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.InstanceTemplates;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.infobox.InfoBoxManager;

/** The host's part: loads a plugin into an injector with the client's services, starts it, ticks it, stops it. */
public class PluginHostExample
{
	public final Client client = new Client();
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	public final InfoBoxManager infoBoxManager = new InfoBoxManager();
	public final Plugin plugin;

	@SuppressWarnings("unchecked")
	public PluginHostExample(Class<? extends Plugin> type) throws ReflectiveOperationException
	{
		Injector host = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(InfoBoxManager.class).toInstance(infoBoxManager);
		});
		Plugin instance = type.getDeclaredConstructor().newInstance();
		host.createChildInjector(binder -> binder.bind((Class<Plugin>) type).toInstance(instance), instance);
		plugin = instance;
	}

	public void start() throws Exception
	{
		plugin.startUp();
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
	}

	/** One game tick: the clock moves on and GameTick is posted. */
	public void tick()
	{
		client.tickCount++;
		eventBus.post(new GameTick());
	}

	/** Starts the plugin in a raid's lobby, ticks it, prints what it did, draws its overlay and stops it. */
	public static void main(String[] args) throws Exception
	{
		PluginHostExample host = new PluginHostExample(SquireChambersPlugin.class);
		Client client = host.client;
		client.instanced = true;
		client.baseX = 3264;
		client.baseY = 5184;
		client.localPlayer = new Player("Player", new WorldPoint(3280, 5200, 3));
		client.levels.put(Skill.HITPOINTS, 99);
		client.levels.put(Skill.PRAYER, 99);
		client.instanceTemplateChunks[3][0][0] = InstanceTemplates.RAIDS_START.chunk(1);
		client.instanceTemplateChunks[3][4][0] = InstanceTemplates.RAIDS_TEKTON.chunk(0);
		client.instanceTemplateChunks[3][4][4] = InstanceTemplates.RAIDS_END.chunk(0);
		host.start();
		for (int i = 0; i < 3; i++)
		{
			host.tick();
		}
		System.out.println("action log: " + client.actionLog);
		BufferedImage image = new BufferedImage(260, 220, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		host.overlayManager.overlays.forEach(overlay -> overlay.render(graphics));
		graphics.dispose();
		File file = new File("target/overlay.png");
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("overlay drawn to " + file);
		host.stop();
	}
}
