// Stand-in for Minecraft's render phase (class_4668).
package net.minecraft;

public class class_4668 {
    public static final class_4668 field_22241 = new class_4668();
}
