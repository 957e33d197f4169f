/*
 * Declares one method that receives a SeizureApplication instance; implementers supply its
 * behavior.
 */
package com.qualetra.qualetra;

public interface SeizureApplication_GeneratedInjector {
    void injectSeizureApplication(SeizureApplication seizureApplication);
}
