/*
 * Runs one elevator car as its own thread, driven by a WaitQueue that it shares with the input
 * thread. Each loop pass takes one step: block when idle, open the door when a passenger can leave
 * or board here, or move one floor. The cabin holds at most six people. targetFloors keeps one
 * destination entry per passenger in the cabin, so duplicates are expected. direction 0 means up
 * and 1 means down, and direction == 0 is passed to the queue as "going up".
 */
import com.oocourse.elevator1.PersonRequest;
import com.oocourse.elevator1.TimableOutput;

import java.util.ArrayList;

import tools.ParseFloor;

public class Elevator extends Thread {
    private final int id;
    private int currentFloor = 1;
    private int direction = 0;
    private final ArrayList<Integer> targetFloors = new ArrayList<>();
    private final WaitQueue queue;
    private final ArrayList<PersonRequest> cabin = new ArrayList<>();

    public Elevator(int id, WaitQueue queue) {
        this.id = id;
        this.queue = queue;
    }


    @Override
    public void run() {
        // Exits only once the queue is ended and both the queue and the cabin are empty, so
        // passengers already aboard are still delivered after input ends.
        while (!queue.isEmpty() || !queue.isEnd() || !cabin.isEmpty()) {
            if (queue.isEmpty()) {
                if (cabin.isEmpty()) {
                    long waitStartTime = System.currentTimeMillis();
                    synchronized (queue) {
                        try {
                            // Blocks until add or setEnd notifies, unless one came after the
                            // loop's check; the loop condition is checked again after waking.
                            if (queue.isEmpty() && !queue.isEnd()) {
                                queue.wait();
                            }
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    // If no request was ever added, this returns without moving and the loop
                    // condition decides whether to exit.
                    moveTowardNewestPerson(waitStartTime);
                } else {
                    if (targetFloors.contains(currentFloor)) {
                        openDoor();
                    } else {
                        moveFloor();
                    }
                }
            } else {
                // Boards only when someone on this floor is heading in the current direction and
                // there is space; otherwise the cabin's own destinations take priority.
                if (queue.peek(currentFloor, direction == 0) != null
                        && cabin.size() < 6) {
                    openDoor();
                } else if (cabin.isEmpty()) {
                    // With an empty cabin, the car heads for any waiting passenger rather than
                    // stopping here.
                    moveToFirstQueueFloor();
                } else {
                    if (targetFloors.contains(currentFloor)) {
                        openDoor();
                    } else {
                        moveFloor();
                    }
                }
            }
        }

    }

    private void moveFloor() {
        try {
            sleep(400);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Values other than 0 or 1 would leave the floor unchanged, but the code only ever assigns
        // 0 or 1.
        if (direction == 0) {
            currentFloor++;
        } else if (direction == 1) {
            currentFloor--;
        }
        TimableOutput.println(String.format("ARRIVE-%s-%d",
                ParseFloor.toFloor(currentFloor), id));
    }

    private void openDoor() {
        ArrayList<PersonRequest> cabinRemove = new ArrayList<>();
        TimableOutput.println(String.format("OPEN-%s-%d",
                ParseFloor.toFloor(currentFloor), id));
        // Matches are collected first and removed afterwards, because removing from cabin inside
        // this for-each loop would throw ConcurrentModificationException.
        for (PersonRequest personRequest : cabin) {
            if (ParseFloor.parseFloor(personRequest.getToFloor())
                    == currentFloor) {
                cabinRemove.add(personRequest);
                TimableOutput.println(String.format("OUT-%d-%s-%d",
                        personRequest.getPersonId(),
                        ParseFloor.toFloor(currentFloor), id));
            }
        }
        for (PersonRequest personRequest : cabinRemove) {
            cabin.remove(personRequest);
            // The cast selects remove(Object), which drops one matching value, instead of
            // remove(int index). With targetFloors [3, 3, 5] and two passengers leaving at 3, the
            // list ends as [5].
            targetFloors.remove((Integer)
                    ParseFloor.parseFloor(personRequest.getToFloor()));
        }
        try {
            sleep(400);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Only requests heading in the current direction are taken, until the cabin reaches six or
        // poll returns null.
        while (cabin.size() < 6) {
            PersonRequest newPerson = queue.poll(currentFloor,
                    direction == 0);
            if (newPerson == null) {
                break;
            }
            cabin.add(newPerson);
            targetFloors.add(ParseFloor.parseFloor(newPerson.getToFloor()));
            TimableOutput.println(String.format("IN-%d-%s-%d",
                    newPerson.getPersonId(),
                    ParseFloor.toFloor(currentFloor), id));
        }
        TimableOutput.println(String.format("CLOSE-%s-%d",
                ParseFloor.toFloor(currentFloor), id));
    }

    /**
     * Scans the floors ahead in the current direction for anyone waiting and moves one floor if it
     * finds someone; otherwise it reverses direction. For example, at floor 1 going up with the
     * only request at -2, the scan over 7..2 fails and direction becomes 1; the next call scans
     * -3..0 and moves to 0.
     */
    private void moveToFirstQueueFloor() {
        boolean found = false;
        if (direction == 0) {
            // 7 and -3 are the internal top and bottom floors (F7 and B4).
            for (int floor = 7; floor > currentFloor; floor--) {
                if (queue.peek(floor, true) != null
                        || queue.peek(floor, false) != null) {
                    found = true;
                    currentFloor++;
                    break;
                }
            }
        } else {
            for (int floor = -3; floor < currentFloor; floor++) {
                if (queue.peek(floor, false) != null
                        || queue.peek(floor, true) != null) {
                    found = true;
                    currentFloor--;
                    break;
                }
            }
        }
        if (found) {
            try {
                sleep(400);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            TimableOutput.println(String.format("ARRIVE-%s-%d",
                    ParseFloor.toFloor(currentFloor), id));
        } else {
            // 1 - direction toggles between 0 and 1.
            direction = 1 - direction;
        }
    }

    // Moves one floor toward the newest request, counting the idle wait as travel time.
    private void moveTowardNewestPerson(long startTime) {
        // For example, after 150 ms idle the move sleeps 250 ms; after 500 ms it sleeps 0 ms.
        long deltaTime = System.currentTimeMillis() - startTime;
        PersonRequest newestPerson = queue.getNewestPerson();
        if (newestPerson == null) {
            return;
        }
        int newFloor = ParseFloor
                .parseFloor(newestPerson.getFromFloor());
        // If the newest request is on this floor, nothing moves, and the next loop pass can open
        // the door.
        if (newFloor > currentFloor) {
            currentFloor++;
            direction = 0;
            try {
                sleep(Math.max(400 - deltaTime, 0));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            TimableOutput.println(String.format("ARRIVE-%s-%d",
                    ParseFloor.toFloor(currentFloor), id));
        } else if (newFloor < currentFloor) {
            currentFloor--;
            direction = 1;
            try {
                sleep(Math.max(400 - deltaTime, 0));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            TimableOutput.println(String.format("ARRIVE-%s-%d",
                    ParseFloor.toFloor(currentFloor), id));
        }
    }
}
