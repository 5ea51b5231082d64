/*
 * Checks that ParseFloor maps floor names onto one consecutive run of ints, with B4 to -3, B1 to 0
 * and F1 to 1, and back again.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ParseFloorTest {
    @Test
    void floorNamesMapToConsecutiveIntsAndBack() {
        String[] names = {"B4", "B1", "F1", "F7"};
        int[] floors = {-3, 0, 1, 7};
        for (int i = 0; i < names.length; i++) {
            assertEquals(floors[i], ParseFloor.parseFloor(names[i]));
            assertEquals(names[i], ParseFloor.toFloor(floors[i]));
        }
    }
}
