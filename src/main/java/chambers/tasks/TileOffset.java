package chambers.tasks;

import net.runelite.api.coords.WorldPoint;

public class TileOffset {

    public TileOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    int offsetX;
    int offsetY;
    private int gridSize = 31;

    /**
     * Rotates this TileOffset based on the given rotation and returns the resulting
     * WorldPoint relative to the given origin.
     */
    public WorldPoint rotate(char rotation, WorldPoint origin) {
        switch (rotationIndex(rotation)) {
            case 0:
                // rotation 0 = no rotation
                return origin.dx(offsetX).dy(offsetY);
            case 1:
                // rotation 1 = 90deg counter-clockwise
                return origin.dx(gridSize - offsetY).dy(offsetX);
            case 2:
                // rotation 2 = 180deg rotation
                return origin.dx(gridSize - offsetX).dy(gridSize - offsetY);
            case 3:
                // rotation 3 = 90deg clockwise
                return origin.dx(offsetY).dy(gridSize - offsetX);
        }
        return null;
    }

    public TileOffset shiftX(int amount) {
        return new TileOffset(offsetX + amount, offsetY);
    }

    public TileOffset shiftY(int amount) {
        return new TileOffset(offsetX, offsetY + amount);
    }

    private static int rotationIndex(char rotation) {
        int rotationInt = TemplateType.rotationOf(rotation);
        return (2 - rotationInt + 4) % 4;
    }
}
