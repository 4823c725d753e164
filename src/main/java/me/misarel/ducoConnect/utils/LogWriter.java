/*
 * Appends time-stamped lines to a named file in the given data folder, creating the file on the
 * first write.
 */
package me.misarel.ducoConnect.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

import me.misarel.ducoConnect.DucoConnect;

public class LogWriter {
    private final File file;

    public LogWriter(File dataFolder, String fileName) {
        this.file = new File(dataFolder, fileName);
    }

    public void log(String message) {
        try {
            // The nanoseconds are set to zero so the timestamp prints to the second, and CREATE
            // with APPEND adds each line to the end of the file.
            Files.writeString(file.toPath(), "[" + LocalDateTime.now().withNano(0) + "] " + message + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // A write failure only produces a warning in the server log and never stops the
            // command that called this.
            DucoConnect.getInstance().getLogger().warning("Could not write " + file.getName() + ": " + e.getMessage());
        }
    }
}
