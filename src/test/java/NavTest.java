/*
 * JUnit tests drive the mod through NavExample script lines and check the printed transcript and
 * PathState's static values. A single host is built on first use and kept, because a second one
 * would run the entrypoint again and add its listeners a second time to the static events. Before
 * each test the world is replaced, the local player cleared and PathState reset, then the same
 * stone floor and player Me are set up. Path checks look at the last node's distance or the blocks
 * under nodes, not exact routes.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uwu.ramona.nav.client.PathState;
import uwu.ramona.nav.client.pathfinding.AStarPathfinder;

/** Runs the mod as the example host joins it: its entrypoint, its commands, client ticks and frames through its mixin. */
class NavTest {
    /**
     * Prefixes of render lines for the two colors checked, with RGBA as printed.
     */
    private static final String TEAL = "quad 0.00 1.00 0.80 0.80", RED = "quad 1.00 0.20 0.20 0.80";
    /**
     * Shared by every run call; the host's PrintStream autoflushes into it.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static NavExample game;

    /**
     * PathState is static and outlives a test, so each setting is put back to the value the tests
     * assume. Clearing the local player lets "player Me" become it again. The floor spans x
     * -10..30 and z -10..10 at y 63, and tick 1 runs the mod's tick listener once in the new
     * world.
     */
    @BeforeEach
    void newWorld() throws Exception {
        if (game == null) game = new NavExample(new PrintStream(OUT, true));
        class_310.method_1551().field_1687 = new class_638();
        class_310.method_1551().field_1724 = null;
        PathState.clearTarget();
        PathState.setBoatMode(false);
        PathState.setPathSize(0.3);
        PathState.setUpdateSpeed(20);
        run("fill -10 63 -10 30 63 10 stone", "player Me 0 64 0", "tick 1");
    }

    /**
     * Resetting first makes the result only these lines' echoes and output.
     */
    private static String run(String... lines) throws Exception {
        OUT.reset();
        for (String line : lines) game.run(line);
        return OUT.toString();
    }

    /**
     * A squared distance under 4 means within two blocks: a path ending at (11,64,3) gives 1 for
     * target (12,64,3), while (10,64,3) gives 4 and fails. An empty path throws here.
     */
    private static boolean endsNear(List<class_2338> path, int x, int y, int z) {
        return path.get(path.size() - 1).method_10262(new class_2338(x, y, z)) < 4;
    }

    private static boolean overWater(List<class_2338> path) {
        return path.stream().anyMatch(p -> class_310.method_1551().field_1687.method_8320(p.method_10074()) == class_2680.WATER);
    }

    /**
     * With update speed 20, nineteen ticks leave no path and the twentieth produces one; until
     * then render shows only red.
     */
    @Test
    void goesToCoordinatesAfterTheUpdateSpeed() throws Exception {
        assertTrue(run("/nav to 12 64 3").contains("Navigating to 12, 64, 3"));
        assertTrue(run("tick 19", "render").contains(RED + ": (0.50, 65.00, 0.51)"));
        assertNull(PathState.getCurrentPath());
        String frame = run("tick 1", "render");
        assertTrue(endsNear(PathState.getCurrentPath(), 12, 64, 3));
        assertTrue(frame.contains(TEAL));
        assertFalse(frame.contains(RED));
    }

    @Test
    void followsPlayerAndSuggestsNames() throws Exception {
        assertTrue(run("player Bee 10 64 5", "player bob 0 64 -5", "/nav player Bee").contains("Navigating to player: Bee"));
        run("tick 20");
        assertTrue(endsNear(PathState.getCurrentPath(), 10, 64, 5));
        run("player Bee 10 64 -6", "tick 20");
        assertTrue(endsNear(PathState.getCurrentPath(), 10, 64, -6));
        // Names come in world order: Me, Bee, bob. The stub's match ignores case, so "B" keeps Bee
        // and bob.
        assertTrue(run("tab /nav player ").endsWith("\nMe Bee bob\n"));
        assertTrue(run("tab /nav player B").endsWith("\nBee bob\n"));
    }

    @Test
    void laserSizeAndUpdateSpeed() throws Exception {
        // At speed 5, four ticks give no path and the fifth gives one.
        run("/nav settings laser size 4", "/nav settings laser speed 5", "/nav to 6 64 0", "tick 4");
        assertNull(PathState.getCurrentPath());
        assertTrue(run("tick 1", "render").contains(TEAL + ": (0.50, 64.10, 0.70) (0.50, 64.10, 0.30) (1.50, 64.10, 0.30)"));
    }

    @Test
    void settingsOutOfBoundsAreRefused() throws Exception {
        // Messages come from the argument bounds check, and the refused values leave the settings
        // unchanged.
        assertTrue(run("/nav settings laser speed 0").endsWith("\nInteger must not be less than 1, found 0\n"));
        assertTrue(run("/nav settings laser size 25").endsWith("\nDouble must not be more than 20.0, found 25.0\n"));
        assertEquals(20, PathState.getUpdateSpeed());
        assertEquals(0.3, PathState.getPathSize());
    }

