// Stand-in for Minecraft's Resource (class_3298): one file in one pack.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_3298 {
    private final String pack;
    private final Path file;

    public class_3298(String pack, Path file) {
        this.pack = pack;
        this.file = file;
    }

    /** The name of the pack the file comes from. */
    public String method_14480() { return pack; }

    public InputStream method_14482() throws IOException { return Files.newInputStream(file); }

    public BufferedReader method_43039() throws IOException { return Files.newBufferedReader(file); }
}
