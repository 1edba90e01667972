package com.lanmetix.types;

/** Chooses the stored visits returned: the current one, and how many previous ones. */
public class RemoteVisitorDataFilter {

    /**
     * Previous visits are indexes 1 onward; more than stored are clipped, and a negative amount
     * yields nothing.
     */
    public final int previousVisitAmount;
    public final boolean currentVisit;

    public RemoteVisitorDataFilter(int previousVisitAmount, boolean currentVisit) {
        this.previousVisitAmount = previousVisitAmount;
        this.currentVisit = currentVisit;
    }
}
