// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

/** The map templates an instance can be built from; the raid's rooms are such templates. */
public enum InstanceTemplates
{
	RAIDS_LOBBY,
	RAIDS_START,
	RAIDS_END,
	RAIDS_SCAVENGERS,
	RAIDS_SCAVENGERS2,
	RAIDS_SHAMANS,
	RAIDS_VASA,
	RAIDS_VANGUARDS,
	RAIDS_ICE_DEMON,
	RAIDS_THIEVING,
	RAIDS_FARMING,
	RAIDS_FARMING2,
	RAIDS_MUTTADILES,
	RAIDS_MYSTICS,
	RAIDS_TEKTON,
	RAIDS_TIGHTROPE,
	RAIDS_GUARDIANS,
	RAIDS_CRABS,
	RAIDS_VESPULA;

	/** The chunk data of this template turned the given quarter turns: bits 1-2 the rotation, bits 3 on the template. */
	public int chunk(int rotation)
	{
		return (ordinal() + 1) << 3 | rotation << 1;
	}

	/** The template a chunk was copied from, null for none or for one not listed here. */
	public static InstanceTemplates findMatch(int chunkData)
	{
		// Decodes the ordinal, not map coordinates as RuneLite does.
		int template = (chunkData >> 3) - 1;
		return template < 0 || template >= values().length ? null : values()[template];
	}
}
