package chambers.tasks;

import net.runelite.api.coords.WorldPoint;

public class LayoutCell {
    private final int index;
    private final char symbol;
    private LayoutCell prev;
    private LayoutCell next;
    private WorldPoint position;

    public int getIndex() {
        return index;
    }

    public char getSymbol() {
        return symbol;
    }

    public WorldPoint getPosition() {
        return position;
    }

    public LayoutCell getPrev() {
        return prev;
    }

    public LayoutCell getNext() {
        return next;
    }

    public void setPrev(LayoutCell prev) {
        this.prev = prev;
    }

    public void setNext(LayoutCell next) {
        this.next = next;
    }

    public void setPosition(WorldPoint position) {
        this.position = position;
    }

    LayoutCell(int index, char symbol) {
        this.index = index;
        this.symbol = symbol;
    }
}
