/*
 * Starts six elevator threads, each with its own WaitQueue, then reads requests from standard
 * input. Each person request is routed to the queue of the elevator it names. When input ends,
 * every queue is marked ended so the threads can finish their remaining work.
 */
import com.oocourse.elevator1.ElevatorInput;
import com.oocourse.elevator1.PersonRequest;
import com.oocourse.elevator1.Request;
import com.oocourse.elevator1.TimableOutput;

import java.io.IOException;
import java.util.ArrayList;

import tools.ParseFloor;

public class MainClass {
    public static void main(String[] args) throws IOException {
        TimableOutput.initStartTimestamp();
        ElevatorInput elevatorInput = new ElevatorInput(System.in);


        ArrayList<WaitQueue> queues = new ArrayList<>();
        ArrayList<Elevator> elevators = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            WaitQueue newQueue = new WaitQueue();
            queues.add(newQueue);
            Elevator e = new Elevator(i, newQueue);
            elevators.add(e);
            e.start();
        }
        while (true) {
            Request request = elevatorInput.nextRequest();
            // A null request means the input stream has ended.
            if (request == null) {
                break;
            } else {
                if (request instanceof PersonRequest) {
                    PersonRequest personRequest = (PersonRequest) request;
                    // Elevator ids 1..6 map to list indexes 0..5. Requests are bucketed by their
                    // internal source floor.
                    queues.get(personRequest.getElevatorId() - 1).add(
                            ParseFloor.parseFloor(personRequest.getFromFloor()),
                            personRequest
                    );
                }
            }
        }
        elevatorInput.close();
        // setEnd also wakes any elevator blocked waiting on its queue.
        for (WaitQueue queue : queues) {
            queue.setEnd();
        }
    }
}
