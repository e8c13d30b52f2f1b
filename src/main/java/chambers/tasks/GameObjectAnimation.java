/*
 * Reports the id of the animation a tile object is playing, or -1 when it has none. Only a
 * GameObject whose renderable is a DynamicObject with a non-null Animation yields an id.
 */
package chambers.tasks;

import net.runelite.api.Animation;
import net.runelite.api.DynamicObject;
import net.runelite.api.GameObject;
import net.runelite.api.TileObject;

public class GameObjectAnimation
{
    private static int[] defaultValues;

    static
    {
        defaultValues = new int[] { -1 };
    }

    public static int getAnimationId(TileObject tileObject)
    {
        // The cast is unchecked, so a TileObject that is not a GameObject throws
        // ClassCastException instead of falling through to -1.
        GameObject gameObject = (GameObject) tileObject;

        if (isNotNull(gameObject) && isNonZero(gameObject.getRenderable() instanceof DynamicObject ? 1 : 0))
        {
            DynamicObject dynamicObject = (DynamicObject) gameObject.getRenderable();
            Animation animation = dynamicObject.getAnimation();

            if (isNotNull(animation))
            {
                return animation.getId();
            }
        }

        return defaultValues[0];
    }

    private static boolean isNotNull(Object obj)
    {
        return obj != null;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }
}
