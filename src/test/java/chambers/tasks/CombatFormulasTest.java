package chambers.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CombatFormulasTest
{
	@Test
	void hitChanceTakesTheFormulaOfTheLargerRoll()
	{
		// defence roll (99 * 1 + 9) * (100 + 64) = 17712 against attack roll (1 + 9) * (0 + 64) = 640
		assertEquals(1.0 - 642.0 / (2 * 17713.0), CombatFormulas.calcHitChance(99, 100, 1.0, 1.0, 1, 0), 1e-9);
		// and the other way round
		assertEquals(640.0 / (2 * 17713.0), CombatFormulas.calcHitChance(1, 0, 1.0, 1.0, 99, 100), 1e-9);
	}
}
