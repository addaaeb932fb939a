// Stand-in for Minecraft's collision shape (class_265): empty, or a full block.
package net.minecraft;

public class class_265 {
    private final boolean empty;

    public class_265(boolean empty) {
        this.empty = empty;
    }

    public boolean method_1110() { return empty; }
}
