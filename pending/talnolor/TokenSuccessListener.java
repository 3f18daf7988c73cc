/*
 * Success callback that receives a TopicSubscriber and starts its sync at once when messaging's
 * f.a() is true and the store still holds a pending operation.
 */
package talnolor;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenSuccessListener implements SuccessListener {
    public final FirebaseMessaging messaging;

    public TokenSuccessListener(FirebaseMessaging firebaseMessaging) {
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = this.messaging;
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        if (firebaseMessaging.f.a() && subscriber.store.peekOperation() != null) {
            // The scheduled flag is read under the subscriber's lock, but startSync runs after
            // that lock is released.
            synchronized (subscriber) {
                if (subscriber.syncScheduled) {
                    return;
                }
            }
            subscriber.startSync(0);
        }
    }
}
