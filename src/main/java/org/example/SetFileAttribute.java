/*
 * Moves a file's timestamps relative to the current time: creation one year ahead, last modified
 * two years ahead, last access one year back. Each offset is set on its own calendar, converted to
 * a FileTime, and all three are written together through the file's basic attribute view.
 */
package org.example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SetFileAttribute {

    public static void main(String[] args) {
        // The file is the first argument; with none, this default path is used
        File fileToChange = new File(args.length > 0 ? args[0] : "/media/jdoe/aac0ad21-227d-4952-81c1-3117f40e4379/home/oem/git/serverfuzz-eval/ISSTA2024/resources/input/CriminalClearanceQatarTest.JPG");

        // Define new attribute values
        GregorianCalendar creationCal = new GregorianCalendar();
        GregorianCalendar lastModifiedCal = new GregorianCalendar();
        GregorianCalendar lastAccessedCal = new GregorianCalendar();

        creationCal.add(Calendar.YEAR,1); // Move forward 1 years
        lastModifiedCal.add(Calendar.YEAR,2); // Move forward 2 years
        lastAccessedCal.add(Calendar.YEAR,-1); // Move back 1 years

        // Each FileTime holds its shifted instant as epoch milliseconds, taken after the
        // calendar's year offset is applied.
        FileTime fileTimeCreate = FileTime.fromMillis(creationCal.getTimeInMillis());
        FileTime fileTimeModify = FileTime.fromMillis(lastModifiedCal.getTimeInMillis());
        FileTime fileTimeLastAccess = FileTime.fromMillis(lastAccessedCal.getTimeInMillis());


        // Change the attributes
        BasicFileAttributeView fileAttributeView = Files.getFileAttributeView(fileToChange.toPath(), BasicFileAttributeView.class);
        try {
            // setTimes takes last modified, last access, then creation, so the argument order
            // differs from the declaration order above.
            fileAttributeView.setTimes(fileTimeModify, fileTimeLastAccess, fileTimeCreate);
        } catch (IOException e) {
            // Wrapping the IOException lets main skip a throws clause, and a failed write ends the
            // program with the cause attached.
            throw new RuntimeException(e);
        }

    }
}
