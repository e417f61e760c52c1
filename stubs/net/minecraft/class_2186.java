// Stand-in for Minecraft's players argument: a player's name or @a, matched against the server's players.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.CommandDispatcher.CommandSyntaxException;
import com.mojang.brigadier.CommandDispatcher.Context;
import java.util.Collection;
import java.util.List;

public final class class_2186 {
    public static ArgumentType<String> method_9308() {
        return word -> word;
    }

    public static Collection<class_3222> method_9312(Context<class_2168> context, String name) throws CommandSyntaxException {
        Object word = context.arguments().get(name);
        // Only an exact name or @a matches, unlike Minecraft, which also accepts other selectors.
        List<class_3222> players = context.getSource().server().method_3760().method_14571().stream()
            .filter(player -> word.equals("@a") || word.equals(player.name)).toList();
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }
}
