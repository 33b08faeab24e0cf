/*
 * Adds readiness: an empty model counts as ready, otherwise checkReady decides.
 */
package com.nd.commplatform.list;

public abstract class LoadableModel<T> extends BaseModel<T> {

    public final boolean isReady() {
        if ( isEmpty()){
            return true;
        }

        return checkReady();
    }

    public abstract boolean checkReady();
}
