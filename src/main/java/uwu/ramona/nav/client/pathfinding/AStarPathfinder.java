/*
 * Grid A* search over class_2338 positions, run off the tick thread by Nav. Each node expands in
 * four horizontal directions, and each direction yields at most one neighbor: level, one up, or a
 * drop of up to three, tested through isWalkable, isPassable and isSolid. Step costs come from
 * getCost plus boat-mode adjustments, and the priority queue polls the lowest fCost first. The
 * search ends at or near the target; if the queue empties or MAX_ITERATIONS polls pass, it returns
 * the route to the explored node with the lowest heuristic.
 */
package uwu.ramona.nav.client.pathfinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_638;

import uwu.ramona.nav.client.PathState;

public class AStarPathfinder {
    /**
     * Caps how many nodes are polled, bounding search time when the target is far or unreachable.
     */
    private static final int MAX_ITERATIONS = 5000;

    public static List<class_2338> calculatePath(class_638 world, class_2338 start, class_2338 target) {
        PriorityQueue<Node> openSet = new PriorityQueue<>();
        Set<class_2338> closedSet = new HashSet<>();
        Map<class_2338, Node> nodeMap = new HashMap<>();

        Node startNode = new Node(start);
        startNode.updateCosts(0, getCost(start, target));
        openSet.add(startNode);
        nodeMap.put(start, startNode);

        // Read once, so a toggle during the search does not mix rules within one result.
        boolean isBoat = PathState.isBoatMode();

        int iterations = 0;
        while (!openSet.isEmpty() && iterations < MAX_ITERATIONS) {
            iterations++;
            Node current = openSet.poll();

            // A node counts as arrived when its method_10262 value to the target is below 4, so
            // paths can end short of the exact target.
            if (current.pos.equals(target) || current.pos.method_10262(target) < 4) {
                return retracePath(current);
            }

            closedSet.add(current.pos);

            for (class_2338 neighborPos : getNeighbors(world, current.pos, isBoat)) {
                if (closedSet.contains(neighborPos)) {
                    continue;
                }

                // Closed positions are skipped above, so they are never revisited even if a
                // cheaper route to them appears later.
                double movementCost = getCost(current.pos, neighborPos);
                
                // In boat mode the cost depends on whether the method_10074 position of each end
                // is water. Entering water from land adds 5.0 and water to water is scaled by 0.3,
                // so a flat 1.0 step costs 6.0 when launching and 0.3 afloat. Leaving water keeps
                // the base cost.
                if (isBoat) {
                    boolean fromWater = isWater(world, current.pos.method_10074());
                    boolean toWater = isWater(world, neighborPos.method_10074());
                    
                    if (!fromWater && toWater) {
                        movementCost += 5.0;
                    } else if (fromWater && toWater) {
                        movementCost *= 0.3;
                    }
                }

                double newGCost = current.gCost + movementCost;
                // A fresh Node is only stored in nodeMap once it is queued; Node equality by
                // position lets openSet.contains find the queued copy.
                Node neighbor = nodeMap.getOrDefault(neighborPos, new Node(neighborPos));

                if (openSet.contains(neighbor) && !(newGCost < neighbor.gCost)) {
                    continue;
                }

                neighbor.parent = current;
                neighbor.updateCosts(newGCost, getCost(neighborPos, target));
                
                if (!openSet.contains(neighbor)) {
                    openSet.add(neighbor);
                    nodeMap.put(neighborPos, neighbor);
                }
            }
        }

        // No path found within the iteration limit: use the explored node closest to the target
        Node closest = startNode;
        // closest starts at startNode, so if no explored node has a lower hCost the result is only
        // the start position.
        for (Node n : closedSet.stream().map(nodeMap::get).filter(Objects::nonNull).toList()) {
            if (n.hCost < closest.hCost) {
                closest = n;
            }
        }
        return retracePath(closest);
    }

    /**
     * Euclidean horizontal distance plus a vertical term: a rise of 1 or 2 adds only 0.01, a
     * larger one adds half the height. From (0,0,0) to (3,5,4): horizontal 5, dy 5 adds 2.5, total
     * 7.5. Used both as step cost and as heuristic.
     */
    private static double getCost(class_2338 a, class_2338 b) {
        double dx = a.method_10263() - b.method_10263();
        double dz = a.method_10260() - b.method_10260();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        double dy = Math.abs(a.method_10264() - b.method_10264());
        
        double verticalCost = 0.0;
        if (dy > 0 && dy <= 2) {
            verticalCost = 0.01;
        } else if (dy > 2) {
            verticalCost = dy * 0.5;
        }
        
        return horizontal + verticalCost; 
    }

