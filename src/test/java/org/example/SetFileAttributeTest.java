/*
 * Tests SetFileAttribute.main, which takes one file path as its first argument. The first test
 * expects the file's last-modified time to move about two years ahead and its last-access time
 * about one year back. The second expects a missing path to fail with a RuntimeException whose
 * cause is NoSuchFileException. Each test writes only inside a JUnit temporary directory.
 */
package org.example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetFileAttributeTest {

    @TempDir
    Path dir;

    /**
     * Adds whole calendar years to the current time: 2 gives now plus two years in epoch
     * milliseconds, and -1 gives one year ago.
     */
    private static long yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar.getTimeInMillis();
    }

    @Test
    void shiftsTheTimesOfTheGivenFile() throws Exception {
        Path file = Files.writeString(dir.resolve("photo.jpg"), "x");

        SetFileAttribute.main(new String[] {file.toString()});

        BasicFileAttributes attributes = Files.readAttributes(file, BasicFileAttributes.class);
        // The 60_000 ms tolerance absorbs the time between the tool reading the clock and this
        // helper reading it.
        assertEquals(yearsFromNow(2), attributes.lastModifiedTime().toMillis(), 60_000);
        assertEquals(yearsFromNow(-1), attributes.lastAccessTime().toMillis(), 60_000);
    }

    @Test
    void failsOnAMissingFile() {
        String missing = dir.resolve("missing.jpg").toString();
        RuntimeException e = assertThrows(RuntimeException.class, () -> SetFileAttribute.main(new String[] {missing}));
        assertInstanceOf(NoSuchFileException.class, e.getCause());
    }
}
