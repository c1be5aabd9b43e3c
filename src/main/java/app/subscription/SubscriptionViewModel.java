package app.subscription;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * Holds whether the user is subscribed, for screens that observe it (the render screen).
 */
public class SubscriptionViewModel extends ViewModel {
    public final MutableLiveData<Boolean> subscribed = new MutableLiveData<>();

    /**
     * The observer is tied to the owner's lifecycle. It gets values only while the owner is
     * started and is removed on destroy.
     */
    public void observe(LifecycleOwner owner, Observer<Object> observer) {
        subscribed.observe(owner, observer);
    }
}
