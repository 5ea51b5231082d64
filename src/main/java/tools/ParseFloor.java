/*
 * Converts floor labels to integers: F n becomes n and B n becomes 1 - n, so B1 is 0 and B4 is -3;
 * toFloor reverses this mapping.
 */
package tools;

public class ParseFloor {
    public static int parseFloor(String floor) {
        if (floor.charAt(0) == 'F') {
            return Integer.parseInt(floor.substring(1));
        } else {
            return 1 - Integer.parseInt(floor.substring(1));
        }
    }

    public static String toFloor(int floor) {
        if (floor > 0) {
            return "F" + floor;
        } else {
            return "B" + (1 - floor);
        }
    }
}
