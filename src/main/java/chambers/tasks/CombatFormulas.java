package chambers.tasks;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

public class CombatFormulas
{

	private static int[] constants;
	public static int calcDefenceRoll(int level, int bonus)
	{
		int effectiveDefence = level + constants[5];
		return effectiveDefence * (bonus + constants[2]);
	}

	public static int calcAttackRoll(int level, int bonus, double prayer, double stance)
	{
		int effectiveAttack = calcEffectiveAttack(level, stance);
		return (int) (effectiveAttack * (bonus + constants[2]) * prayer);
	}

	public static double calcHitChance(int attackLevel, int attackBonus, double attackPrayer, double attackStance, int targetDefenceLevel, int targetDefenceBonus)
	{
		double attackRoll = calcAttackRoll(attackLevel, attackBonus, attackPrayer, attackStance);
		double defenceRoll = calcDefenceRoll(targetDefenceLevel, targetDefenceBonus);
		
		// Return hit chance
		if(isPositive(compareDoubles(attackRoll, defenceRoll)))
		{
			return (1.0 - (defenceRoll + 2.0) / (2 * (attackRoll + 1.0)));
		}
		else
		{
			return (attackRoll / (2 * (defenceRoll + 1.0)));
		}
	}

	private static boolean isPositive(int n)
	{
		return n > 0;
	}

	public static int calcMaxHit(int bonus, int level, double prayer, double stance)
	{
		return (calcEffectiveLevel(level, stance) * (bonus + constants[2]) + constants[3]) / constants[4];
	}

	public static int calcEffectiveLevel(int level, double stance)
	{
		return (int) (level * stance) + constants[0] + constants[1];
	}

	public static int calcEffectiveAttack(int level, double stance)
	{
		return (int) (level * stance) + constants[0] + constants[1];
	}
	
	public static double calcAverageDamage(int strengthBonus, double strengthStance, int attackBonus, double attackStance, int targetDefenceLevel, int targetDefenceBonus, int weaponSpeed)
	{
		int playerStrengthLevel = Skills.getLevel(Skill.STRENGTH);
		double avgDamage = calcHitChance(Skills.getLevel(Skill.ATTACK), attackBonus, 1.0, attackStance, targetDefenceLevel, targetDefenceBonus) * calcMaxHit(strengthBonus, playerStrengthLevel, 1.0, strengthStance) / 2.0;
		return avgDamage /= (weaponSpeed * 0.6); // 1 gametick = 0.6 seconds
	}
	
	private static int compareDoubles(double n, double n2)
	{
		return n > n2 ? " ".length() : (n == n2 ? "".length() : -" ".length());
	}

	private static void initConstants()
	{
		(CombatFormulas.constants = new int[6])[0] = " ".length();
		CombatFormulas.constants[1] = 0x64 ^ 0x6C;
		CombatFormulas.constants[2] = 0xD3 ^ 0x93;
		CombatFormulas.constants[3] = 320;
		CombatFormulas.constants[4] = 640;
		CombatFormulas.constants[5] = 9;
	}

	static
	{
		CombatFormulas.initConstants();
	}

}
