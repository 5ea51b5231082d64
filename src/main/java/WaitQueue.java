/*
 * Holds the waiting requests for one elevator and acts as the monitor shared by the input thread
 * and that elevator's thread. Requests are bucketed by internal source floor, from -3 to 7, and
 * each bucket is kept sorted by priority. personCount tracks the total across all buckets. Every
 * mutating method calls notifyAll so a waiting elevator rechecks.
 */
import com.oocourse.elevator1.PersonRequest;

import java.util.ArrayList;
import java.util.HashMap;

import tools.ParseFloor;
import tools.PriorityComparator;

public class WaitQueue {
    private boolean isEnd = false;
    private int personCount = 0;
    private final HashMap<Integer, ArrayList<PersonRequest>> queue =
            new HashMap<>();
    private PersonRequest newestPerson;
    public WaitQueue() {
        // Creating a bucket for every floor in -3..7 means get(floor) is non-null for any floor in
        // that range.
        for (int i = -3; i <= 7; i++) {
            queue.put(i, new ArrayList<>());
        }
    }

    public synchronized void add(int floor, PersonRequest personRequest) {
        queue.get(floor).add(personRequest);
        personCount++;
        // The comparator sorts ascending, so the lowest priority value sits first in each bucket.
        queue.get(floor).sort(new PriorityComparator());
        // newestPerson is not cleared by poll; Elevator reads it only after an idle wait.
        newestPerson = personRequest;
        notifyAll();
    }

    /**
     * Removes and returns the first request in bucket order whose destination lies in the given
     * direction. For example, at floor 2 going up with a bucket holding requests to 1 and then to
     * 5, it returns the one going to 5.
     */
    public synchronized PersonRequest poll(int floor, boolean isUp) {
        if (queue.get(floor).isEmpty()) {
            return null;
        } else {
            for (PersonRequest personRequest : queue.get(floor)) {
                if (ParseFloor.parseFloor(personRequest.getToFloor()) > floor
                        && isUp) {
                    queue.get(floor).remove(personRequest);
                    notifyAll();
                    personCount--;
                    return personRequest;
                } else if (ParseFloor.parseFloor(personRequest.getToFloor())
                        < floor && !isUp) {
                    queue.get(floor).remove(personRequest);
                    notifyAll();
                    personCount--;
                    return personRequest;
                }
            }
        }
        return null;
    }

    /**
     * Returns non-null when any request in the bucket is heading in the given direction; callers
     * here only test the result against null.
     */
    public synchronized PersonRequest peek(int floor, boolean isUp) {
        if (queue.get(floor).isEmpty()) {
            return null;
        } else {
            for (PersonRequest personRequest : queue.get(floor)) {
                if (ParseFloor.parseFloor(personRequest.getToFloor()) > floor
                        && isUp) {
                    return queue.get(floor).get(0);
                } else if (ParseFloor.parseFloor(personRequest.getToFloor())
                        < floor && !isUp) {
                    return queue.get(floor).get(0);
                }
            }
        }
        return null;
    }

    public HashMap<Integer, ArrayList<PersonRequest>> getQueue() {
        return queue;
    }

    public synchronized void setEnd() {
        isEnd = true;
        notifyAll();
    }

    public synchronized boolean isEnd() {
        notifyAll();
        return isEnd;
    }

    public synchronized boolean isEmpty() {
        notifyAll();
        return personCount == 0;
    }

    public synchronized PersonRequest getNewestPerson() {
        return newestPerson;
    }
}
