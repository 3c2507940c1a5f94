/*
 * Reads and writes whole text files by name in the context's private files directory, always as
 * UTF-8, and turns I/O failures into unchecked exceptions.
 */
package app.torsator;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small text files in the app's private storage.
 */
public class StorageHelper {
    private final File dir;

    public StorageHelper(Context context) {
        this.dir = context.getFilesDir();
    }

    public boolean exists(String name) {
        return new File(dir, name).exists();
    }

    /**
     * A missing or unreadable file throws UncheckedIOException; exists lets a caller test for the
     * file beforehand.
     */
    public String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(String name, String text) {
        try {
            // With no open options Files.write creates the file or truncates an existing one, so
            // the text replaces any earlier content.
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
