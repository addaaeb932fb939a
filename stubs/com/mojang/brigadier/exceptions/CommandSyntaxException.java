// Stand-in for brigadier's syntax error: its message is what the game shows.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Message as given; brigadier's getMessage also appends the failing input position.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
