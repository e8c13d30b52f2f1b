// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package com.openosrs.client.game;

/** The client's NPC definitions; this plugin only has it injected. */
public class NPCManager
{
}
