/*
 * Mutable holder of six public long values, with no behaviour of its own.
 */
package app.measurement.tasks;

public final class Timestamps {
    public long sampleA;
    public long sampleB;
    public long sampleC;
    public long sampleD;
    public long sampleE;
    public long sampleF;
}
