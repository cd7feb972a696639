package org.example;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

public class YearThumbnails {

    static String inputPath;
    static int year = 2022;
    public static void main(String[] args) {
        // The check runs only when assertions are enabled with -ea; without it, a missing argument is reported below.
        assert args.length == 1 : "no image directory was passed. Failing.";
        if (args.length == 0) {
            System.out.println("No image directory was passed.");
            return;
        }
        inputPath = args[0];

        // List to store images taken in the desired year
        List<File> filteredImages = new ArrayList<>();

        try {
            // Read all image files from the directory
            File[] imageFiles = new File(inputPath).listFiles();

            // listFiles returns null when the path is not a directory or cannot be read.
            if (imageFiles != null) {
                // Filter images taken in the desired year; subfolders and files ImageIO can't read are skipped
                for (File file : imageFiles) {
                    if (file.isFile() && isTakenInYear(file.toPath(), year) && ImageIO.read(file) != null) {
                        filteredImages.add(file);
                    }
                }

                // Create thumbnails for images taken in the desired year
                if (!filteredImages.isEmpty()) {
                    regroupInSingleImage(filteredImages);
                    System.out.println("Thumbnail image with 2022 images created successfully.");
                }
                else
                    System.out.println("No images taken in " + year + " found.");
            }
            else
                System.out.println("No image files found in the directory.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void regroupInSingleImage(List<File> filteredImages) throws IOException {
        // TODO: find a better way to include most images in the array/collage
        int thumbnailWidth = 100;
        int thumbnailHeight = 100;

        // Calculate the number of rows and columns for the thumbnail grid
        int columns = (int) Math.ceil(Math.sqrt(filteredImages.size()));
        int rows = (int) Math.ceil((double) filteredImages.size() / columns);

        // Create a new image to hold all thumbnails
        int finalWidth = thumbnailWidth * columns;
        int finalHeight = thumbnailHeight * rows;
        BufferedImage finalImage = new BufferedImage(finalWidth, finalHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = finalImage.createGraphics();

        // Draw thumbnails onto the final image
        int x = 0;
        int y = 0;
        for (File imageFile : filteredImages) {
            BufferedImage image = ImageIO.read(imageFile);
            BufferedImage thumbnail = resizeImage(image, thumbnailWidth, thumbnailHeight);
            graphics.drawImage(thumbnail, x, y, null);
            x += thumbnailWidth;
            // Wraps to the next row once a row is full; rows times columns is at least the image
            // count, so every thumbnail lands on the canvas.
            if (x >= finalWidth) {
                x = 0;
                y += thumbnailHeight;
            }
        }

        // Save the final image as a new JPEG file
        File outputFile = new File(inputPath + "/thumbnail_image.jpg");
        ImageIO.write(finalImage, "jpg", outputFile);
    }

    private static boolean isTakenInYear(Path imagePath, int year) throws IOException {
        BasicFileAttributes attr = Files.readAttributes(imagePath, BasicFileAttributes.class);

        // The year is read from the last-modified time, not the creation time.
        long lastModifiedTime = attr.lastModifiedTime().toMillis();
        Date date = new Date(lastModifiedTime);

        // Set up a calendar instance
        Calendar calendar = Calendar.getInstance();
        // The calendar uses the default time zone, so a file modified near New Year can count
        // toward a different year on another machine.
        calendar.setTime(date);

        // Get the year component of the date
        int imageYear = calendar.get(Calendar.YEAR);


        // Return whether the image was taken in the desired year
        return imageYear == year;
    }

    private static BufferedImage resizeImage(BufferedImage originalImage, int width, int height) {
        BufferedImage resizedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = resizedImage.createGraphics();
        // Stretches to exactly width by height, ignoring aspect ratio.
        graphics2D.drawImage(originalImage, 0, 0, width, height, null);
        graphics2D.dispose();
        return resizedImage;
    }
}
