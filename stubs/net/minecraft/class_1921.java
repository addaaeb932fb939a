// Stand-in for Minecraft's render layer (class_1921): a named layer; its parameters only exist.
package net.minecraft;

public class class_1921 {
    public final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_24049(String name, int bufferSize, boolean crumbling, boolean translucent, class_10799 pipeline, class_4688 parameters) {
        return new class_1921(name);
    }

    public static class class_4688 {
        public static class_4688 method_23598() { return new class_4688(); }

        public class_4688 method_23607(class_4668 phase) { return this; }

        public class_4688 method_23617(boolean outline) { return this; }
    }
}
