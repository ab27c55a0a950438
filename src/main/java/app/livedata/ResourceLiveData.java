package app.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * Live data over one Resource that the observers of a request update in place (status 2 while
 * loading, 3 with data, 4 with an error) and then publish.
 */
public class ResourceLiveData<T> extends MutableLiveData<Resource<T>> {
    public final Resource<T> resource = new Resource<>();
    /** The same Resource, under the name the store-list observers use. */
    public final Resource<T> state = resource;

    /** Posts the current state to the observers (main thread). */
    public final void publish() {
        setValue(resource);
    }

    public final void dispatch() {
        publish();
    }

    /** The request stream ended: a request that emitted nothing leaves the loading state too. */
    public final void complete() {
        if (resource.status == 2) {
            resource.status = 3;
            publish();
        }
    }
}
