// Stand-in for the game client: runs commands (one a line) and prints what happened on stdout.
package standin.client;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public final class Client {
    /** A command's handler gets the line split at blanks; word 0 is the command. */
    interface Command { void run(String[] words) throws Exception; }

    static final Map<String, Command> COMMANDS = new HashMap<>();

    private Client() {}

    /** Reads commands until EOF or `quit`; `reloadPacks` rebuilds the resource manager and re-runs the reloaders. */
    public static void run(Runnable reloadPacks, Reader source) throws Exception {
        COMMANDS.put("reload", w -> { reloadPacks.run(); System.out.println("reloaded"); });
        BufferedReader in = new BufferedReader(source);
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            Command command = COMMANDS.get(words[0]);
            if (command == null) System.out.println("? " + line);
            else command.run(words);
        }
        System.out.flush();
    }
}
