// Stand-in for Minecraft's block state (class_2680): a fluid and whether it is solid.
package net.minecraft;

public class class_2680 {
    public static final class_2680 AIR = new class_2680(class_3612.field_15906, false);
    public static final class_2680 STONE = new class_2680(class_3612.field_15906, true);
    public static final class_2680 WATER = new class_2680(class_3612.field_15910, false);
    public static final class_2680 LAVA = new class_2680(class_3612.field_15908, false);

    private final class_3610 fluid;
    private final class_265 shape;

    public class_2680(class_3611 fluid, boolean solid) {
        this.fluid = new class_3610(fluid);
        this.shape = new class_265(!solid);
    }

    public class_3610 method_26227() { return fluid; }

    /**
     * Ignores world and position, which Minecraft passes on to the block's shape logic.
     */
    public class_265 method_26220(class_638 world, class_2338 pos) { return shape; }
}
