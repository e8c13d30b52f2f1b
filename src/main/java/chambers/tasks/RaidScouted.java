/*
 * Immutable pair of a scouted raid and a first-scout flag.
 */
package chambers.tasks;

import lombok.Value;

@Value
public class RaidScouted {
	ChambersProgress raid;
	boolean firstScout;
}
