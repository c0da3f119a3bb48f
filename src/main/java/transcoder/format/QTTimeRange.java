/*
 * Pairs a start and end time; the constructor stores both without checking their order.
 */
package transcoder.format;

public class QTTimeRange {
    public long startTime;
    public long endTime;

    public QTTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
