/*
 * Read-only accessor contract for a protobuf lite message: a metric, details and info sub-values,
 * plus presence checks for completion, payload and response.
 */
package analytics.perf;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkRequestMetricOrBuilder extends MessageLiteOrBuilder {

    NetworkRequestMetric getMetric();

    boolean hasCompleted();

    i_2 getDetails();

    f_2 getInfo();

    boolean hasPayload();

    boolean hasResponse();
}
