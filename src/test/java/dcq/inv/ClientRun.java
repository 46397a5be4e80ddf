package dcq.inv;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test helper: runs the program (standin.Launcher) in a new JVM, checks how the run went, and writes pack folders. */
public final class ClientRun {
    /** The exit code, what the client printed (stdout) and the log (stderr). */
    public record Result(int exit, String out, String err) {
        public List<String> lines() { return out.lines().toList(); }

        /** The output split at each frame: part 0 is what came before the first frame, part n the n-th `frame` line, its draw lines and what followed. */
        public List<List<String>> parts() {
            List<List<String>> parts = new ArrayList<>(List.of(new ArrayList<>()));
            for (String line : lines()) {
                if (line.startsWith("frame ")) parts.add(new ArrayList<>());
                parts.get(parts.size() - 1).add(line);
            }
            return parts;
        }

        /** The draw lines of each rendered frame (`frame x y count` and that many lines). */
        public List<List<String>> frames() {
            return parts().stream().skip(1).map(p -> p.subList(1, 1 + Integer.parseInt(p.get(0).split(" ")[3]))).toList();
        }
    }

    private ClientRun() {}

    /** Runs the script on the packs; the run must end well, with no failed or unknown command and no parse warning. */
    public static Result run(String script, Path... packs) throws Exception {
        return run(List.of(), null, script, null, "", packs);
    }

    /** The same for a run that must log the warning. */
    public static Result runWarning(String warning, String script, Path... packs) throws Exception {
        return run(List.of(), warning, script, null, "", packs);
    }

    /**
     * Runs `java -cp <this class path> JVM_ARGS standin.Launcher PACKS...` with the script on stdin. When `change` is given,
     * it runs once the script's commands are done, and then the commands of `after` follow in the same run.
     */
    public static Result run(List<String> jvmArgs, String warning, String script, Callable<?> change, String after, Path... packs)
            throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(jvmArgs);
        command.add("standin.Launcher");
        for (Path pack : packs) command.add(pack.toString());
        Path log = Files.createTempFile("client", ".log");
        Process process = new ProcessBuilder(command).redirectError(log.toFile()).start();
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
        try (OutputStream in = process.getOutputStream()) {
            in.write((change == null ? script : script + "tick 0\n").getBytes(UTF_8));
            if (change != null) {
                in.flush();
                for (String line; (line = reader.readLine()) != null && !line.equals("ticked 0"); ) out.append(line).append('\n');
                change.call();
                in.write(after.getBytes(UTF_8));
            }
        } catch (IOException e) {
            // The program ended before reading its commands; its log says why.
        }
        reader.lines().forEach(line -> out.append(line).append('\n'));
        Result run = new Result(process.waitFor(), out.toString(), Files.readString(log));
        Files.delete(log);
        assertEquals(0, run.exit(), run.err());
        assertFalse(run.lines().stream().anyMatch(l -> l.startsWith("! ") || l.startsWith("? ")), run.out());
        if (warning == null) assertFalse(run.err().contains("parse warnings"), run.err());
        else assertTrue(run.err().contains(warning), run.err());
        return run;
    }

    /** Writes the files (path below the pack folder → text) into dir and returns dir. */
    public static Path pack(Path dir, Map<String, String> files) throws IOException {
        for (Map.Entry<String, String> file : files.entrySet()) {
            Path path = dir.resolve(file.getKey());
            Files.createDirectories(path.getParent());
            Files.writeString(path, file.getValue());
        }
        return dir;
    }
}
