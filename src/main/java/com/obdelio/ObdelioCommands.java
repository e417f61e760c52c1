/*
 * Registers an obdelio command whose on and off branches add or remove player UUIDs in
 * ObdelioMod.activePlayers, the set the server tick reads to choose whose movement spawns
 * afterimages. Both branches also clear the player's ObdelioMod.lastPositions entry and return how
 * many players actually changed state.
 */
package com.obdelio;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

/**
 * Handles "/obdelio on" and "/obdelio off". Each takes an optional targets argument; without it,
 * the command applies to the source's own player.
 */
public class ObdelioCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("obdelio")
            .then(class_2170.method_9247("on")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .executes(context -> {
                        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
                        return enableObdelioForPlayers(targets);
                    })
                )
                .executes(context -> {
                    // With no targets argument the source's own player is used; if method_44023
                    // gives null, the command returns 0 and changes nothing.
                    class_3222 player = context.getSource().method_44023();
                    if (player != null) {
                        return enableObdelioForPlayers(Collections.singleton(player));
                    }
                    return 0;
                })
            )
            .then(class_2170.method_9247("off")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .executes(context -> {
                        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
                        return disableObdelioForPlayers(targets);
                    })
                )
                .executes(context -> {
                    class_3222 player = context.getSource().method_44023();
                    if (player != null) {
                        return disableObdelioForPlayers(Collections.singleton(player));
                    }
                    return 0;
                })
            )
        );
    }

    private static int enableObdelioForPlayers(Collection<class_3222> targets) {
        int count = 0;
        for (class_3222 player : targets) {
            // The contains check keeps the count exact: a player who is already active, or who is
            // listed twice in targets, is not counted again.
            if (!ObdelioMod.activePlayers.contains(player.method_5667())) {
                ObdelioMod.activePlayers.add(player.method_5667());
                // Dropping any old position makes the next tick record a fresh baseline instead of
                // measuring from where the player stood before.
                ObdelioMod.lastPositions.remove(player.method_5667());
                count++;
            }
        }
        // The count becomes the command result, for example 2 when on names three targets and one
        // is already active.
        return count;
    }

    private static int disableObdelioForPlayers(Collection<class_3222> targets) {
        int count = 0;
        for (class_3222 player : targets) {
            if (ObdelioMod.activePlayers.contains(player.method_5667())) {
                ObdelioMod.activePlayers.remove(player.method_5667());
                // Removing the stored position along with the UUID leaves no tracking data behind
                // for an inactive player.
                ObdelioMod.lastPositions.remove(player.method_5667());
                count++;
            }
        }
        return count;
    }
}
