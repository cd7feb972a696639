/*
 * Tests YearThumbnails.main, which the tests expect to lay images last modified in 2022 into a
 * 200×200 JPEG named thumbnail_image.jpg and to print status messages. The image helper writes
 * solid-colour 40×30 PNGs, stamping some with a mid-2022 modification time. The run helper
 * captures standard output so the messages can be checked. The brightness helper samples pixels of
 * the collage to tell filled tiles from empty ones.
 */
package org.example;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YearThumbnailsTest {

    @TempDir
    Path dir;

    private Path image(String name, Color color, boolean in2022) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 40, 30);
        Path file = dir.resolve(name);
        ImageIO.write(image, "png", file.toFile());
        if (in2022)
            Files.setLastModifiedTime(file, FileTime.from(Instant.parse("2022-06-01T12:00:00Z")));
        return file;
    }

    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on so that each println lands in the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            YearThumbnails.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private static int brightness(BufferedImage image, int x, int y) {
        Color c = new Color(image.getRGB(x, y));
        // The sum ranges from 0 to 765: red or green gives 255, white gives 765 and black gives 0,
        // so a threshold of 200 separates any filled tile from black.
        return c.getRed() + c.getGreen() + c.getBlue();
    }

    @Test
    void lays2022ImagesInAGrid() throws Exception {
        image("a.png", Color.RED, true);
        image("b.png", Color.GREEN, true);
        image("c.png", Color.WHITE, true);
        image("new.png", Color.BLUE, false);
        // A subfolder and a file that is no image, both from 2022, take no tile
        Path sub = Files.createDirectory(dir.resolve("sub"));
        Path notes = Files.writeString(dir.resolve("notes.txt"), "not an image");
        for (Path path : new Path[] { sub, notes })
            Files.setLastModifiedTime(path, FileTime.from(Instant.parse("2022-06-01T12:00:00Z")));

        assertTrue(run(dir.toString()).contains("created successfully"));

        BufferedImage collage = ImageIO.read(dir.resolve("thumbnail_image.jpg").toFile());
        // Four 100×100 slots in a 2×2 grid give 200×200, and each check samples the centre of one
        // slot, for example (150, 50) for the top-right slot.
        assertEquals(200, collage.getWidth());
        assertEquals(200, collage.getHeight());
        assertTrue(brightness(collage, 50, 50) > 200);
        assertTrue(brightness(collage, 150, 50) > 200);
        assertTrue(brightness(collage, 50, 150) > 200);
        // The blue image is not from 2022, so it must be left out; it would score 255 here if it
        // took the fourth slot.
        assertTrue(brightness(collage, 150, 150) < 30, "the empty slot stays black");
    }

    @Test
    void reportsWhenNothingToLayOut() throws Exception {
        Path recent = image("recent.png", Color.RED, false);
        assertTrue(run(dir.toString()).contains("No images taken in 2022 found."));
        assertFalse(Files.exists(dir.resolve("thumbnail_image.jpg")));

        // Passing a single file instead of a directory is expected to give the no-images message.
        assertTrue(run(recent.toString()).contains("No image files found in the directory."));

        // With no arguments, main is expected to throw an AssertionError.
        assertThrows(AssertionError.class, () -> YearThumbnails.main(new String[0]));
    }
}
