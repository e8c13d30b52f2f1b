/*
 * Checks the plugin's life cycle and its task loop. Starting adds one overlay, and each tick runs
 * the tasks. A blocking task that acts ends that tick's pass, and pausing keeps every task from
 * acting. Stopping removes the overlay and clears the progress.
 */
package gg.squire.cox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SquireChambersPluginTest
{
    @Test
    void startsRunsItsTasksEachTickAndStopsCleanly() throws Exception
    {
        Raid raid = new Raid().upperFloor().start();
        assertEquals(1, raid.host.overlayManager.overlays.size());

        raid.tick(1);
        assertTrue(raid.logged("run on"));
        assertEquals("Enabling run", raid.plugin.getManager().getCurrentTask());
        assertTrue(raid.plugin.isActive());

        // After stop, a tick with run off must leave run off, which shows that no task runs any
        // more.
        raid.host.stop();
        raid.client.runEnabled = false;
        raid.tick(1);
        assertFalse(raid.client.runEnabled);
        assertFalse(raid.plugin.isActive());
        assertTrue(raid.host.overlayManager.overlays.isEmpty());
        assertNull(raid.plugin.getProgress());
    }

    @Test
    void aBlockingTaskThatActsEndsThePass() throws Exception
    {
        // on the raid's top floor but in no room: "Setting up Auto Rooms" blocks the lower tasks
        Raid raid = new Raid().upperFloor().start();
        raid.player.location = raid.origin(2, 2, 3);
        raid.tick(1);
        assertFalse(raid.client.runEnabled);
        assertEquals("Setting up Auto Rooms", raid.plugin.getManager().getCurrentTask());

        // Five tiles into the first room the blocking task no longer acts, so the pass reaches the
        // run task.
        raid.player.location = raid.origin(0, 0, 3).dx(5);
        raid.tick(1);
        assertTrue(raid.client.runEnabled);
    }

    @Test
    void pauseStopsEveryTask() throws Exception
    {
        Raid raid = new Raid().upperFloor().set("pause", true).start();
        raid.tick(2);
        assertFalse(raid.client.runEnabled);
        // An empty current task means no task acted in either tick.
        assertEquals("", raid.plugin.getManager().getCurrentTask());
    }
}
