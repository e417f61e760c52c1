// Stand-in for Brigadier: command trees of literal and argument nodes, run word by word.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>(null, null);

    public void register(Node<S> command) {
        root.then(command);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        Context<S> context = new Context<>(source, new HashMap<>());
        Node<S> node = root;
        words:
        for (String word : line.split(" ")) {
            // Children are tried in the order they were added, and the first allowed match wins,
            // with an argument node taking any word. Brigadier instead prefers a literal child
            // whose name equals the word.
            for (Node<S> child : node.children) {
                if (child.requirement.test(source) && (child.type != null || child.name.equals(word))) {
                    if (child.type != null) {
                        context.arguments.put(child.name, child.type.parse(word));
                    }
                    node = child;
                    continue words;
                }
            }
            node = root;
            break;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.command.run(context);
    }

    public static class Node<S> {
        private final String name;
        private final ArgumentType<?> type;
        private final List<Node<S>> children = new ArrayList<>();
        private Predicate<S> requirement = source -> true;
        private Command<S> command;

        public Node(String name, ArgumentType<?> type) {
            this.name = name;
            this.type = type;
        }

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Node<S> executes(Command<S> command) {
            this.command = command;
            return this;
        }
    }

    public record Context<S>(S getSource, Map<String, Object> arguments) {
    }

    public interface Command<S> {
        int run(Context<S> context) throws CommandSyntaxException;
    }

    public interface ArgumentType<T> {
        T parse(String word);
    }

    public static class CommandSyntaxException extends Exception {
        public CommandSyntaxException(String message) {
            super(message);
        }
    }
}
