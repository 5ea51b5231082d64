// Stand-in for the input/output library com.oocourse.elevator1, which no registry serves.
package com.oocourse.elevator1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads one passenger request a line, in the form ID-PRI-PRIORITY-FROM-FLOOR-TO-FLOOR-BY-ELEVATOR,
 * for example 12-PRI-15-FROM-B2-TO-F5-BY-3.
 */
public class ElevatorInput {
    private static final Pattern PERSON = Pattern.compile(
            "(\\d{1,9})-PRI-(\\d{1,9})-FROM-(B[1-4]|F[1-7])-TO-(B[1-4]|F[1-7])-BY-([1-6])");
    private final BufferedReader reader;

    public ElevatorInput(InputStream inputStream) {
        reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    }

    /**
     * Waits for the next readable line; returns null at the end of input. Unreadable lines are
     * reported on standard error and skipped.
     */
    public Request nextRequest() throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            Matcher matcher = PERSON.matcher(line.trim());
            // A rider whose two floors are the same has nowhere to go.
            if (matcher.matches() && !matcher.group(3).equals(matcher.group(4))) {
                return new PersonRequest(Integer.parseInt(matcher.group(1)),
                        Integer.parseInt(matcher.group(2)), matcher.group(3), matcher.group(4),
                        Integer.parseInt(matcher.group(5)));
            }
            System.err.println("Unreadable request, skipped: \"" + line + "\"");
        }
        return null;
    }

    public void close() throws IOException {
        reader.close();
    }
}
