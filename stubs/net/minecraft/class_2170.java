// Stand-in for Minecraft's command manager: makes literal and argument nodes.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.CommandDispatcher.Node;

public final class class_2170 {
    public static Node<class_2168> method_9247(String word) {
        return new Node<>(word, null);
    }

    public static Node<class_2168> method_9244(String name, ArgumentType<?> type) {
        return new Node<>(name, type);
    }
}
