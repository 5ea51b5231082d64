/*
 * Tests the elevator program end to end: ProgramRun starts MainClass as a separate process, sends
 * it request lines and collects its output with the timestamps stripped. The tests then check
 * which IN and OUT lines each rider got. Each end-to-end test expects exit code 0 from finish(),
 * which closes input before lines are read. The last test instead runs one Elevator thread in this
 * JVM against a WaitQueue whose end signal arrives at an awkward moment.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ElevatorJobsTest {
    /** The IN and OUT lines of one rider, in output order. */
    private static List<String> rides(List<String> lines, int personId) {
        // The trailing dash in each prefix keeps rider 1 from matching lines of rider 12, such as
        // "IN-12-F3-3".
        return lines.stream()
                .filter(l -> l.startsWith("IN-" + personId + "-")
                        || l.startsWith("OUT-" + personId + "-"))
                .collect(Collectors.toList());
    }

    @Test
    void servesEachRiderInTheElevatorItNamedAndExits() throws Exception {
        ProgramRun run = new ProgramRun();
        // These riders name elevators 2, 5 and 2, and each output line ends with the elevator's
        // number, as in "IN-1-B3-2".
        run.send("1-PRI-5-FROM-B3-TO-F2-BY-2", "2-PRI-3-FROM-F4-TO-B1-BY-5",
                "3-PRI-9-FROM-F1-TO-F6-BY-2");
        assertEquals(0, run.finish());
        List<String> lines = run.lines();
        assertEquals(List.of("IN-1-B3-2", "OUT-1-F2-2"), rides(lines, 1));
        assertEquals(List.of("IN-2-F4-5", "OUT-2-B1-5"), rides(lines, 2));
        assertEquals(List.of("IN-3-F1-2", "OUT-3-F6-2"), rides(lines, 3));
    }

    @Test
    void carriesAtMostSixAndDeliversAllEight() throws Exception {
        ProgramRun run = new ProgramRun();
        for (int id = 1; id <= 8; id++) {
            // All eight riders ask for elevator 3 from F3 to F6, with priority values running from
            // 8 for rider 1 down to 1 for rider 8.
            run.send(id + "-PRI-" + (9 - id) + "-FROM-F3-TO-F6-BY-3");
        }
        assertEquals(0, run.finish());
        List<String> lines = run.lines();
        // This is a running count of riders inside elevator 3, checked after every output line, so
        // a moment with a seventh rider aboard fails even if everyone is delivered.
        int aboard = 0;
        for (String line : lines) {
            if (line.startsWith("IN-") && line.endsWith("-3")) {
                aboard++;
            } else if (line.startsWith("OUT-") && line.endsWith("-3")) {
                aboard--;
            }
            assertTrue(aboard <= 6, "more than 6 aboard at " + line);
        }
        for (int id = 1; id <= 8; id++) {
            // Each rider must get exactly one IN at F3 and one OUT at F6, in that order.
            assertEquals(List.of("IN-" + id + "-F3-3", "OUT-" + id + "-F6-3"), rides(lines, id));
        }
    }

    @Test
    void idleElevatorSetsOffForALaterRequest() throws Exception {
        ProgramRun run = new ProgramRun();
        run.send("1-PRI-1-FROM-F2-TO-F4-BY-4");
        assertTrue(run.await("CLOSE-F4-4"));
        // The pause gives the elevator time to find no work before the second request arrives.
        Thread.sleep(300);
        run.send("2-PRI-1-FROM-B2-TO-F1-BY-4");
        // Input is still open: only the new request can wake the idle elevator.
        assertTrue(run.await("OUT-2-F1-4"), String.join("\n", run.lines()));
        assertEquals(0, run.finish());
        assertEquals(List.of("IN-2-B2-4", "OUT-2-F1-4"), rides(run.lines(), 2));
    }

    @Test
    void idleElevatorStopsWhenInputEndsJustAfterItsLoopCheck() throws Exception {
        // On its first call, isEnd() returns the value read before the end is set, so the elevator
        // sees "not ended" while the queue is already ended.
        WaitQueue queue = new WaitQueue() {
            private boolean asked;

            @Override
            public synchronized boolean isEnd() {
                boolean end = super.isEnd();
                if (!asked) {
                    asked = true;
                    // Input ends after the loop has read isEnd() and before the elevator waits.
                    setEnd();
                }
                return end;
            }
        };
        Elevator elevator = new Elevator(1, queue);
        // A daemon thread cannot keep the test JVM alive if the elevator never stops.
        elevator.setDaemon(true);
        elevator.start();
        // The test waits at most 5 s, then fails if the thread is still running.
        elevator.join(5000);
        assertFalse(elevator.isAlive(), "elevator still waiting after the end signal");
    }
}
