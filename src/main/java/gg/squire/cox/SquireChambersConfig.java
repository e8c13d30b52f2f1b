package gg.squire.cox;

import net.runelite.client.config.Config;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

/** The plugin's settings; each default is what a new user gets. */
public interface SquireChambersConfig extends Config
{
    /** Stops every task until it is unset. */
    default boolean pause()
    {
        return false;
    }

    /** Hides the overlay. */
    default boolean disablePaint()
    {
        return false;
    }

    /** The overlay also shows raids and points per hour and the raid's state. */
    default boolean extraInfo()
    {
        return false;
    }

    /** The inventory to withdraw before each raid. */
    default BankLoadoutSelection bankLoadout()
    {
        return new BankLoadoutSelection(null);
    }

    /** Hop to another world between raids. */
    default boolean enableHopping()
    {
        return false;
    }

    /** The worlds to hop to; empty for any member world of the current one's region. */
    default String worldsHopping()
    {
        return "";
    }

    default boolean enableCrabs()
    {
        return true;
    }

    default boolean enableIceDemon()
    {
        return true;
    }

    default boolean enableThieving()
    {
        return true;
    }

    default boolean enableTightrope()
    {
        return true;
    }

    default boolean enableVespula()
    {
        return true;
    }

    default boolean enableVasa()
    {
        return true;
    }

    default boolean enableTekton()
    {
        return true;
    }

    default boolean enableMuttadiles()
    {
        return true;
    }

    default boolean enableGuardians()
    {
        return true;
    }

    /** Step out of Tekton's reach between his attacks instead of fighting from his flank. */
    default boolean flinchTekton()
    {
        return true;
    }

    /** Keep five tiles from Vasa instead of four. */
    default boolean vasaToggle()
    {
        return false;
    }

    /** Wear the best body armour on the tightrope while only one of its archers is up. */
    default boolean tightropeBody()
    {
        return false;
    }

    /** Pick up the potions other players drop. */
    default boolean pickupBrews()
    {
        return true;
    }

    /** Where to wait at Olm between its attacks: 0 before the left claw, 1 before the right one, else ten tiles before the head. */
    default int getStandPosition()
    {
        return 2;
    }

    /** Where to special attack the left claw from: 1 a tile of getSpecTileOption, 2 the melee tile, 3 the area before the claw, else its melee tiles. */
    default int getSpecTileMode()
    {
        return 4;
    }

    /** With getSpecTileMode 1: 3 the tile before the right claw, else the left claw's melee tile. */
    default int getSpecTileOption()
    {
        return 0;
    }

    /** Do not step aside from Olm's falling crystals and flames, nor wait at the stand position. */
    default boolean isFlickingDisabled()
    {
        return false;
    }

    /** Special attack Olm's left claw with the special weapon setup. */
    default boolean isSpecEnabled()
    {
        return true;
    }
}