    /**
     * Walks parent links from the end node back to the start, then reverses so index 0 is the
     * start.
     */
    private static List<class_2338> retracePath(Node endNode) {
        List<class_2338> path = new ArrayList<>();
        Node current = endNode;
        while (current != null) {
            path.add(current.pos);
            current = current.parent;
        }
        Collections.reverse(path);
        return path;
    }

    private static List<class_2338> getNeighbors(class_638 world, class_2338 pos, boolean isBoat) {
        List<class_2338> neighbors = new ArrayList<>();
        int[][] directions = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

        for (int[] dir : directions) {
            int dx = dir[0], dz = dir[1];

            // Trying level, then up, then down, and continuing on the first success keeps at most
            // one neighbor per direction.
            class_2338 sameLevel = pos.method_10069(dx, 0, dz);
            if (isWalkable(world, sameLevel, isBoat)) {
                neighbors.add(sameLevel);
                continue;
            }

            class_2338 stepUp = pos.method_10069(dx, 1, dz);
            if (isWalkable(world, stepUp, isBoat)) {
                // Stepping up also requires the method_10086(2) position of the current spot to be
                // passable.
                if (isPassable(world, pos.method_10086(2), isBoat)) {
                    neighbors.add(stepUp);
                    continue;
                }
            }

            // The shallowest walkable landing wins, but only if each column position from the
            // current level down to drop minus one, and the method_10084 spot above each, is
            // passable.
            for (int drop = 1; drop <= 3; drop++) {
                class_2338 stepDown = pos.method_10069(dx, -drop, dz);
                if (isWalkable(world, stepDown, isBoat)) {
                    boolean canFall = true;
                    for (int i = 0; i < drop; i++) {
                        class_2338 pathPoint = pos.method_10069(dx, -i, dz);
                        if (!isPassable(world, pathPoint, isBoat) || !isPassable(world, pathPoint.method_10084(), isBoat)) {
                            canFall = false;
                            break;
                        }
                    }
                    if (canFall) {
                        neighbors.add(stepDown);
                        break;
                    }
                }
            }
        }
        return neighbors;
    }

    private static boolean isWalkable(class_638 world, class_2338 pos, boolean isBoat) {
        // A spot is walkable when it and its method_10084 neighbor are passable and its
        // method_10074 neighbor is solid.
        return isPassable(world, pos, isBoat) && isPassable(world, pos.method_10084(), isBoat) && isSolid(world, pos.method_10074(), isBoat);
    }
    
    private static boolean isPassable(class_638 world, class_2338 pos, boolean isBoat) {
        // Positions failing world.method_24794 count as blocked; isSolid and isWater do the same.
        if (!world.method_24794(pos)) return false;
        class_2680 state = world.method_8320(pos);
        
        // These two fluids block in either mode.
        if (state.method_26227().method_15772() == class_3612.field_15908 || 
            state.method_26227().method_15772() == class_3612.field_15907) {
            return false;
        }

        // Outside boat mode, field_15910 or field_15909 blocks whenever the fluid state's
        // method_15769 is false.
        if (!isBoat && !state.method_26227().method_15769() && 
           (state.method_26227().method_15772() == class_3612.field_15910 || 
            state.method_26227().method_15772() == class_3612.field_15909)) {
            return false;
        }

        // Otherwise passable when the method_26220 shape's method_1110 is true, or, in boat mode,
        // when the fluid state's method_15769 is false.
        return state.method_26220(world, pos).method_1110() || (isBoat && !state.method_26227().method_15769());
    }

    private static boolean isSolid(class_638 world, class_2338 pos, boolean isBoat) {
        if (!world.method_24794(pos)) return false;
        class_2680 state = world.method_8320(pos);
        
        // In boat mode water counts as ground, so positions over water become walkable.
        if (isBoat && isWater(world, pos)) return true;

        return !state.method_26220(world, pos).method_1110();
    }

    /**
     * Only field_15910 and field_15909 count as water here, with no method_15769 check.
     */
    private static boolean isWater(class_638 world, class_2338 pos) {
        if (!world.method_24794(pos)) return false;
        class_3611 fluid = world.method_8320(pos).method_26227().method_15772();
        return fluid == class_3612.field_15910 || fluid == class_3612.field_15909;
    }
}
