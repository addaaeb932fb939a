// Stand-in for Minecraft's player (class_742): a name and the block it stands in.
package net.minecraft;

public class class_742 {
    private final class_2561 name;
    public class_2338 pos;

    public class_742(String name, class_2338 pos) {
        this.name = class_2561.method_43470(name);
        this.pos = pos;
    }

    public class_2561 method_5477() { return name; }

    public class_2338 method_24515() { return pos; }
}
