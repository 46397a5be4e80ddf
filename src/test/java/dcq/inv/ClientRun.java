package dcq.inv;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test helper: runs the program (standin.Launcher) in a new JVM, and writes pack folders. */
public final class ClientRun {
    /** The exit code, what the client printed (stdout) and the log (stderr). */
    public record Result(int exit, String out, String err) {}

    private ClientRun() {}

    public static Result run(String script, Path... packs) throws IOException, InterruptedException {
        return run(List.of(), script, packs);
    }

    /** Runs `java -cp <this class path> JVM_ARGS standin.Launcher PACKS...` with the script on stdin. */
    public static Result run(List<String> jvmArgs, String script, Path... packs) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(jvmArgs);
        command.add("standin.Launcher");
        for (Path pack : packs) command.add(pack.toString());
        Path err = Files.createTempFile("client", ".log");
        Process process = new ProcessBuilder(command).redirectError(err.toFile()).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(script.getBytes(UTF_8));
        } catch (IOException e) {
            // The program ended before reading its commands; its log says why.
        }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        int exit = process.waitFor();
        String log = Files.readString(err);
        Files.delete(err);
        return new Result(exit, out, log);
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
