// Stand-in for Minecraft's render pipelines (class_10799).
package net.minecraft;

public class class_10799 {
    public static final class_10799 field_56865 = new class_10799();
}
