/*
 * Stand-in for Realm's io.realm.Realm (the served library needs Android native code and a Gradle
 * transform, so it can't run on the JVM): a small in-memory object store with only the members the
 * app calls. Every instance shares one default store; a transaction runs at once.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm implements AutoCloseable {

    private static final List<RealmObject> STORE = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (STORE) {
            STORE.add(object);
        }
        return object;
    }

    public void insert(Collection<? extends RealmObject> objects) {
        synchronized (STORE) {
            STORE.addAll(objects);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        RealmResults<E> results = new RealmResults<>();
        synchronized (STORE) {
            for (RealmObject o : STORE) {
                if (clazz.isInstance(o)) {
                    results.add(clazz.cast(o));
                }
            }
        }
        return new RealmQuery<>(results);
    }

    @Override
    public void close() {
    }
}
