/*
 * Search node keyed by position, carrying the parent link and the A* costs that order the queue.
 */
package uwu.ramona.nav.client.pathfinding;

import java.util.Objects;

import net.minecraft.class_2338;

public class Node implements Comparable<Node> {
    public final class_2338 pos;
    public Node parent;

    public double gCost;
    public double hCost;
    public double fCost;

    public Node(class_2338 pos) {
        this.pos = pos;
    }

    /**
     * fCost changes only through this method, and compareTo reads it without recomputing.
     */
    public void updateCosts(double gCost, double hCost) {
        this.gCost = gCost;
        this.hCost = hCost;
        this.fCost = gCost + hCost;
    }

    /**
     * Ties on fCost go to the lower hCost, favouring nodes nearer the target.
     */
    @Override
    public int compareTo(Node other) {
        int compare = Double.compare(this.fCost, other.fCost);
        if (compare == 0) {
            compare = Double.compare(this.hCost, other.hCost);
        }
        return compare;
    }

    /**
     * Equality and hash use only pos, so two nodes for one position are equal whatever their
     * costs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Node node = (Node) o;
        return pos.equals(node.pos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pos);
    }
}