    @Test
    void boatModeCrossesWaterAndOffGoesAround() throws Exception {
        // Water covers x 3..5, z -10..7 and the floor runs to z 10, so with boat mode off the
        // target at z 4 is reached around the end of the water at z 8..10.
        run("fill 3 63 -10 5 63 7 water", "/nav settings boat on", "/nav to 8 64 0", "tick 20");
        assertTrue(overWater(PathState.getCurrentPath()));
        run("/nav settings boat off", "/nav to 8 64 4", "tick 20");
        assertTrue(endsNear(PathState.getCurrentPath(), 8, 64, 4));
        assertFalse(overWater(PathState.getCurrentPath()));
    }

    @Test
    void stopClearsTheLaser() throws Exception {
        run("/nav to 5 64 0", "tick 20");
        // After stop, render prints only its echo.
        assertEquals("> /nav stop\nNavigation stopped.\n> render\n", run("/nav stop", "render"));
        assertNull(PathState.getCurrentPath());
    }

    @Test
    void searchRunsAgainOnlyAfterAMoveOfMoreThanTwoBlocks() throws Exception {
        // Bee moves from z 0 to 2, and the same list object stays; at z 3 a new list appears, and
        // Me moving to z 5 gives another.
        run("player Bee 8 64 0", "/nav player Bee", "tick 20");
        List<class_2338> first = PathState.getCurrentPath();
        run("player Me 0 64 2", "player Bee 8 64 2", "tick 20");
        assertSame(first, PathState.getCurrentPath());
        run("player Bee 8 64 3", "tick 20");
        List<class_2338> second = PathState.getCurrentPath();
        assertNotSame(first, second);
        run("player Me 0 64 5", "tick 20");
        assertNotSame(second, PathState.getCurrentPath());
    }

    @Test
    void rendererDrawsRedWhereThePathFallsShortAndNothingWithoutATarget() throws Exception {
        // The floor ends at z 10, so the teal path stops there and a red quad spans to the target
        // at z 30. A player who is not in the world draws nothing.
        String frame = run("/nav to 0 64 30", "tick 20", "render");
        assertTrue(frame.contains(TEAL));
        assertTrue(frame.contains(RED + ": (0.49, 65.00, 10.50) (0.51, 65.00, 10.50) (0.51, 65.00, 30.50)"));
        assertTrue(run("/nav player Ghost", "tick 20", "render").endsWith("\n> render\n"));
    }

    @Test
    void pathfinderStepsUpOneAndDropsThree() throws Exception {
        class_638 world = class_310.method_1551().field_1687;
        // Raising x 3..30 to y 64 makes a one-block step, and the target one block up is reached.
        // Adding y 65 makes the step two, and the path ends at (2,64,0) before the wall.
        run("fill 3 64 -10 30 64 10 stone");
        assertTrue(endsNear(AStarPathfinder.calculatePath(world, new class_2338(0, 64, 0), new class_2338(6, 65, 0)), 6, 65, 0));
        run("fill 3 65 -10 30 65 10 stone");
        List<class_2338> blocked = AStarPathfinder.calculatePath(world, new class_2338(0, 64, 0), new class_2338(6, 66, 0));
        assertEquals(new class_2338(2, 64, 0), blocked.get(blocked.size() - 1));
        // A pillar at x -5 with its top at y 66 makes a three-block drop to y 64, and that drop is
        // allowed. One more block makes the drop four, and the path is only its start.
        run("fill -5 64 0 -5 66 0 stone");
        assertTrue(endsNear(AStarPathfinder.calculatePath(world, new class_2338(-5, 67, 0), new class_2338(-9, 64, 0)), -9, 64, 0));
        run("fill -5 67 0 -5 67 0 stone");
        assertEquals(List.of(new class_2338(-5, 68, 0)), AStarPathfinder.calculatePath(world, new class_2338(-5, 68, 0), new class_2338(-9, 64, 0)));
    }

    @Test
    void pathfinderKeepsOutOfLavaAndOutOfWaterOutsideBoatMode() throws Exception {
        class_638 world = class_310.method_1551().field_1687;
        // Lava at x 3 leaves z 8..10 open and water at x 5 leaves z -10..-8 open, so a route
        // exists in both modes without entering either liquid; in boat mode only water may be
        // entered.
        run("fill 3 64 -10 3 64 7 lava", "fill 5 64 -7 5 64 10 water");
        for (boolean boat : new boolean[] {false, true}) {
            PathState.setBoatMode(boat);
            List<class_2338> path = AStarPathfinder.calculatePath(world, new class_2338(0, 64, 0), new class_2338(8, 64, 0));
            assertTrue(endsNear(path, 8, 64, 0));
            assertTrue(path.stream().noneMatch(p -> world.method_8320(p) == class_2680.LAVA || !boat && world.method_8320(p) == class_2680.WATER));
        }
    }
}
