/*
 * Unit tests for WaitQueue, which holds waiting riders by integer floor. Here add(floor, rider)
 * files a rider, while peek and poll take a floor and a direction flag, true meaning up. Both look
 * only at riders at that floor going that way, and poll also removes the rider it returns. In the
 * integer floors, F3 is 3 and B3 is -2.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oocourse.elevator1.PersonRequest;
import org.junit.jupiter.api.Test;

class WaitQueueTest {
    private static PersonRequest rider(int id, int priority, String from, String to) {
        // The elevator number is fixed at 1, since the queue is tested without an elevator.
        return new PersonRequest(id, priority, from, to, 1);
    }

    @Test
    void pollAndPeekTakeOnlyRidersGoingTheAskedWay() {
        WaitQueue queue = new WaitQueue();
        // This rider goes down from F3 to B2, so lookups for riders going up skip it and the queue
        // stays non-empty.
        queue.add(3, rider(1, 1, "F3", "B2"));
        assertNull(queue.peek(3, true));
        assertNull(queue.poll(3, true));
        assertFalse(queue.isEmpty());
        queue.add(3, rider(2, 5, "F3", "F7"));
        assertNotNull(queue.peek(3, true));
        assertEquals(2, queue.poll(3, true).getPersonId());
        assertNull(queue.poll(3, true));
        // Asking for the down direction finally reaches rider 1.
        assertEquals(1, queue.poll(3, false).getPersonId());
        assertTrue(queue.isEmpty());
    }

    @Test
    void pollGivesRidersAtAFloorInAscendingPriorityValue() {
        WaitQueue queue = new WaitQueue();
        // All three wait at B3, which is -2, so the order comes from priority alone: values 10,
        // 20, 30 give riders 2, 3, 1.
        queue.add(-2, rider(1, 30, "B3", "F2"));
        queue.add(-2, rider(2, 10, "B3", "F5"));
        queue.add(-2, rider(3, 20, "B3", "B1"));
        assertEquals(2, queue.poll(-2, true).getPersonId());
        assertEquals(3, queue.poll(-2, true).getPersonId());
        assertEquals(1, queue.poll(-2, true).getPersonId());
        assertTrue(queue.isEmpty());
    }
}
