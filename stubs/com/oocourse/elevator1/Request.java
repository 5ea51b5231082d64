// Stand-in for the input/output library com.oocourse.elevator1, which no registry serves.
package com.oocourse.elevator1;

/**
 * The type of every request that ElevatorInput reads.
 */
public abstract class Request {
}
